/*
 * Server stand-in (test-only): the mailbox and chat part. Each member's interests and messages
 * live in the store's "interests" and "messages" lists (FROM, TO, STATUS, READ, DATE; a message
 * also TEXT, REPLY, REPLYDATE), chat requests in "chatinterests" (FROM, TO, STATUS, DATE,
 * REPLYDATE). The answers carry the fields the app reads:
 *   communication/inbox, /sent     the mailbox lists (code 19, 10 rows a page; the request lists, 2026)
 *   communication/pendingreply     the dashboard's received cards awaiting a reply (20025), as the inbox
 *   communication/respondinterest  accept (306); /status read or decline (308, Status "3")
 *   communication/replymessage     reply (309); /sendmessage a new message (25); /reminder (305)
 *   communication/delete           delete from a box (20); /history the conversation (20088)
 *   chat/intereststatus, /interestreply  the chat request between two members (2036, 20037)
 * Status codes as the app reads them: "0" pending, "1" accepted, "2" replied, "3" declined;
 * message type "1" a message, "2" an interest, "3" a request (MSG_DET what it asks for).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import static stubserver.Store.text;

public final class CommunicationHandlers {

    public static final int PAGE_SIZE = 10;

    private CommunicationHandlers() {
    }

    public static void register(StandInServer server) {
        server.on("communication/inbox", StandInServer.member((request, me) -> box(request, me, true)));
        server.on("communication/sent", StandInServer.member((request, me) -> box(request, me, false)));
        server.on("communication/pendingreply", StandInServer.member((request, me) -> box(request, me, true)));
        server.on("communication/respondinterest", request -> answer(request, "ACCEPTED"));
        server.on("communication/status", CommunicationHandlers::status);
        server.on("communication/replymessage", CommunicationHandlers::reply);
        server.on("communication/sendmessage", CommunicationHandlers::sendMessage);
        server.on("communication/reminder", CommunicationHandlers::reminder);
        server.on("communication/delete", CommunicationHandlers::delete);
        server.on("communication/history", CommunicationHandlers::history);
        server.on("chat/intereststatus", CommunicationHandlers::chatInterestStatus);
        server.on("chat/interestreply", CommunicationHandlers::chatInterestReply);
    }

    /** "PENDING" (or none) "0", "ACCEPTED" "1", "REPLIED" "2", "DECLINED" "3". */
    static String code(JsonObject entry) {
        switch (text(entry, "STATUS").toUpperCase(Locale.US)) {
            case "ACCEPTED":
                return "1";
            case "REPLIED":
                return "2";
            case "DECLINED":
                return "3";
            default:
                return "0";
        }
    }

    /** The state the mailbox tab asks for (CommunicationSource, e.g. RMPENDING), as a status code. */
    static String wanted(String source) {
        String s = source.toUpperCase(Locale.US);
        if (s.endsWith("ACCEPTED")) {
            return "1";
        }
        if (s.endsWith("DECLINED")) {
            return "3";
        }
        if (s.endsWith("REPLIED")) {
            return "2";
        }
        return "0";
    }

    /** An interest or message of the member (MSGID), whichever list holds it; null if none. */
    static JsonObject entry(Store store, String msgId) {
        JsonObject e = store.find("messages", "MSGID", msgId);
        return e != null ? e : store.find("interests", "MSGID", msgId);
    }

    /** The received (or sent) box of a tab: rows of the other members, newest first, one page. */
    static Object box(Request request, JsonObject member, boolean received) {
        Store store = request.store();
        String me = text(member, "MATRIID");
        String source = request.field("CommunicationSource");
        List<JsonObject> rows = new ArrayList<>();
        if (source.startsWith("RR") || source.startsWith("SR")) {
            for (JsonElement e : store.list("requests")) {
                JsonObject r = e.getAsJsonObject();
                String state = "GRANTED".equals(text(r, "STATUS")) ? "1" : "DECLINED".equals(text(r, "STATUS")) ? "3" : "0";
                if (text(r, received ? "TO" : "FROM").equalsIgnoreCase(me)
                        && (request.field("RequestStatus").isEmpty() || request.field("RequestStatus").contains(state))) {
                    JsonObject row = row(store, r, received, "3", state);
                    row.getAsJsonObject("COMMUNICATION").addProperty("MSG_DET", requestFor(text(r, "TYPE")));
                    rows.add(row);
                }
            }
        } else {
            String types = request.field("ContactTypes").isEmpty() ? "1,2" : request.field("ContactTypes");
            String state = wanted(source);
            for (String list : new String[]{"messages", "interests"}) {
                String type = list.equals("messages") ? "1" : "2";
                if (!types.contains(type)) {
                    continue;
                }
                for (JsonElement e : store.list(list)) {
                    JsonObject c = e.getAsJsonObject();
                    if (text(c, received ? "TO" : "FROM").equalsIgnoreCase(me) && code(c).equals(state)) {
                        rows.add(row(store, c, received, type, code(c)));
                    }
                }
            }
        }
        rows.sort(Comparator.comparing((JsonObject r) -> text(r.getAsJsonObject("COMMUNICATION"), "DATE_SENT")).reversed());
        int page = request.field("StartIndex").isEmpty() ? 1 : Math.max(1, Integer.parseInt(request.field("StartIndex")));
        JsonArray details = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < rows.size() && i < page * PAGE_SIZE; i++) {
            details.add(rows.get(i));
        }
        JsonObject answer = Reply.ok();
        answer.addProperty("TOTALRESULTS", String.valueOf(rows.size()));
        answer.add("PROFILEDETAILS", details);
        return answer;
    }

    /** What a request (its RequestId) asks for, as a REQUESTFOR code: 1 add a photo, 4 view it, 3 the phone, 5 the horoscope. */
    static String requestFor(String requestId) {
        return requestId.contains("Photo") ? (requestId.contains("View") ? "4" : "1") : requestId.contains("Phone") ? "3" : requestId.contains("Horo") ? "5" : "0";
    }

    /** One mailbox row: the other member's card (as the match lists give it, id unmasked) and what passed between them. */
    static JsonObject row(Store store, JsonObject c, boolean received, String type, String status) {
        String other = text(c, received ? "FROM" : "TO");
        JsonObject row = HomeHandlers.profile(store, text(c, received ? "TO" : "FROM"), store.member(other));
        row.addProperty("MASKEDMATRIID", other);
        JsonObject comm = new JsonObject();
        comm.addProperty("MSGID", text(c, "MSGID"));
        comm.addProperty("OPPOSITE_MATRIID", other);
        comm.addProperty("MSG_TYPE", type);
        comm.addProperty("MSG_DET", text(c, "TEXT"));
        comm.addProperty("STATUS", status);
        comm.addProperty("INT_READ_STATUS", text(c, "READ").isEmpty() ? "0" : text(c, "READ"));
        comm.addProperty("REP_MSG", text(c, "REPLY"));
        comm.addProperty("REP_DATE", text(c, "REPLYDATE"));
        comm.addProperty("DATE_SENT", text(c, "DATE"));
        comm.addProperty("DATE_REC", text(c, "DATE"));
        row.add("COMMUNICATION", comm);
        return row;
    }

    /**
     * Sets the state of an interest or message the member received (MessageId, or the last one
     * from OppMatriId): "626"-style errors when there is none or it was already answered that way.
     */
    static Object answer(Request request, String state) {
        Store store = request.store();
        String me = request.field("MatriId");
        String opp = request.field("OppMatriId");
        synchronized (store) {
            JsonObject c = received(store, me, opp, request.field("MessageId"));
            if (c == null) {
                return Reply.error("621", "No communication from this member.");
            }
            if (state.equalsIgnoreCase(text(c, "STATUS"))) {
                return Reply.error("637", "You have already answered this member.");
            }
            c.addProperty("STATUS", state);
            c.addProperty("READ", "1");
            c.addProperty("REPLYDATE", Store.now());
            return Reply.ok();
        }
    }

    static JsonObject received(Store store, String me, String opp, String msgId) {
        JsonObject c = msgId == null || msgId.isEmpty() ? null : entry(store, msgId);
        if (c != null) {
            return text(c, "TO").equalsIgnoreCase(me) ? c : null;
        }
        JsonObject last = null;
        for (String list : new String[]{"interests", "messages"}) {
            for (JsonElement e : store.list(list)) {
                JsonObject o = e.getAsJsonObject();
                if (text(o, "FROM").equalsIgnoreCase(opp) && text(o, "TO").equalsIgnoreCase(me)) {
                    last = o;
                }
            }
        }
        return last;
    }

    /** 308: Status "3" declines; without a status the interest or message is marked read. */
    static Object status(Request request) {
        if ("3".equals(request.field("Status"))) {
            return answer(request, "DECLINED");
        }
        Store store = request.store();
        synchronized (store) {
            JsonObject c = received(store, request.field("MatriId"), request.field("OppMatriId"), request.field("MessageId"));
            if (c == null) {
                return Reply.error("621", "No communication from this member.");
            }
            c.addProperty("READ", "1");
            return Reply.ok();
        }
    }

    /** 309: the reply to a message received; it then stands in both members' replied tabs. */
    static Object reply(Request request) {
        Store store = request.store();
        String me = request.field("MatriId");
        String text = request.field("Message").trim();
        if (text.isEmpty()) {
            return Reply.error("602", "Please enter a message.");
        }
        synchronized (store) {
            JsonObject c = received(store, me, request.field("OppMatriId"), request.field("MessageId"));
            if (c == null || !c.has("TEXT")) {
                // No message to answer (an interest, say): the reply goes as a new message.
                return sendMessage(request);
            }
            c.addProperty("STATUS", "REPLIED");
            c.addProperty("READ", "1");
            c.addProperty("REPLY", text);
            c.addProperty("REPLYDATE", Store.now());
            return Reply.ok();
        }
    }

    /** 25: a new message to the other member, pending in their mailbox. */
    static Object sendMessage(Request request) {
        Store store = request.store();
        String me = request.field("MatriId");
        String opp = request.field("OppMatriId");
        String text = request.field("Message").trim();
        if (text.isEmpty()) {
            return Reply.error("602", "Please enter a message.");
        }
        synchronized (store) {
            if (store.member(opp) == null) {
                return Reply.error("618", "Incorrect Matrimony ID.");
            }
            return send(store, "messages", me, opp, text);
        }
    }

    /** A new message (with its text) or interest (text null), pending in the other member's mailbox; the answer names it. */
    static JsonObject send(Store store, String list, String from, String to, String text) {
        JsonObject c = store.add(list, from, to);
        String id = (text == null ? "I" : "P") + store.nextId();
        c.addProperty("MSGID", id);
        if (text != null) {
            c.addProperty("TEXT", text);
        }
        c.addProperty("STATUS", "PENDING");
        c.addProperty("READ", "0");
        JsonObject answer = Reply.ok();
        JsonObject stats = new JsonObject();
        stats.addProperty("MSGIDS", id);
        answer.add("INTERESTSTATS", stats);
        return answer;
    }

    /** 305: a reminder of a pending interest or message sent, once a day. */
    static Object reminder(Request request) {
        Store store = request.store();
        synchronized (store) {
            JsonObject c = entry(store, request.field("MessageId"));
            if (c == null || !text(c, "FROM").equalsIgnoreCase(request.field("MatriId")) || !"0".equals(code(c))) {
                return Reply.error("621", "Nothing pending to remind this member of.");
            }
            String today = Store.now().substring(0, 10);
            if (text(c, "REMINDED").startsWith(today)) {
                return Reply.error("679", "You can send a reminder after 24 hours");
            }
            c.addProperty("REMINDED", Store.now());
            return Reply.ok();
        }
    }

    /** 20: Items is "opp~msgid~status~type," per row; the rows leave the member's box (BoxType R or S). */
    static Object delete(Request request) {
        Store store = request.store();
        String me = request.field("MatriId");
        boolean received = "R".equalsIgnoreCase(request.field("BoxType"));
        int removed = 0;
        synchronized (store) {
            for (String item : request.field("Items").split(",")) {
                String[] parts = item.split("~");
                if (parts.length < 2) {
                    continue;
                }
                for (String list : new String[]{"messages", "interests"}) {
                    for (Iterator<JsonElement> it = store.list(list).iterator(); it.hasNext(); ) {
                        JsonObject o = it.next().getAsJsonObject();
                        if (text(o, "MSGID").equals(parts[1]) && text(o, received ? "TO" : "FROM").equalsIgnoreCase(me)) {
                            it.remove();
                            removed++;
                        }
                    }
                }
            }
        }
        return removed > 0 ? Reply.ok() : Reply.error("621", "Records are not deleted");
    }

    /** 20088: every interest and message between the two members, newest first. */
    static Object history(Request request) {
        Store store = request.store();
        String me = request.field("MatriId");
        String opp = request.field("OppMatriId");
        synchronized (store) {
            List<JsonObject> rows = new ArrayList<>();
            for (String list : new String[]{"messages", "interests"}) {
                for (JsonElement e : store.list(list)) {
                    JsonObject c = e.getAsJsonObject();
                    boolean sent = text(c, "FROM").equalsIgnoreCase(me) && text(c, "TO").equalsIgnoreCase(opp);
                    boolean got = text(c, "FROM").equalsIgnoreCase(opp) && text(c, "TO").equalsIgnoreCase(me);
                    if (!sent && !got) {
                        continue;
                    }
                    JsonObject d = new JsonObject();
                    d.addProperty("MSGID", text(c, "MSGID"));
                    d.addProperty("MSG_TYPE", list.equals("messages") ? "1" : "2");
                    d.addProperty("STATUS", code(c));
                    // 1: received by the member, 3: sent by the member
                    d.addProperty("MESSAGEPRIORITY", got ? "1" : "3");
                    d.addProperty("MESSAGEDATE", text(c, "DATE"));
                    d.addProperty("MESSAGEREPLIED", text(c, "REPLYDATE"));
                    d.addProperty("MESSAGEDECLINE", "3".equals(code(c)) ? text(c, "REPLYDATE") : "");
                    d.addProperty("MAIL_MESSAGE", text(c, "TEXT"));
                    d.addProperty("REPLIED_MESSAGE", text(c, "REPLY"));
                    d.addProperty("REQUESTFOR", "");
                    d.addProperty("REQUESTMET", "");
                    d.addProperty("DECLINED_OPTION", "");
                    rows.add(d);
                }
            }
            if (rows.isEmpty()) {
                return Reply.error("621", "No communication");
            }
            rows.sort(Comparator.comparing((JsonObject r) -> text(r, "MESSAGEDATE")).reversed());
            JsonArray datas = new JsonArray();
            rows.forEach(datas::add);
            JsonObject answer = Reply.ok();
            answer.add("DATAS", datas);
            return answer;
        }
    }

    /** The chat request between two members (either way), or null. */
    static JsonObject chatInterest(Store store, String a, String b) {
        for (JsonElement e : store.list("chatinterests")) {
            JsonObject o = e.getAsJsonObject();
            if ((text(o, "FROM").equalsIgnoreCase(a) && text(o, "TO").equalsIgnoreCase(b))
                    || (text(o, "FROM").equalsIgnoreCase(b) && text(o, "TO").equalsIgnoreCase(a))) {
                return o;
            }
        }
        return null;
    }

    /** Records the first message of one member to another as a chat request (used by the chat server). */
    public static void recordChatRequest(Store store, String from, String to) {
        synchronized (store) {
            if (chatInterest(store, from, to) == null) {
                store.add("chatinterests", from, to).addProperty("STATUS", "PENDING");
            }
        }
    }

    static String epochSeconds(String date) {
        if (date.isEmpty()) {
            return "";
        }
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date).getTime() / 1000);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * 2036: STATUS 0 none yet, 1 accepted, 3 declined, 4 sent by the member and pending, 5 sent by
     * the other member and pending; RECEIVER and the dates (epoch seconds) as the chat shows them.
     */
    static Object chatInterestStatus(Request request) {
        Store store = request.store();
        String me = request.field("MatriId");
        String opp = request.field("OppMatriId");
        synchronized (store) {
            if (store.member(opp) == null) {
                return Reply.error("928", "This member's chat is not available.");
            }
            JsonObject o = chatInterest(store, me, opp);
            JsonObject answer = Reply.ok();
            String status = "0";
            if (o != null) {
                String code = code(o);
                status = code.equals("0") ? (text(o, "FROM").equalsIgnoreCase(me) ? "4" : "5") : code;
            }
            answer.addProperty("STATUS", status);
            answer.addProperty("RECEIVER", o == null ? "" : text(o, "TO"));
            answer.addProperty("DATE_SENT", o == null ? "" : epochSeconds(text(o, "DATE")));
            answer.addProperty("DATE_REPLIED", o == null ? "" : epochSeconds(text(o, "REPLYDATE")));
            return answer;
        }
    }

    /** 20037: the member accepts (RequestFor 1) or declines (3) the other member's chat request. */
    static Object chatInterestReply(Request request) {
        Store store = request.store();
        String me = request.field("MatriId");
        String opp = request.field("OppMatriId");
        String answerFor = request.field("RequestFor");
        synchronized (store) {
            JsonObject o = chatInterest(store, me, opp);
            if (o == null || !text(o, "TO").equalsIgnoreCase(me)) {
                return Reply.error("621", "No chat request from this member.");
            }
            if (!"1".equals(answerFor) && !"3".equals(answerFor)) {
                return Reply.error("602", "Unknown answer.");
            }
            o.addProperty("STATUS", "1".equals(answerFor) ? "ACCEPTED" : "DECLINED");
            o.addProperty("REPLYDATE", Store.now());
            return Reply.ok();
        }
    }
}
