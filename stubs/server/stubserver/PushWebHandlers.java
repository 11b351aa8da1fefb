/*
 * Server stand-in (test-only): the push notifications and web pages part — the small web pages the
 * app's web views load (the web app home and its pages, terms, privacy, the payment and safety
 * pages, FAQ, contact, the survey a push opens, the astro result), the nearest branches (service
 * 2030), the rating and comments of the rate-the-app dialog (3008, 3007), and the push payloads
 * the server sends a member when another member acts on them (built from the data, for tests).
 *
 * A page calls the app's JavaScript bridges the way the app expects: every element with
 * data-bridge="object.method" and data-arg='...' calls object.method(arg) when tapped, or when the
 * page has loaded if it also has data-when="load".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.text;

public final class PushWebHandlers {

    private PushWebHandlers() {
    }

    public static void register(StandInServer server) {
        String base = server.baseUrl();
        // The web app (WebAppsActivity): its home and the pages CommonServiceCodes.callWebAppPage opens.
        server.on("webapps/home", request -> webAppsHome(request, base));
        for (String page : new String[]{"trustbadge", "privacy", "payment", "mobile", "survey", "assisted"}) {
            server.on("webapps/" + page, request -> page("Member " + page, "<p>" + page + " page of "
                    + escape(memberName(request)) + ".</p>" + bridge("onWebAppsClick.onResponse", "{\"event_name\":\"Webview_Back\"}", "Back", false)));
        }
        // WebViewActivity's pages (policyId 1 to 5).
        server.on("cbsmob/registration/terms.php", request -> page("Terms and Conditions",
                "<p>Membership is for people seeking marriage. Be truthful in your profile.</p>"));
        server.on("cbsmob/registration/privacypolicy.php", request -> page("Privacy Policy",
                "<p>Your contact details are shown only to members you choose.</p>"));
        server.on("payment/mobile/paytmtermsconditions.php", request -> page("Paytm - Terms & Condition",
                "<p>Payments through the wallet follow the wallet's own terms.</p>"));
        server.on("cbsmob/payment/paymentintermediate.php", request -> page("Upgrade",
                "<p>Upgrade to contact the members you like.</p>"
                        + bridge("pay_redirect.redirect", "1", "View packages", false)
                        + bridge("pay_redirect.redirect", "0", "Later", false)));
        server.on("safematrimony/", request -> page("Safe Matrimony",
                "<p>Never send money to a member. Report anyone who asks.</p>"
                        + bridge("redirect.redirectDial", "1800000000", "Call us", false)
                        + bridge("redirect.redirectEmail", "safety@example.com", "Write to us", false)
                        + bridge("pay_redirect.redirect", "1", "Premium membership", false)));
        // FaqWebview, ContactActivity and the branch locator's static page.
        server.on("cbsmob/site/faq.php", request -> page("FAQ",
                "<h2>How do I contact a member?</h2><p>Send an interest; once accepted, send messages.</p>"));
        server.on("cbsmob/site/contactus.php", request -> contactPage(request.store()));
        // PushWebview (push type 100) and AstroresultWebview.
        server.on("cbsmob/site/csat.php", request -> page("Feedback",
                "<p>" + escape(memberName(request)) + ", how was your experience with us?</p>"));
        server.on("astro/result", request -> astroResult(request));
        server.on("payment/branchlocator", PushWebHandlers::branches);
        server.on("settings/rateus", StandInServer.member(PushWebHandlers::rating));
        server.on("settings/feedback", StandInServer.member(PushWebHandlers::feedback));
    }

    // ------------------------------------------------------------------ pages

    /** The web app's home for the member named by MEMBERID (the app appends ;MEMBERID=...). */
    static Object webAppsHome(Request request, String base) {
        String id = request.has("MEMBERID") ? request.field("MEMBERID") : request.field("MatriId");
        JsonObject member = request.store().member(id);
        if (member == null) {
            return page("Home", "<p>Please log in again.</p>"
                    + bridge("onWebAppsClick.onResponse", "{\"event_name\":\"Auto_Login\"}", "Log in", true));
        }
        String faq = base + "cbsmob/site/faq.php";
        return page("Home", "<h1>Welcome, " + escape(text(member, "NAME")) + "</h1>"
                + bridge("onWebAppsClick.onResponse", "{\"event_name\":\"webviewRendered\"}", "", true)
                + bridge("onWebAppsClick.onResponse", "{\"event_name\":\"initialLogin\"}", "", true)
                + bridge("onWebAppsClick.onResponse", "{\"event_name\":\"Menu_RateUs\"}", "Rate us", false)
                + bridge("onWebAppsClick.onResponse", "{\"event_name\":\"Menu_Share\"}", "Share the app", false)
                + bridge("onWebAppsClick.onResponse", "{\"event_name\":\"Common_WebView\",\"title\":\"FAQ\",\"weburl\":\"" + faq + "\"}", "FAQ", false)
                + bridge("onWebAppsClick.onResponse", "{\"event_name\":\"Network_Check\"}", "Check network", false)
                + bridge("onWebAppsClick.onResponse", "{\"event_name\":\"GoogleAppUpdate_Flow\"}", "Update the app", false)
                + bridge("onWebAppsClick.onResponse", "{\"event_name\":\"Menu_Logout\"}", "Log out", false)
                + bridge("onWebAppsClick.onResponse", "{\"event_name\":\"Account_Delete\"}", "Delete account", false));
    }

    /** The contact page: the branches' phone numbers as tel: links. */
    static Object contactPage(Store store) {
        StringBuilder body = new StringBuilder("<p>Call us at any of our branches.</p><ul>");
        synchronized (store) {
            for (JsonElement e : store.list("branches")) {
                JsonObject branch = e.getAsJsonObject();
                String phone = text(branch.getAsJsonArray("CONTACTNO").get(0).getAsJsonObject(), "PHONE");
                body.append("<li>").append(escape(text(branch, "CITY"))).append(": <a href=\"tel:").append(phone).append("\">")
                        .append(phone).append("</a></li>");
            }
        }
        return page("Contact us", body.append("</ul>").toString());
    }

    /** The astro match of two members (the page AstroMatch opens in AstroresultWebview). */
    static Object astroResult(Request request) {
        Store store = request.store();
        JsonObject member = store.member(request.field("MatriId"));
        JsonObject other = store.member(request.field("OppMatriId"));
        if (member == null || other == null) {
            return page("Astro match", "<p>No such members.</p>");
        }
        return page("Astro match", "<p>" + escape(text(member, "NAME")) + " (" + escape(text(member, "STAR")) + ") and "
                + escape(text(other, "NAME")) + " (" + escape(text(other, "STAR")) + ")</p>");
    }

    static String memberName(Request request) {
        JsonObject member = request.store().member(request.field("MatriId"));
        return member == null ? "Member" : text(member, "NAME");
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title>"
                + "<script>function call(e){var p=e.getAttribute('data-bridge').split('.');window[p[0]][p[1]](e.getAttribute('data-arg'));}"
                + "window.onload=function(){document.querySelectorAll('[data-when=load]').forEach(call);};</script>"
                + "</head><body>" + body + "</body></html>";
    }

    /** An element that calls a bridge of the app with one argument, when tapped or when loaded. */
    static String bridge(String bridge, String arg, String label, boolean onLoad) {
        return "<button data-bridge=\"" + bridge + "\" data-arg='" + arg.replace("'", "&#39;") + "'"
                + (onLoad ? " data-when=\"load\" hidden" : " onclick=\"call(this)\"") + ">" + escape(label) + "</button>\n";
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ------------------------------------------------------------------ branches

    /**
     * Service 2030: the branches within 100 km of Latitude/Longitude, nearest first. Without a
     * position (0,0), or with no branch near it, the answer lists the countries with branches
     * (COUNTRYLIST), for which the app shows the contact page.
     */
    static Object branches(Request request) {
        Store store = request.store();
        double lat = number(request.field("Latitude"));
        double lng = number(request.field("Longitude"));
        List<JsonObject> near = new ArrayList<>();
        synchronized (store) {
            if (lat != 0 || lng != 0) {
                for (JsonElement e : store.list("branches")) {
                    JsonObject branch = e.getAsJsonObject();
                    if (km(lat, lng, number(text(branch, "LATITUDE")), number(text(branch, "LONGITUDE"))) <= 100) {
                        near.add(branch);
                    }
                }
                near.sort((a, b) -> Double.compare(km(lat, lng, number(text(a, "LATITUDE")), number(text(a, "LONGITUDE"))),
                        km(lat, lng, number(text(b, "LATITUDE")), number(text(b, "LONGITUDE")))));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("RESPONSECODE", "1");
            answer.addProperty("ERRORDESC", "");
            if (near.isEmpty()) {
                JsonArray countries = new JsonArray();
                for (JsonElement e : store.list("branches")) {
                    String country = text(e.getAsJsonObject(), "COUNTRY");
                    if (!countries.contains(new com.google.gson.JsonPrimitive(country))) {
                        countries.add(country);
                    }
                }
                answer.add("COUNTRYLIST", countries);
                return answer;
            }
            JsonArray offices = new JsonArray();
            near.forEach(b -> offices.add(b.deepCopy()));
            JsonObject details = new JsonObject();
            details.add("OFFICEID", offices);
            answer.add("OFFICEDET", details);
            return answer;
        }
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ------------------------------------------------------------------ rating the app

    /** Service 3008: the member rated the app; the server stops asking (RATEUSPOPUPSCREEN). */
    static Object rating(Request request, JsonObject member) {
        member.addProperty("RATING", request.field("Rating"));
        member.addProperty("RATEUSPOPUPSCREEN", "0");
        return Reply.ok();
    }

    /** Service 3007 (request 9): the comments written with a low rating. */
    static Object feedback(Request request, JsonObject member) {
        String comments = request.field("Feedback").trim();
        if (comments.isEmpty()) {
            return Reply.error("601", "Please enter your feedback.");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("MATRIID", text(member, "MATRIID"));
        entry.addProperty("RATING", request.field("Rating"));
        entry.addProperty("FEEDBACK", comments);
        request.store().list("feedback").add(entry);
        return Reply.ok();
    }

    // ------------------------------------------------------------------ push payloads

    /**
     * The push the server sends when a member sends another an interest (an entry of "interests"):
     * type 1 (received interest), with the buttons View Profile and Accept.
     */
    public static Map<String, String> interestPush(Store store, String interestId) {
        synchronized (store) {
            JsonObject interest = store.find("interests", "MSGID", interestId);
            JsonObject sender = store.member(text(interest, "FROM"));
            Map<String, String> push = push("1", "1", text(interest, "FROM"), text(interest, "TO"),
                    "New interest", text(sender, "NAME") + " (" + text(sender, "MATRIID") + ") has sent you an interest.");
            push.put("cta1_button", "View Profile");
            push.put("cta1_action", "action_viewprofile");
            push.put("cta2_button", "Accept");
            push.put("cta2_action", "action_interest");
            push.put("MailDate", text(interest, "DATE"));
            return push;
        }
    }

    /**
     * The push of the members who viewed a member's profile (an entry of "views"): type 91
     * (members looking for you), which the app also keeps in its own notification list.
     */
    public static Map<String, String> viewedPush(Store store, String viewer, String viewed) {
        synchronized (store) {
            JsonObject view = null;
            for (JsonObject v : store.findAll("views", "FROM", viewer)) {
                if (text(v, "TO").equalsIgnoreCase(viewed)) {
                    view = v;
                }
            }
            JsonObject member = store.member(viewer);
            Map<String, String> push = push("91", "", viewer, text(view, "TO"), "Members looking for you",
                    text(member, "NAME") + " (" + viewer + ") viewed your profile.");
            push.put("cta1_button", "View Profile");
            push.put("cta1_action", "action_viewprofile");
            push.put("cta2_button", "Shortlist");
            push.put("cta2_action", "action_shortlist");
            push.put("MailDate", text(view, "DATE"));
            push.put("ExcludeMatriId", viewer);
            return push;
        }
    }

    /** The feedback survey push (type 100): its page (MatchesId) is the survey on this server. */
    public static Map<String, String> surveyPush(StandInServer server, String matriId) {
        Map<String, String> push = push("100", "", "", matriId, "How are we doing?", "Tell us about your experience.");
        push.put("MatchesId", server.baseUrl() + "cbsmob/site/csat.php?MatriId=" + matriId);
        push.put("moduletitle", "Feedback");
        return push;
    }

    /**
     * Every key the app reads from a push (FirebaseInstantMessagingService.handleDataMessage and
     * buildNotification); a push without one of them is dropped. Images stay empty: the app
     * downloads them over https only.
     */
    static Map<String, String> push(String msgType, String messageType, String sender, String receiver, String title, String message) {
        Map<String, String> push = new LinkedHashMap<>();
        for (String key : new String[]{"MailerType", "oppimg", "bigimgurl", "cta1_button", "cta1_action", "cta2_button",
                "cta2_action", "phonenumber", "ExcludeMatriId", "PrcaseSaltId"}) {
            push.put(key, "");
        }
        push.put("msgType", msgType);
        push.put("messagetype", messageType);
        push.put("title", title);
        push.put("message", message);
        push.put("sender", sender);
        push.put("receiver", receiver);
        push.put("SourceType", "PUSH");
        push.put("ModuleType", msgType);
        push.put("MailDate", "");
        push.put("MatchesCount", "1");
        push.put("MatchesId", sender);
        push.put("moduletitle", title);
        return push;
    }
}
