/*
 * Server stand-in (test-only): the services the app's start and its shared core send — the log in
 * a session is restored with (service 1), the own profile the home screen and the core read
 * (service 5), the in-app notices (3005), and the tracking the core records (3001-3004, 3006).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

import static stubserver.Store.text;

public final class CoreHandlers {

    private CoreHandlers() {
    }

    public static void register(StandInServer server) {
        // the log-in answer gives the pages of this server (ASSISTEDEXPLORERURL, WEBVIEWURL)
        server.store().root().addProperty("BASEURL", server.baseUrl());
        server.on("login/memberlogin", CoreHandlers::login);
        server.on("profile/profileinfo", StandInServer.member(CoreHandlers::profileInfo));
        server.on("home/notifications", CoreHandlers::notifications);
        for (String path : new String[]{"track/login", "track/payment", "track/registration", "registration/prcase", "payment/lead"}) {
            server.on(path, CoreHandlers::track);
        }
    }

    /**
     * Log in with a member id, e-mail or mobile number and the password (request 1), or with an
     * account's id and the SALT a multiple-account answer gave out (request 2). A login id shared
     * by several members answers ACCOUNTTYPE "Multiple" with their accounts.
     */
    static Object login(Request request) {
        Store store = request.store();
        String loginId = request.field("LoginId");
        boolean withSalt = request.has("SaltKey");
        synchronized (store) {
            List<JsonObject> accounts = store.findAll("members", "MATRIID", loginId);
            if (accounts.isEmpty()) {
                accounts = store.findAll("members", "EMAIL", loginId);
            }
            if (accounts.isEmpty()) {
                accounts = store.findAll("members", "MOBILE", loginId);
            }
            if (accounts.isEmpty()) {
                return Reply.error("601", "Matrimony ID / E-mail ID is not registered with us.");
            }
            String secret = withSalt ? request.field("SaltKey") : request.field("Password");
            JsonObject member = null;
            for (JsonObject account : accounts) {
                if (secret.equals(withSalt ? salt(account) : text(account, "PASSWORD"))) {
                    member = account;
                    break;
                }
            }
            if (member == null) {
                return Reply.error("602", "The password you entered is incorrect.");
            }
            member.addProperty("LASTLOGIN", Store.now());
            JsonObject answer = Reply.ok();
            answer.addProperty("MATRIID", text(member, "MATRIID"));
            answer.addProperty("COMMUNITYID", text(member, "COMMUNITYID"));
            // the member's site, the explore page and, for a member of the web app, its home
            answer.addProperty("DOMAINNAME", text(store.root().getAsJsonObject("domains"), text(member, "COMMUNITYID")));
            answer.addProperty("ASSISTEDEXPLORERURL", text(store.root(), "BASEURL") + text(store.root(), "assistedExplorer"));
            answer.addProperty("WEBVIEWURL", text(member, "WEBVIEWURL").isEmpty() ? "" : text(store.root(), "BASEURL") + text(member, "WEBVIEWURL"));
            answer.addProperty("ACCOUNTTYPE", accounts.size() > 1 && !withSalt ? "Multiple" : "Single");
            JsonArray list = new JsonArray();
            for (JsonObject account : withSalt ? List.of(member) : accounts) {
                if (accounts.size() > 1 && !withSalt || account == member) {
                    JsonObject detail = new JsonObject();
                    detail.addProperty("MATRIID", text(account, "MATRIID"));
                    detail.addProperty("COMMUNITYID", text(account, "COMMUNITYID"));
                    detail.addProperty("PASSWORD", text(account, "PASSWORD"));
                    detail.addProperty("SALT", salt(account));
                    detail.addProperty("DOMAINNAME", "Matrimony");
                    list.add(detail);
                }
            }
            JsonObject details = new JsonObject();
            details.add("ACCOUNTDETAIL", list);
            answer.add("ACCOUNTDETAILS", details);
            answer.addProperty("APPFORCEUPGRADE", "0");
            answer.addProperty("DVMAPPUPDATE", "0");
            answer.addProperty("PAYMENTDASHBANNER", "");
            answer.addProperty("SOCKETTIMEOUT", "20000");
            JsonObject cookie = counts(store, member);
            cookie.addProperty("MATRIID", text(member, "MATRIID"));
            cookie.addProperty("NAME", text(member, "NAME"));
            cookie.addProperty("GENDER", text(member, "GENDER"));
            cookie.addProperty("PAIDSTATUS", text(member, "PAID"));
            cookie.addProperty("PUBLISH", text(member, "PUBLISH"));
            cookie.addProperty("COUNTRYCODE", text(member, "COUNTRYCODE"));
            cookie.addProperty("PHONEVERIFIED", text(member, "PHONEVERIFIED"));
            cookie.addProperty("FEATURESTAR", "0");
            cookie.addProperty("HOMESCREEN", "1");
            cookie.addProperty("INTERMEDIATEPAGE", text(member, "INTERMEDIATEPAGE"));
            if (member.has("INTERMEDIATEDATA")) {
                cookie.add("INTERMEDIATEDATA", member.get("INTERMEDIATEDATA"));
            }
            cookie.addProperty("FREEDAYSLEFT", "");
            cookie.addProperty("PHOTOSTATUS", member.has("PHOTOS") && member.getAsJsonArray("PHOTOS").size() > 0 ? "1" : "0");
            cookie.addProperty("PHOTOPENDINGVAL", "0");
            answer.add("COOKIEINFO", cookie);
            return answer;
        }
    }

    /** The key a multiple-account answer gives each account to log in with (request 2). */
    static String salt(JsonObject member) {
        return Integer.toHexString((text(member, "MATRIID") + ":" + text(member, "PASSWORD")).hashCode());
    }

    /** The own profile of the member sending the request (service 5). */
    static Object profileInfo(Request request, JsonObject member) {
        Store store = request.store();
        JsonObject answer = Reply.ok();
        JsonObject cookie = counts(store, member);
        for (String field : new String[]{"MATRIID", "NAME", "AGE", "COUNTRY", "MOTHERTONGUE", "RELIGION", "GOTHRAM",
                "PUBLISH", "PROFILECREATEDBY"}) {
            cookie.addProperty(field, text(member, field));
        }
        // the state by its code in the seed's state list (ListId 16), as the app's pages use it
        JsonObject states = store.root().getAsJsonObject("lists").getAsJsonObject("16").getAsJsonObject("RESIDINGSTATE").getAsJsonObject("VALUE");
        cookie.addProperty("RESIDING_STATE", states.entrySet().stream().filter(e -> e.getValue().getAsString().equals(text(member, "RESIDING_STATE")))
                .map(java.util.Map.Entry::getKey).findFirst().orElse(""));
        boolean paid = "1".equals(text(member, "PAID"));
        JsonArray photos = member.has("PHOTOS") ? member.getAsJsonArray("PHOTOS") : new JsonArray();
        cookie.addProperty("PAIDSTATUS", paid ? "1" : "0");
        JsonObject held = paid && member.has("MEMBERSHIP") ? member.getAsJsonObject("MEMBERSHIP") : null;
        cookie.addProperty("MEMBERSHIPNAME", paid ? (held == null ? "Premium" : text(held, "MEMBERSHIPTYPE")) : "Free");
        cookie.addProperty("VALIDDAYSLEFT", "0");
        cookie.addProperty("FREEDAYSLEFT", "");
        cookie.addProperty("PHOTOCOUNT", String.valueOf(photos.size()));
        cookie.addProperty("PHOTOSTATUS", photos.size() > 0 ? "1" : "0");
        cookie.addProperty("PHOTOTHUMBURL", photos.size() > 0 ? photos.get(0).getAsString() : "");
        cookie.addProperty("PHOTOPENDINGVAL", "0");
        cookie.addProperty("HOROSCOPESTATUS", text(member, "HOROSCOPE"));
        for (String zero : new String[]{"ISDVM", "WSMP_MASK", "WVMP_MASK", "SPECIALPRIV", "NUMBERSLEFT", "TOTALPHONENOS",
                "TRUSTBADGELEVEL", "FEATURESTAR", "DASHACCPEN", "ASTROMATCHCNT", "PROFILEHIGHLIGHTCNT", "PARTNERSTATUS",
                "INAPP", "SHOWINAPPUPDATE", "APPINTERMEDIATEWEDPROMO", "TYMREMAININGDAYS", "PPSTATUS", "PROFILEBADGESTATUS"}) {
            cookie.addProperty(zero, "0");
        }
        if (held != null) {
            cookie.addProperty("NUMBERSLEFT", text(held, "PHONESLEFT"));
            cookie.addProperty("TOTALPHONENOS", text(held, "PHONESTOTAL"));
            cookie.addProperty("VALIDDAYSLEFT", String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(text(held, "MEMBERSHIPEXPIREON")))));
        }
        cookie.addProperty("HOMESCREEN", "1");
        cookie.addProperty("PROFILEPHOTOMAXSIZE", "10");
        cookie.addProperty("HOROSCOPEPHOTOMAXSIZE", "5");
        // the add-ons home's quick buttons buy: profile highlighter (ADDONREFID 1) and astro match (2)
        for (JsonElement e : PaymentHandlers.data(store).getAsJsonArray("addons")) {
            String refId = text(e.getAsJsonObject(), "ADDONREFID");
            if (refId.equals("1") || refId.equals("2")) {
                cookie.addProperty(refId.equals("1") ? "PHPRODUCTID" : "ASTROPRODUCTID", text(e.getAsJsonObject(), "PRODUCT_ID"));
            }
        }
        answer.add("COOKIEINFO", cookie);

        JsonObject basic = new JsonObject();
        for (String field : new String[]{"HEIGHT", "EDUCATION_CATEGORY", "OCCUPATION", "RESIDING_CITY", "RESIDING_STATE", "COUNTRY"}) {
            basic.addProperty(field, text(member, field));
        }
        basic.addProperty("PARENTCONTACTNUMBER", "");
        answer.add("BASICDETAILS", basic);

        JsonObject banner = new JsonObject();
        banner.addProperty("LANDING", "");
        banner.addProperty("OFFERDESCRIPTION", "");
        banner.addProperty("APPINTERPROMOPAGE", "0");
        banner.add("APPINTEROFFERBENEFITS", new JsonArray());
        if (member.has("PAYMENTBANNER")) {
            member.getAsJsonObject("PAYMENTBANNER").entrySet().forEach(e -> banner.add(e.getKey(), e.getValue()));
        }
        JsonObject bannerResult = Reply.ok();
        bannerResult.addProperty("SHOWUPGRADENOW", paid ? "0" : "1");
        bannerResult.addProperty("UPGRADECONTENT", paid ? "" : "Upgrade now");
        bannerResult.add("PAYMENTBANNER", banner);
        answer.add("PAYMENTBANNERRESULT", bannerResult);

        JsonObject completeness = new JsonObject();
        completeness.addProperty("PHOTO", photos.size() > 0 ? "1" : "0");
        completeness.addProperty("HOROSCOPE", "1".equals(text(member, "HOROSCOPE")) ? "1" : "0");
        completeness.addProperty("STARRAASI", text(member, "STAR").isEmpty() ? "0" : "1");
        completeness.addProperty("ABOUTFAMILY", text(member, "ABOUTFAMILY").isEmpty() ? "0" : "1");
        JsonObject preference = member.has("PARTNERPREFERENCE") ? member.getAsJsonObject("PARTNERPREFERENCE") : new JsonObject();
        completeness.addProperty("ABOUTPARTNER", text(preference, "DESCRIPTION").isEmpty() ? "0" : "1");
        for (String field : new String[]{"EDUCATIONDETAIL", "OCCUPATIONDETAIL", "FATHEROCCUPATION", "MOTHEROCCUPATION"}) {
            completeness.addProperty(field, "0");
        }
        completeness.addProperty("TRUSTBADGES", "0");
        answer.add("PROFILECOMPLETENESS", completeness);
        int filled = 0;
        for (String field : completeness.keySet()) {
            filled += "1".equals(text(completeness, field)) ? 1 : 0;
        }
        answer.addProperty("PCSVALUE", 50 + filled * 50 / completeness.size());

        int matches = matchesOf(store, member);
        answer.addProperty("DASHBOARDMACTHESCOUNT", String.valueOf(matches));
        answer.addProperty("LATESTMACTHESCOUNT", String.valueOf(matches));
        for (String field : new String[]{"DISCOVERSTARCOUNT", "DISCOVEREDUCATIONCOUNT", "DISCOVEROCCUPATIONCOUNT", "DISCOVERLOCATIONCOUNT"}) {
            answer.addProperty(field, "0");
        }
        answer.addProperty("ASSISTEDBANNER", "");
        answer.addProperty("HOTLINE", text(store.root(), "hotline"));
        answer.addProperty("ISPRIME", "0");
        return answer;
    }

    /** The mailbox and visitor counts of a member, as COOKIEINFO carries them. */
    static JsonObject counts(Store store, JsonObject member) {
        String id = text(member, "MATRIID");
        JsonObject cookie = new JsonObject();
        cookie.addProperty("MESSAGEUNREADREC", String.valueOf(store.count("interests", "TO", id, "STATUS", "PENDING", "READ", "0")
                + store.count("messages", "TO", id, "READ", "0")));
        cookie.addProperty("MESSAGEREADREC", String.valueOf(store.count("interests", "TO", id, "STATUS", "PENDING", "READ", "1")
                + store.count("messages", "TO", id, "READ", "1")));
        cookie.addProperty("MESSAGEUNREADSENT", String.valueOf(store.count("interests", "FROM", id, "STATUS", "PENDING", "READ", "0")));
        cookie.addProperty("MESSAGEREADSENT", String.valueOf(store.count("interests", "FROM", id, "STATUS", "PENDING", "READ", "1")));
        cookie.addProperty("INTACCEPTSENT", String.valueOf(store.count("interests", "FROM", id, "STATUS", "ACCEPTED")));
        cookie.addProperty("WHOVIEWEDME", String.valueOf(store.count("views", "TO", id)));
        cookie.addProperty("WHOSHORTLISTEDME", String.valueOf(store.count("shortlists", "TO", id)));
        cookie.addProperty("EICONTFILTERREC", "0");
        cookie.addProperty("PMCONTFILTERREC", "0");
        for (String type : new String[]{"PHOTO", "PHONE", "HOROSCOPE"}) {
            cookie.addProperty("REQSENT" + type + "CNT", String.valueOf(store.count("requests", "FROM", id, "KIND", type)));
            cookie.addProperty("REQGRANTSENT" + type + "CNT",
                    String.valueOf(store.count("requests", "FROM", id, "KIND", type, "STATUS", "GRANTED")));
        }
        cookie.addProperty("REQRECVPHOTOCNT", String.valueOf(store.count("requests", "TO", id, "KIND", "PHOTO")));
        return cookie;
    }

    /** Members of the other gender, in the same community, that a member could be shown. */
    static int matchesOf(Store store, JsonObject member) {
        int n = 0;
        for (JsonElement e : store.list("members")) {
            JsonObject other = e.getAsJsonObject();
            if (!text(other, "GENDER").equals(text(member, "GENDER"))
                    && text(other, "COMMUNITYID").equals(text(member, "COMMUNITYID"))
                    && "1".equals(text(other, "PUBLISH"))) {
                n++;
            }
        }
        return n;
    }

    /** In-app notices of the member: unread interests and messages received, newest first. */
    static Object notifications(Request request) {
        Store store = request.store();
        String id = request.field("MatriId");
        JsonObject answer = Reply.ok();
        JsonArray notices = new JsonArray();
        synchronized (store) {
            for (String list : new String[]{"messages", "interests"}) {
                for (JsonObject item : store.findAll(list, "TO", id)) {
                    if ("0".equals(text(item, "READ"))) {
                        JsonObject notice = new JsonObject();
                        JsonObject from = store.member(text(item, "FROM"));
                        notice.addProperty("MATRIID", text(item, "FROM"));
                        notice.addProperty("NAME", text(from, "NAME"));
                        notice.addProperty("TYPE", list.equals("messages") ? "MESSAGE" : "INTEREST");
                        notice.addProperty("DATE", text(item, "DATE"));
                        notices.add(notice);
                    }
                }
            }
        }
        answer.add("NOTIFICATIONS", notices);
        answer.addProperty("TOTAL", String.valueOf(notices.size()));
        return answer;
    }

    /** Records a tracking call (all its fields) in the list "tracking". */
    static Object track(Request request) {
        Store store = request.store();
        JsonObject entry = new JsonObject();
        entry.addProperty("PATH", request.path());
        request.fields().forEach(entry::addProperty);
        synchronized (store) {
            store.list("tracking").add(entry);
        }
        return Reply.ok();
    }
}
