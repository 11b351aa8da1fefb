/*
 * Server stand-in (test-only): the home part's services — the match lists of the home tabs and of
 * the dashboard sections (search/*), with paging and the refine filter, and the dashboard's
 * explore and wedding-service cards (home/*), and the profile details their cards and prompts
 * save (editprofile/save 20004/20005). The lists are the seeded members of the other gender
 * in the requester's community, narrowed by what the request asks.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.text;

public final class HomeHandlers {

    /** Profiles in one page of a list. */
    public static final int PAGE_SIZE = 5;

    private HomeHandlers() {
    }

    public static void register(StandInServer server) {
        server.on("search/matches", StandInServer.member(HomeHandlers::matches));
        server.on("search/premium", request -> page(request, paid(request)));
        server.on("search/exclusive", request -> page(request, paid(request)));
        server.on("search/shortlisted", HomeHandlers::shortlisted);
        server.on("search/viewedmyprofile", request -> page(request, linked(request, "views", "TO", "FROM")));
        server.on("search/partialmatches", StandInServer.member(HomeHandlers::partialMatches));
        server.on("search/nearby", StandInServer.member(HomeHandlers::nearby));
        server.on("home/weddingservices", HomeHandlers::weddingServices);
        server.on("home/exploreservices", HomeHandlers::exploreServices);
        server.on("editprofile/save", HomeHandlers::profileDetails);
    }

    /**
     * editprofile/save for the details the dashboard cards and the prompts ask for: NewValues holds
     * them (education, occupation: 20004; father's, mother's occupation: 20005), kept on the member
     * under their names upper-cased. Other saves go on to the registration part's route.
     */
    static Object profileDetails(Request request) {
        String type = request.field("RequestType");
        if (!type.equals("20004") && !type.equals("20005")) {
            return RegistrationHandlers.save(request);
        }
        Store store = request.store();
        synchronized (store) {
            JsonObject member = store.member(request.field("MatriId"));
            JsonObject result = member == null ? Reply.error("618", "Incorrect Matrimony ID.") : Reply.ok();
            if (member != null) {
                JsonObject values = JsonParser.parseString(request.field("NewValues")).getAsJsonObject();
                for (String key : values.keySet()) {
                    member.addProperty(key.toUpperCase(), values.get(key).getAsString().trim());
                }
            }
            JsonObject answer = Reply.ok();
            answer.add("MEMBERINFO", result);
            answer.add(type.equals("20004") ? "MEMBERADDITIONALINFO" : "MEMBERFAMILYINFO", result);
            return answer;
        }
    }

    /**
     * The matches of the member (45 all, 50 latest, 20124 looking for me, 20073-20075/20082 the
     * extended lists), the filtered ones (20083, 20084: "PartnerPreference" is the refine filter),
     * and the mutual and viewed-not-contacted lists ("ListType").
     */
    static Object matches(Request request, JsonObject me) {
        Store store = request.store();
        List<JsonObject> list = candidates(store, me);
        String type = request.field("RequestType");
        String listType = request.field("ListType");
        if (type.equals("50") || type.equals("20074") || type.equals("20082") || type.equals("20084")) {
            list.sort((a, b) -> text(b, "MATRIID").compareTo(text(a, "MATRIID")));
        }
        if (type.equals("20124") || listType.equals("MUTUAL")) {
            list.removeIf(other -> !accepts(other, me));
        }
        if (listType.equals("MUTUAL")) {
            list.removeIf(other -> !accepts(me, other));
        }
        if (listType.equals("VIEWEDNOTCONTACTED")) {
            String id = text(me, "MATRIID");
            list.removeIf(other -> store.count("views", "FROM", id, "TO", text(other, "MATRIID")) == 0
                    || store.count("interests", "FROM", id, "TO", text(other, "MATRIID")) > 0
                    || store.count("messages", "FROM", id, "TO", text(other, "MATRIID")) > 0);
        }
        if (request.has("PartnerPreference")) {
            list.removeIf(other -> !passesFilter(other, request.field("PartnerPreference")));
        }
        return answer(request, list, null);
    }

    /** Contact type 1: the members the requester shortlisted; 2: those who shortlisted the requester. */
    static Object shortlisted(Request request) {
        boolean byMe = !"2".equals(request.field("ContactType"));
        synchronized (request.store()) {
            return page(request, linked(request, "shortlists", byMe ? "FROM" : "TO", byMe ? "TO" : "FROM"));
        }
    }

    /**
     * The matches whose field (FilterField) has the chosen value (FilterValue), with the counts of
     * every value as the preference chips (PREFEREDCOUNT). Without a value only the chips come.
     */
    static Object partialMatches(Request request, JsonObject me) {
        Store store = request.store();
        String field = partialField(request.field("FilterField"));
        List<JsonObject> list = candidates(store, me);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject other : list) {
            String value = text(other, field);
            if (!value.isEmpty()) {
                counts.merge(value, 1, Integer::sum);
            }
        }
        JsonArray chips = new JsonArray();
        counts.forEach((value, n) -> {
            JsonObject chip = new JsonObject();
            chip.addProperty("VALUE", value);
            chip.addProperty("LABEL", value);
            chip.addProperty("TOTALRECORDS", String.valueOf(n));
            chip.addProperty("PREFERLOCATION", field.equals("RESIDING_CITY") ? value : "");
            chips.add(chip);
        });
        String wanted = request.field("FilterValue");
        if (wanted.isEmpty()) {
            JsonObject answer = Reply.ok();
            answer.addProperty("TOTALRESULTS", "0");
            answer.add("PREFEREDCOUNT", chips);
            return answer;
        }
        list.removeIf(other -> !text(other, field).equalsIgnoreCase(wanted));
        return answer(request, list, chips);
    }

    /** The matches living in the requester's state (the seeded members carry no coordinates). */
    static Object nearby(Request request, JsonObject me) {
        List<JsonObject> list = candidates(request.store(), me);
        list.removeIf(other -> !text(other, "RESIDING_STATE").equals(text(me, "RESIDING_STATE")));
        if (request.has("PartnerPreference")) {
            list.removeIf(other -> !passesFilter(other, request.field("PartnerPreference")));
        }
        return answer(request, list, null);
    }

    /** The seed's wedding services ("weddingServices"), each with its page for the requester's city (CityName). */
    static Object weddingServices(Request request) {
        JsonArray services = request.store().list("weddingServices").deepCopy();
        for (JsonElement e : services) {
            JsonObject service = e.getAsJsonObject();
            service.addProperty("URL", text(service, "URL") + "?city=" + request.field("CityName"));
        }
        JsonObject answer = Reply.ok();
        answer.add("SERVICES", services);
        return answer;
    }

    /** The seed's explore cards of the dashboard ("explore"). */
    static Object exploreServices(Request request) {
        JsonArray explore = request.store().list("explore").deepCopy();
        JsonObject results = new JsonObject();
        results.add("EXPLORE", explore);
        JsonObject answer = Reply.ok();
        answer.add("RESULTS", results);
        return answer;
    }

    /** Published members of the other gender in the requester's community, blocked ones left out. */
    static List<JsonObject> candidates(Store store, JsonObject me) {
        List<JsonObject> list = new ArrayList<>();
        String id = text(me, "MATRIID");
        for (JsonElement e : store.list("members")) {
            JsonObject other = e.getAsJsonObject();
            if (!text(other, "GENDER").equals(text(me, "GENDER"))
                    && text(other, "COMMUNITYID").equals(text(me, "COMMUNITYID"))
                    && "1".equals(text(other, "PUBLISH"))
                    && store.count("blocks", "FROM", id, "TO", text(other, "MATRIID")) == 0
                    && store.count("blocks", "FROM", text(other, "MATRIID"), "TO", id) == 0) {
                list.add(other);
            }
        }
        return list;
    }

    /** The paid members among the matches (premium and exclusive lists). */
    static List<JsonObject> paid(Request request) {
        Store store = request.store();
        synchronized (store) {
            JsonObject me = store.member(request.field("MatriId"));
            List<JsonObject> list = me == null ? new ArrayList<>() : candidates(store, me);
            list.removeIf(other -> !"1".equals(text(other, "PAID")));
            return list;
        }
    }

    /** The members at the other end of the requester's records in a list (views, shortlists). */
    static List<JsonObject> linked(Request request, String list, String mine, String theirs) {
        Store store = request.store();
        List<JsonObject> members = new ArrayList<>();
        for (JsonObject record : store.findAll(list, mine, request.field("MatriId"))) {
            JsonObject other = store.member(text(record, theirs));
            if (other != null) {
                members.add(other);
            }
        }
        return members;
    }

    /** Whether a member's partner preference takes the other member (age range, religion, mother tongue). */
    static boolean accepts(JsonObject member, JsonObject other) {
        if (!member.has("PARTNERPREFERENCE")) {
            return false;
        }
        JsonObject pref = member.getAsJsonObject("PARTNERPREFERENCE");
        int age = number(text(other, "AGE"));
        return age >= number(text(pref, "AGEFROM")) && age <= number(text(pref, "AGETO"))
                && (text(pref, "RELIGION").isEmpty() || text(pref, "RELIGION").equalsIgnoreCase(text(other, "RELIGION")))
                && (text(pref, "MOTHERTONGUE").isEmpty() || text(pref, "MOTHERTONGUE").equalsIgnoreCase(text(other, "MOTHERTONGUE")));
    }

    /**
     * The refine filter (JSON): Age "from~to", and MaritalStatus, Religion, Height as one value or
     * several joined by "~" or ",". A filter that can't be read lets every member through.
     */
    static boolean passesFilter(JsonObject other, String filterJson) {
        JsonObject filter;
        try {
            filter = JsonParser.parseString(filterJson).getAsJsonObject();
        } catch (Exception e) {
            return true;
        }
        if (filter.has("Age")) {
            String[] range = filter.get("Age").getAsString().split("~");
            int age = number(text(other, "AGE"));
            if (range.length == 2 && (age < number(range[0]) || age > number(range[1]))) {
                return false;
            }
        }
        String[][] fields = {{"MaritalStatus", "MARITALSTATUS"}, {"Religion", "RELIGION"}, {"Height", "HEIGHT"}};
        for (String[] field : fields) {
            if (filter.has(field[0]) && !oneOf(filter.get(field[0]).getAsString(), text(other, field[1]))) {
                return false;
            }
        }
        return true;
    }

    private static boolean oneOf(String choices, String value) {
        for (String choice : choices.split("[~,]")) {
            if (choice.trim().equalsIgnoreCase(value) || choice.trim().equalsIgnoreCase("Any")) {
                return true;
            }
        }
        return false;
    }

    private static String partialField(String filterField) {
        switch (filterField) {
            case "Occupation":
                return "OCCUPATION";
            case "Education_Category":
                return "EDUCATION_CATEGORY";
            case "star":
                return "STAR";
            default:
                return "RESIDING_CITY";
        }
    }

    private static Object page(Request request, List<JsonObject> list) {
        return answer(request, list, null);
    }

    /** One page ("Page", or "StartIndex" on the premium list) of a list, as SearchResultsModel reads it. */
    static JsonObject answer(Request request, List<JsonObject> list, JsonArray chips) {
        Store store = request.store();
        String pageField = request.has("Page") ? request.field("Page") : request.field("StartIndex");
        int page = Math.max(1, number(pageField));
        JsonArray profiles = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < list.size() && i < page * PAGE_SIZE; i++) {
            profiles.add(profile(store, request.field("MatriId"), list.get(i)));
        }
        JsonObject answer = Reply.ok();
        answer.addProperty("TOTALRESULTS", String.valueOf(list.size()));
        answer.addProperty("TOTALMATCHRESULTS", String.valueOf(list.size()));
        JsonObject result = new JsonObject();
        result.add("PROFILE", profiles);
        answer.add("SEARCHRES", result);
        answer.add("PREFEREDCOUNT", chips == null ? new JsonArray() : chips);
        return answer;
    }

    /** A member as a list row (SearchResultsModel.PROFILE). */
    static JsonObject profile(Store store, String viewer, JsonObject member) {
        String id = text(member, "MATRIID");
        JsonObject p = new JsonObject();
        p.addProperty("MATRIID", id);
        p.addProperty("MASKEDMATRIID", id.length() > 3 ? id.substring(0, id.length() - 3) + "XXX" : id);
        for (String field : new String[]{"NAME", "AGE", "GENDER", "HEIGHT", "RELIGION", "CASTE", "EDUCATION", "OCCUPATION",
                "MARITALSTATUS", "STAR", "COUNTRY", "PROFILECREATEDBY", "PUBLISH"}) {
            p.addProperty(field, text(member, field));
        }
        p.addProperty("CITY", text(member, "RESIDING_CITY"));
        p.addProperty("STATE", text(member, "RESIDING_STATE"));
        JsonArray photos = member.has("PHOTOS") ? member.getAsJsonArray("PHOTOS") : new JsonArray();
        p.addProperty("THUMBNAME", photos.size() > 0 ? photos.get(0).getAsString() : "");
        p.addProperty("PHOTOAVAILABLE", photos.size() > 0 ? "1" : "0");
        p.addProperty("PAIDSTATUS", text(member, "PAID"));
        p.addProperty("PHONEVERIFIED", text(member, "PHONEVERIFIED"));
        // no member is online to the stand-in: the last-seen text from the member's last log-in
        p.addProperty("ONLINESTATUS", text(member, "LASTLOGIN").isEmpty() ? "" : "Last seen " + text(member, "LASTLOGIN").substring(0, 10));
        p.addProperty("PROFILESTATUS", "1");
        p.addProperty("ISMASK", "0");
        p.addProperty("PROFILESHORTLISTED", store.count("shortlists", "FROM", viewer, "TO", id) > 0 ? "Y" : "N");
        p.addProperty("MSGINT", store.count("interests", "FROM", viewer, "TO", id) > 0 ? "1" : "0");
        p.addProperty("MARKASVIEWED", store.count("views", "FROM", viewer, "TO", id) > 0 ? "1" : "0");
        return p;
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
