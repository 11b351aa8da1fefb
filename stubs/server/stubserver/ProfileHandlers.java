/*
 * Server stand-in (test-only): other members' profiles and what a member does with them — the
 * profile (service 6), shortlist (11/12), interest (13), requests (2025), ignore/block/viewed
 * (34/35/36), phone number (300), horoscope (301), photo gallery (21), report abuse (9: reasons
 * 20030, report 20031) and astro match (20018/20019). What a member does is recorded in the
 * store ("shortlists", "interests", "requests", "blocks", "reports", "views"), where the other
 * member's lists read it. A phone number and an astro match are given only to a paid member
 * (PAID "1"); astro matches are counted from the member's ASTROCOUNT.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.List;

import static stubserver.Store.text;

public final class ProfileHandlers {

    private ProfileHandlers() {
    }

    public static void register(StandInServer server) {
        String base = server.baseUrl();
        server.on("profile/viewprofile", request -> profile(request, base));
        server.on("profile/shortlist", request -> once(request, "shortlists", "634", "This profile is already in your shortlist."));
        server.on("profile/shortlistremove", ProfileHandlers::shortlistRemove);
        server.on("communication/sendinterest", request -> once(request, "interests", "637", "You have already sent an interest to this member."));
        server.on("profile/request", ProfileHandlers::request);
        server.on("profile/ignore", request -> block(request, "ignore"));
        server.on("profile/block", request -> block(request, "block"));
        server.on("profile/markviewed", ProfileHandlers::markViewed);
        server.on("profile/phonenumber", ProfileHandlers::phoneNumber);
        server.on("profile/horoscope", request -> horoscope(request, base));
        server.on("horoscope/view", request -> PushWebHandlers.page("Horoscope", "<p>Horoscope of " + request.field("MatriId") + "</p>"));
        server.on("photo/gallery", request -> gallery(request, base));
        server.on("profile/reportabuse", ProfileHandlers::reportAbuse);
        server.on("astro/details", ProfileHandlers::astroDetails);
        server.on("astro/generate", request -> astroGenerate(request, base));
    }

    /** {"1": label, "2": value}: how the profile's detail sections give each field. */
    static JsonObject field(String label, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("1", label);
        o.addProperty("2", value);
        return o;
    }

    static JsonObject section(JsonObject member, String... labelsAndFields) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 2 < labelsAndFields.length; i += 3) {
            o.add(labelsAndFields[i], field(labelsAndFields[i + 1], text(member, labelsAndFields[i + 2])));
        }
        return o;
    }

    static boolean has(Store store, String list, String from, String to) {
        return store.count(list, "FROM", from, "TO", to) > 0;
    }

    static String blockState(Store store, String from, String to) {
        for (JsonObject b : store.findAll("blocks", "FROM", from)) {
            if (text(b, "TO").equalsIgnoreCase(to)) {
                return "block".equals(text(b, "TYPE")) ? "1" : "2";
            }
        }
        return "0";
    }

    static List<String> photos(JsonObject member) {
        List<String> names = new java.util.ArrayList<>();
        if (member.has("PHOTOS") && member.get("PHOTOS").isJsonArray()) {
            for (JsonElement e : member.getAsJsonArray("PHOTOS")) {
                String p = e.getAsString();
                names.add(p.substring(p.lastIndexOf('/') + 1));
            }
        }
        return names;
    }

    /** The profile of OppMatriId as MatriId sees it (service 6); the view is recorded. */
    static Object profile(Request request, String base) {
        Store store = request.store();
        String viewer = request.field("MatriId");
        synchronized (store) {
            JsonObject member = store.member(request.field("OppMatriId"));
            if (member == null) {
                return Reply.error("618", "Incorrect Matrimony ID.");
            }
            String opp = text(member, "MATRIID");
            if (!opp.equalsIgnoreCase(viewer)) {
                store.add("views", viewer, opp);
            }
            JsonObject answer = Reply.ok();
            answer.addProperty("ISNRI", "0");
            answer.addProperty("ISPRIME", 0);
            answer.addProperty("REQUESTFLAG", "0");
            JsonObject self = store.member(viewer);
            answer.addProperty("MATCHPREFERENCECOUNT", matchCount(self, member));

            JsonObject info = new JsonObject();
            JsonObject id = new JsonObject();
            id.add("MATRIID", field("Matrimony ID", opp));
            id.addProperty("MASKEDMATRIID", opp);
            id.addProperty("ISMASK", "0");
            info.add("OPPOSITEMATRIID", id);
            JsonObject status = new JsonObject();
            status.addProperty("BLOCKIGNORE", blockState(store, viewer, opp));
            status.addProperty("SPECIAL_PRIV", "0");
            status.addProperty("PAID_STATUS", text(member, "PAID"));
            status.addProperty("PUBLISH", text(member, "PUBLISH"));
            status.addProperty("ONLINEFLAG", "0");
            status.addProperty("LAST_LOGIN", text(member, "LASTLOGIN"));
            status.addProperty("SHORTLISTED_STATUS", has(store, "shortlists", viewer, opp) ? "1" : "0");
            status.addProperty("INTERESTFLAGS", has(store, "interests", viewer, opp) ? "1" : "0");
            status.addProperty("PARENTCONTACT", "0");
            status.addProperty("HOROSCOPE_FEATURE", "1");
            status.addProperty("HOROSCOPE_AVAILABLE", text(member, "HOROSCOPE"));
            for (String key : new String[]{"HOROSCOPE_PROTECTED", "HOROSCOPEGRANTREQSENT", "PRIVACY_HOROSCOPE_STATUS", "PHONE_PROTECTED",
                    "PHONEGRANTREQSENT", "PRIVACY_PHONE_STATUS", "PHOTOGRANTREQSENT", "PROTECT_PHOTO_SET_STATUS", "PRIVACY_PHOTO_STATUS"}) {
                status.addProperty(key, "0");
            }
            status.addProperty("PHONE_VERIFIED", text(member, "PHONEVERIFIED"));
            status.addProperty("PHOTO_SET_STATUS", photos(member).isEmpty() ? "0" : "1");
            status.addProperty("RMNAME", "");
            status.addProperty("RMCODECOUNTRY", "");
            status.addProperty("RMDIDNUMBER", "");
            info.add("STATUS", status);
            JsonObject basic = section(member, "NAME", "Name", "NAME", "AGE", "Age", "AGE", "HEIGHT", "Height", "HEIGHT",
                    "MARITAL_STATUS", "Marital Status", "MARITALSTATUS", "MOTHERTONGUE", "Mother Tongue", "MOTHERTONGUE",
                    "PROFILE_CREATED_BY", "Profile created by", "PROFILECREATEDBY");
            // the profile shows its values as words: the gender code ("1" male, "2" female) too
            basic.add("GENDER", field("Gender", "1".equals(text(member, "GENDER")) ? "Male" : "2".equals(text(member, "GENDER")) ? "Female" : ""));
            info.add("BASICDETAILS", basic);
            info.add("BASICINFORMATION", section(member, "ABOUT_MYSELF", "About", "ABOUTME"));
            info.add("RELIGIOUSINFO", section(member, "RELIGION", "Religion", "RELIGION", "CASTE", "Caste", "CASTE",
                    "STAR", "Star", "STAR", "RAASI", "Raasi", "RAASI"));
            info.add("PROFESSIONALINFO", section(member, "EDUCATION", "Education", "EDUCATION", "OCCUPATION", "Occupation", "OCCUPATION"));
            info.add("PROFESSIONALDETAIL", new JsonObject());
            JsonObject residence = section(member, "COUNTRY", "Country", "COUNTRY", "RESIDING_STATE", "State", "RESIDING_STATE",
                    "RESIDING_CITY", "City", "RESIDING_CITY");
            // the country's code, which the app reads for her location line: without a label it is no row of its own
            residence.add("COUNTRYID", field("", "India".equalsIgnoreCase(text(member, "COUNTRY")) ? "98" : ""));
            info.add("RESIDENCE", residence);
            info.add("HABITS", new JsonObject());
            info.add("CONTACTDETAILS", new JsonObject());
            answer.add("MEMBERINFO", info);

            JsonObject partner = new JsonObject();
            JsonObject pp = member.has("PARTNERPREFERENCE") ? member.getAsJsonObject("PARTNERPREFERENCE") : new JsonObject();
            JsonObject ppBasic = new JsonObject();
            ppBasic.add("AGE", field("Age", text(pp, "AGEFROM") + " - " + text(pp, "AGETO") + " Yrs"));
            partner.add("BASICDETAILS", ppBasic);
            partner.add("BASICINFOMATION", section(pp, "PARTNER_DESCRIPTION", "About partner", "DESCRIPTION"));
            partner.add("RELIGIOUSINFO", section(pp, "RELIGION", "Religion", "RELIGION", "MOTHERTONGUE", "Mother Tongue", "MOTHERTONGUE"));
            partner.add("PROFESSIONALINFO", new JsonObject());
            partner.add("HABITS", new JsonObject());
            partner.add("RESIDENCE", new JsonObject());
            answer.add("MEMBERPARTNERINFO", partner);
            answer.add("MEMBERFAMILYINFO", section(member, "ABOUT_FAMILY", "About Family", "ABOUTFAMILY"));
            answer.add("MEMBERLIFESTYLEINFO", section(member, "HOBBIES", "Hobbies", "HOBBIES"));

            List<String> photos = photos(member);
            JsonObject photoInfo = Reply.ok();
            photoInfo.addProperty("TOTALCOUNT", String.valueOf(photos.size()));
            photoInfo.addProperty("PHOTOPATH", base + "photos");
            photoInfo.addProperty("THUMBBIG", String.join(",", photos));
            photoInfo.addProperty("THUMBMEDIUM", String.join(",", photos));
            photoInfo.addProperty("THUMBSMALL", String.join(",", photos));
            photoInfo.addProperty("PHOTOREQUEST", photos.isEmpty() ? "5" : "0");
            JsonObject pending = new JsonObject();
            pending.addProperty("PHOTOPATH_450", "");
            pending.addProperty("CROP450", "");
            photoInfo.add("UNDERVALIDATION", pending);
            answer.add("MEMBERPHOTOINFO", photoInfo);
            answer.add("LASTCONVERSATION", lastConversation(store, viewer, opp));

            JsonArray similar = new JsonArray();
            for (JsonElement e : store.list("members")) {
                JsonObject other = e.getAsJsonObject();
                if (similar.size() < 3 && text(other, "GENDER").equals(text(member, "GENDER"))
                        && text(other, "COMMUNITYID").equals(text(member, "COMMUNITYID"))
                        && !text(other, "MATRIID").equalsIgnoreCase(opp) && !text(other, "MATRIID").equalsIgnoreCase(viewer)) {
                    JsonObject s = HomeHandlers.profile(store, viewer, other);
                    s.addProperty("MASKEDMATRIID", text(other, "MATRIID"));
                    s.addProperty("NORMAL_PHOTO", photos(other).isEmpty() ? "" : base + "photos/" + photos(other).get(0));
                    similar.add(s);
                }
            }
            JsonObject similarMatches = new JsonObject();
            similarMatches.add("SIMILARPROFILES", similar);
            answer.add("SIMILARMATCHES", similarMatches);
            JsonObject sms = new JsonObject();
            sms.addProperty("STATUS", "0");
            sms.addProperty("SMSLEFT", "0");
            answer.add("SMSFLAG", sms);
            answer.add("TRESTBADGE", new JsonObject());
            return answer;
        }
    }

    /** How many of the viewer's partner preferences the member meets, as "met/asked". */
    static String matchCount(JsonObject viewer, JsonObject member) {
        if (viewer == null || !viewer.has("PARTNERPREFERENCE")) {
            return "";
        }
        JsonObject pp = viewer.getAsJsonObject("PARTNERPREFERENCE");
        int asked = 0;
        int met = 0;
        for (String key : new String[]{"RELIGION", "MOTHERTONGUE"}) {
            if (!text(pp, key).isEmpty()) {
                asked++;
                met += text(pp, key).equalsIgnoreCase(text(member, key)) ? 1 : 0;
            }
        }
        if (!text(pp, "AGEFROM").isEmpty() && !text(member, "AGE").isEmpty()) {
            asked++;
            int age = Integer.parseInt(text(member, "AGE"));
            met += age >= Integer.parseInt(text(pp, "AGEFROM")) && age <= Integer.parseInt(text(pp, "AGETO")) ? 1 : 0;
        }
        return asked == 0 ? "" : met + "/" + asked;
    }

    /** The last interest between the two members ("621" when there has been none). */
    static JsonObject lastConversation(Store store, String viewer, String opp) {
        JsonObject last = null;
        int count = 0;
        for (JsonElement e : store.list("interests")) {
            JsonObject i = e.getAsJsonObject();
            boolean sent = text(i, "FROM").equalsIgnoreCase(viewer) && text(i, "TO").equalsIgnoreCase(opp);
            boolean received = text(i, "FROM").equalsIgnoreCase(opp) && text(i, "TO").equalsIgnoreCase(viewer);
            if (sent || received) {
                count++;
                last = i;
            }
        }
        JsonObject conversation = last == null ? Reply.error("621", "No communication") : Reply.ok();
        conversation.addProperty("COMMUNICATIONCOUNT", String.valueOf(count));
        JsonObject c = new JsonObject();
        for (String key : new String[]{"MSGID", "MSG_TYPE", "MSG_DET", "MSGSENTREC", "STATUS", "INT_READ_STATUS", "MAIL_MESSAGE",
                "REPLIED_MESSAGE", "DECLINE_REASON", "DATE_SENT", "DATE_RECEIVED", "DATE_REPLIED", "DATE_DECLINED", "NOCOMMNHISTORY",
                "REQUESTID", "REQSENTREC", "REQUESTDATE"}) {
            c.addProperty(key, "");
        }
        c.addProperty("NOCOMMNHISTORY", last == null ? "621" : "");
        if (last != null) {
            boolean sent = text(last, "FROM").equalsIgnoreCase(viewer);
            String state = text(last, "STATUS");
            c.addProperty("MSGID", text(last, "MSGID"));
            c.addProperty("MSG_TYPE", "2");
            c.addProperty("MSGSENTREC", sent ? "MsgSent" : "MsgRec");
            c.addProperty("STATUS", "ACCEPTED".equals(state) ? "1" : "DECLINED".equals(state) ? "3" : "0");
            c.addProperty("INT_READ_STATUS", text(last, "READ"));
            c.addProperty(sent ? "DATE_SENT" : "DATE_RECEIVED", text(last, "DATE"));
            c.addProperty("DATE_REPLIED", text(last, "REPLYDATE"));
        }
        conversation.add("LASTCOMMUNICATION", c);
        return conversation;
    }

    /**
     * Shortlists OppMatriId, or sends an interest, which the other member finds pending in their
     * mailbox; once (the code given when it was done before).
     */
    static Object once(Request request, String list, String code, String already) {
        Store store = request.store();
        String from = request.field("MatriId");
        String to = request.field("OppMatriId");
        synchronized (store) {
            if (store.member(to) == null) {
                return Reply.error("618", "Incorrect Matrimony ID.");
            }
            if (has(store, list, from, to)) {
                return Reply.error(code, already);
            }
            if (list.equals("interests")) {
                return CommunicationHandlers.send(store, list, from, to, null);
            }
            store.add(list, from, to);
            return Reply.ok();
        }
    }

    /** Marks OppMatriId as viewed by MatriId (a view, once). */
    static Object markViewed(Request request) {
        Store store = request.store();
        synchronized (store) {
            if (!has(store, "views", request.field("MatriId"), request.field("OppMatriId"))) {
                store.add("views", request.field("MatriId"), request.field("OppMatriId"));
            }
            return Reply.ok();
        }
    }

    static Object shortlistRemove(Request request) {
        Store store = request.store();
        synchronized (store) {
            remove(store.list("shortlists"), request.field("MatriId"), request.field("OppMatriId"));
            return Reply.ok();
        }
    }

    static void remove(JsonArray list, String from, String to) {
        for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
            JsonObject o = it.next().getAsJsonObject();
            if (text(o, "FROM").equalsIgnoreCase(from) && text(o, "TO").equalsIgnoreCase(to)) {
                it.remove();
            }
        }
    }

    /**
     * A request to the other member (photo, horoscope, phone, details), its KIND read from the
     * RequestId (RequestAddPhoto, ReqProtectedHoro, ...); Action Grant or Decline answers the
     * other member's request of that kind instead.
     */
    static Object request(Request request) {
        Store store = request.store();
        String id = request.field("RequestId");
        String kind = id.contains("Photo") ? "PHOTO" : id.contains("Horo") ? "HOROSCOPE" : id.contains("Phone") ? "PHONE" : "";
        synchronized (store) {
            if (store.member(request.field("OppMatriId")) == null) {
                return Reply.error("618", "Incorrect Matrimony ID.");
            }
            String action = request.field("Action");
            if (action.equals("Grant") || action.equals("Decline")) {
                for (JsonObject asked : store.findAll("requests", "FROM", request.field("OppMatriId"))) {
                    if (text(asked, "TO").equalsIgnoreCase(request.field("MatriId")) && text(asked, "KIND").equals(kind)) {
                        asked.addProperty("STATUS", action.equals("Grant") ? "GRANTED" : "DECLINED");
                    }
                }
                return Reply.ok();
            }
            JsonObject r = store.add("requests", request.field("MatriId"), request.field("OppMatriId"));
            r.addProperty("REQUESTID", "R" + store.nextId());
            r.addProperty("TYPE", id);
            r.addProperty("KIND", kind);
            r.addProperty("ACTION", request.field("Action"));
            return Reply.ok();
        }
    }

    /**
     * Ignores or blocks a member; the same again on a member already on that list, or the
     * actions "unblock"/"unignore", undo it.
     */
    static Object block(Request request, String type) {
        Store store = request.store();
        String from = request.field("MatriId");
        String to = request.field("OppMatriId");
        synchronized (store) {
            boolean listed = blockState(store, from, to).equals("block".equals(type) ? "1" : "2");
            remove(store.list("blocks"), from, to);
            if (!request.field("Action").startsWith("un") && !listed) {
                store.add("blocks", from, to).addProperty("TYPE", type);
            }
            return Reply.ok();
        }
    }

    /** The member's phone number, for a paid member only ("663": upgrade to see it). */
    static Object phoneNumber(Request request) {
        Store store = request.store();
        synchronized (store) {
            JsonObject viewer = store.member(request.field("MatriId"));
            JsonObject member = store.member(request.field("OppMatriId"));
            if (member == null) {
                return Reply.error("618", "Incorrect Matrimony ID.");
            }
            if (viewer == null || !"1".equals(text(viewer, "PAID"))) {
                return Reply.error("663", "Become a premium member to view the phone number of " + text(member, "NAME") + ".");
            }
            int viewed = store.count("phoneviews", "FROM", text(viewer, "MATRIID"));
            // the numbers of the package held (PaymentHandlers.markPaid); 20 for a member a test made paid without one
            JsonObject held = viewer.has("MEMBERSHIP") ? viewer.getAsJsonObject("MEMBERSHIP") : null;
            int allowed = held == null ? 20 : held.get("PHONESTOTAL").getAsInt();
            if (store.count("phoneviews", "FROM", text(viewer, "MATRIID"), "TO", text(member, "MATRIID")) == 0) {
                if (viewed >= allowed) {
                    return Reply.error("929", "You have viewed all the phone numbers of your membership.");
                }
                JsonObject v = new JsonObject();
                v.addProperty("FROM", text(viewer, "MATRIID"));
                v.addProperty("TO", text(member, "MATRIID"));
                store.list("phoneviews").add(v);
                viewed++;
                if (held != null) {
                    held.addProperty("PHONESLEFT", allowed - viewed);
                }
            }
            JsonObject answer = Reply.ok();
            answer.addProperty("OPPMEMERNAME", text(member, "NAME"));
            JsonObject detail = new JsonObject();
            detail.addProperty("CONTACTNUM", text(member, "COUNTRYCODE") + text(member, "MOBILE"));
            detail.addProperty("PARENTCOUNTRYCODE", "");
            detail.addProperty("PARENTCONTACTNUM", "");
            detail.addProperty("PHNUMBERSVIEWED", String.valueOf(viewed));
            detail.addProperty("PHNUMBERSLEFT", String.valueOf(allowed - viewed));
            answer.add("PHONEDETAIL", detail);
            return answer;
        }
    }

    /** Where the member's horoscope can be seen, and the astro pack to buy matches with. */
    static Object horoscope(Request request, String base) {
        Store store = request.store();
        synchronized (store) {
            JsonObject member = store.member(request.field("OppMatriId"));
            if (member == null || !"1".equals(text(member, "HOROSCOPE"))) {
                return Reply.error("645", "Horoscope is not available.");
            }
            JsonObject answer = Reply.ok();
            answer.addProperty("HOROSCOPEURL", base + "horoscope/view?MatriId=" + text(member, "MATRIID"));
            answer.addProperty("ASTROPACK", text(store.root(), "astroPack"));
            return answer;
        }
    }

    /** All the photos of a member (service 21). */
    static Object gallery(Request request, String base) {
        Store store = request.store();
        synchronized (store) {
            JsonObject member = store.member(request.field("OppMatriId"));
            if (member == null) {
                return Reply.error("618", "Incorrect Matrimony ID.");
            }
            List<String> photos = photos(member);
            JsonObject answer = Reply.ok();
            answer.addProperty("PHOTOPATH", base + "photos");
            answer.addProperty("THUMBBIG", String.join(",", photos));
            answer.addProperty("THUMBMEDIUM", String.join(",", photos));
            answer.addProperty("THUMBSMALL", String.join(",", photos));
            answer.addProperty("TOTALCOUNT", String.valueOf(photos.size()));
            JsonObject basic = new JsonObject();
            basic.addProperty("NAME", text(member, "NAME"));
            basic.addProperty("MATRIID", text(member, "MATRIID"));
            answer.add("BASICDETAILS", basic);
            return answer;
        }
    }

    /** The reasons to report a member (20030), or the report itself (20031). */
    static Object reportAbuse(Request request) {
        Store store = request.store();
        synchronized (store) {
            if (store.member(request.field("OppMatriId")) == null) {
                return Reply.error("618", "Incorrect Matrimony ID.");
            }
            if ("20031".equals(request.field("RequestType"))) {
                if (request.field("Reason").isEmpty()) {
                    return Reply.error("604", "Please select Abuse type");
                }
                JsonObject report = store.add("reports", request.field("MatriId"), request.field("OppMatriId"));
                report.addProperty("REASON", request.field("Reason"));
                report.addProperty("COMMENTS", request.field("Comments"));
                return Reply.ok();
            }
            JsonObject answer = Reply.ok();
            JsonObject reasons = store.root().getAsJsonObject("reportAbuse");
            reasons.keySet().forEach(key -> answer.add(key, reasons.get(key).deepCopy()));
            return answer;
        }
    }

    static int astroCount(JsonObject member) {
        if (member == null || !"1".equals(text(member, "PAID"))) {
            return 0;
        }
        return text(member, "ASTROCOUNT").isEmpty() ? 0 : Integer.parseInt(text(member, "ASTROCOUNT"));
    }

    /** The astro matches the member has left, with the options of a match (20018). */
    static Object astroDetails(Request request) {
        Store store = request.store();
        synchronized (store) {
            JsonObject answer = Reply.ok();
            answer.addProperty("COUNT", String.valueOf(astroCount(store.member(request.field("MatriId")))));
            answer.add("INPUTS", store.root().get("astroInputs").deepCopy());
            return answer;
        }
    }

    /** Makes an astro match, one of the member's count ("702" when none is left). */
    static Object astroGenerate(Request request, String base) {
        Store store = request.store();
        synchronized (store) {
            JsonObject member = store.member(request.field("MatriId"));
            int left = astroCount(member);
            if (left <= 0) {
                return Reply.error("702", "You have no astro matches left.");
            }
            member.addProperty("ASTROCOUNT", String.valueOf(left - 1));
            JsonObject answer = Reply.ok();
            answer.addProperty("ASTROURL1", base + "astro/result?MatriId=" + request.field("MatriId") + "&OppMatriId=" + request.field("OppMatriId"));
            return answer;
        }
    }
}
