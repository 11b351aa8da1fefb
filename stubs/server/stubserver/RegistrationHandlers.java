/*
 * Server stand-in (test-only): registration — the option lists the registration pages load
 * (data/lists, service 500, by ListId; data/staticlists, 2076, by request code), the
 * registration steps (517: page 1 creates the member, later pages add to it; what they send is kept
 * as the member's own fields too), the horoscope page
 * and the partner preference (editprofile/save, 2068, told apart by RequestType 20053 / 20028)
 * and its form (editprofile/data, 2052 as 20027), the mobile verification code this server
 * issues (2047 sends or re-sends it, 2048 checks it), the photo upload (24) and the ID proof
 * (20061).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.Period;
import java.util.Base64;
import java.util.Locale;
import java.util.Random;

import static stubserver.Store.text;

public final class RegistrationHandlers {

    private static final Random CODES = new Random();

    private RegistrationHandlers() {
    }

    public static void register(StandInServer server) {
        server.on("data/lists", RegistrationHandlers::lists);
        server.on("data/staticlists", RegistrationHandlers::lists);
        server.on("registration/register", RegistrationHandlers::registerStep);
        server.on("editprofile/save", RegistrationHandlers::save);
        server.on("editprofile/data", StandInServer.member(RegistrationHandlers::partnerForm));
        server.on("settings/mobileotp", StandInServer.member(RegistrationHandlers::sendCode));
        server.on("settings/verifymobile", StandInServer.member(RegistrationHandlers::verifyCode));
        server.on("photo/upload", StandInServer.member(RegistrationHandlers::uploadPhoto));
        server.on("verification/idproof", StandInServer.member(RegistrationHandlers::idProof));
    }

    /**
     * An option list: the seed's "lists" entry of the ListId, or of the request code for the static
     * lists (code 2076, sent without a ListId), as DOMAINVARS (empty when none).
     */
    static Object lists(Request request) {
        JsonObject lists = request.store().root().getAsJsonObject("lists");
        JsonObject answer = Reply.ok();
        String listId = request.field("ListId").isEmpty() ? request.field("RequestType") : request.field("ListId");
        JsonElement vars = lists == null ? null : lists.get(listId);
        answer.add("DOMAINVARS", vars == null ? new JsonObject() : vars.deepCopy());
        return answer;
    }

    /**
     * A registration step. Page 1 (no MemberId yet) creates the member from what it sends and
     * issues the mobile verification code; later pages add their fields to that member.
     */
    static Object registerStep(Request request) {
        Store store = request.store();
        JsonObject data = JsonParser.parseString(request.field("RegistrationData").isEmpty() ? "{}" : request.field("RegistrationData")).getAsJsonObject();
        synchronized (store) {
            JsonObject member;
            String memberId = text(data, "MemberId");
            if (memberId.isEmpty()) {
                for (String required : new String[]{"Name", "Gender", "Email", "Password", "Country_Code", "Contact_Mobile"}) {
                    if (text(data, required).trim().isEmpty()) {
                        return registrationError("600", required.replace('_', ' ') + " is required.");
                    }
                }
                if (store.find("members", "EMAIL", text(data, "Email")) != null) {
                    return registrationError("607", "This e-mail ID is already registered with us.");
                }
                member = new JsonObject();
                member.addProperty("MATRIID", "M" + store.nextId());
                member.addProperty("NAME", text(data, "Name"));
                member.addProperty("GENDER", text(data, "Gender"));
                member.addProperty("EMAIL", text(data, "Email"));
                member.addProperty("PASSWORD", text(data, "Password"));
                member.addProperty("COUNTRYCODE", text(data, "Country_Code").replace("+", ""));
                member.addProperty("MOBILE", text(data, "Contact_Mobile"));
                member.addProperty("COMMUNITYID", text(data, "CommunityId"));
                member.addProperty("DOB", text(data, "DOBYear") + "-" + text(data, "DOBMonth") + "-" + text(data, "DOBDay"));
                member.addProperty("PUBLISH", "0");
                member.addProperty("PAID", "0");
                member.addProperty("PHONEVERIFIED", "0");
                member.addProperty("HOROSCOPE", "0");
                member.addProperty("OTP", newCode());
                member.add("PHOTOS", new JsonArray());
                member.add("REGISTRATION", data.deepCopy());
                store.list("members").add(member);
            } else {
                member = store.member(memberId);
                if (member == null) {
                    return registrationError("618", "Incorrect Matrimony ID.");
                }
                for (String key : data.keySet()) {
                    member.getAsJsonObject("REGISTRATION").add(key, data.get(key));
                }
            }
            keepAsMemberFields(store, member, data);
            member.addProperty("REGSTEP", request.field("RegStep"));
            JsonObject answer = Reply.ok();
            JsonObject info = new JsonObject();
            info.addProperty("MATRIID", text(member, "MATRIID"));
            info.addProperty("CRTIME", String.valueOf(System.currentTimeMillis() / 1000));
            info.addProperty("SDE", "");
            info.addProperty("SDS", "");
            info.addProperty("SDSS", "");
            info.addProperty("RCF", "");
            answer.add("MEMBERPARTLYCASEONEINFO", info);
            answer.addProperty("PROOFENABLE", text(store.root(), "proofEnable"));
            return answer;
        }
    }

    /**
     * Keeps what a registration page sent as the member's own fields, as the seeded members hold them
     * and her profile, the match cards and the section editors read them: a picked key as the words
     * of the seed's list that the page's picker loads (by its ListId), the age from the date of birth,
     * the physical status and family keys as the section saves keep them, typed text as typed.
     */
    private static void keepAsMemberFields(Store store, JsonObject member, JsonObject data) {
        String[][] picked = {{"Profile_Created_By", "PROFILECREATEDBY", "2087"}, {"Religion", "RELIGION", "14"},
                {"Mother_TongueId", "MOTHERTONGUE", "13"}, {"Marital_Status", "MARITALSTATUS", "12"}, {"Country", "COUNTRY", "2"},
                {"Residing_State", "RESIDING_STATE", "16"}, {"Height", "HEIGHT", "9"}, {"Education_Selected", "EDUCATION", "40"},
                {"Occupation", "OCCUPATION", "41"}, {"ResidingCityId", "RESIDING_CITY", "27"}};
        for (String[] field : picked) {
            if (data.has(field[0])) {
                String[] words = label(OwnProfileHandlers.options(store, field[2]), text(data, field[0]));
                member.addProperty(field[1], words[1]);
                if (field[1].equals("EDUCATION")) {
                    member.addProperty("EDUCATION_CATEGORY", words[0]);
                }
            }
        }
        String[][] kept = {{"CasteText", "CASTE"}, {"Residing_Area", "RESIDING_STATE"}, {"Residing_City", "RESIDING_CITY"},
                {"Physical_Status", "PHYSICAL_STATUS"}, {"Family_Status", "FAMILY_STATUS"}, {"Family_Type", "FAMILY_TYPE"},
                {"About_Myself", "ABOUTME"}};
        for (String[] field : kept) {
            if (data.has(field[0])) {
                member.addProperty(field[1], text(data, field[0]).trim());
            }
        }
        if (!text(data, "DOBYear").isEmpty()) {
            LocalDate born = LocalDate.of(Integer.parseInt(text(data, "DOBYear")), Integer.parseInt(text(data, "DOBMonth")), Integer.parseInt(text(data, "DOBDay")));
            member.addProperty("AGE", String.valueOf(Period.between(born, LocalDate.now()).getYears()));
        }
    }

    /** The group and the words of a key among a list's options, which may be grouped (group to options); empty when not there. */
    private static String[] label(JsonObject options, String key) {
        for (String group : options.keySet()) {
            JsonElement value = options.get(group);
            if (value.isJsonObject() && value.getAsJsonObject().has(key)) {
                return new String[]{group, text(value.getAsJsonObject(), key)};
            }
        }
        return new String[]{"", text(options, key)};
    }

    /** editprofile/save: the horoscope page (20053) or the partner preference (20028). */
    static Object save(Request request) {
        Store store = request.store();
        String type = request.field("RequestType");
        synchronized (store) {
            if ("20053".equals(type)) {
                JsonObject member = store.member(request.field("MemberId"));
                JsonObject result = member == null ? Reply.error("618", "Incorrect Matrimony ID.") : Reply.ok();
                JsonObject answer = Reply.ok();
                if (member != null) {
                    JsonObject horoscope = JsonParser.parseString(request.field("HoroscopeData")).getAsJsonObject();
                    JsonObject birth = JsonParser.parseString(request.field("ReligionData")).getAsJsonObject();
                    member.add("HOROSCOPEDATA", horoscope);
                    member.add("BIRTHDATA", birth);
                    JsonObject pickers = store.root().getAsJsonObject("lists").getAsJsonObject("2094").getAsJsonObject("DOMAINFEATURES");
                    member.addProperty("STAR", label(pickers.getAsJsonObject("STAR").getAsJsonObject("VALUE"), text(horoscope, "Star"))[1]);
                    member.addProperty("RAASI", label(pickers.getAsJsonObject("RAASI").getAsJsonObject("VALUE"), text(horoscope, "Raasi"))[1]);
                    JsonObject info = new JsonObject();
                    info.add("PROOFLIST", store.root().has("proofList") ? store.root().get("proofList").deepCopy() : new JsonObject());
                    answer.add("MEMBERINFO", info);
                }
                answer.add("UPDATEHORODETAILS", result);
                return answer;
            }
            JsonObject member = store.member(request.field("MatriId"));
            JsonObject result = member == null ? Reply.error("618", "Incorrect Matrimony ID.") : Reply.ok();
            if (member != null) {
                JsonObject preference = JsonParser.parseString(request.field("PartnerPreference").isEmpty() ? "{}" : request.field("PartnerPreference")).getAsJsonObject();
                JsonObject saved = member.has("PARTNERPREFERENCE") ? member.getAsJsonObject("PARTNERPREFERENCE") : new JsonObject();
                if (preference.has("Age_From")) {
                    saved.addProperty("AGEFROM", text(preference, "Age_From"));
                }
                if (preference.has("Age_To")) {
                    saved.addProperty("AGETO", text(preference, "Age_To"));
                }
                for (String key : preference.keySet()) {
                    saved.add(key, preference.get(key));
                }
                JsonObject description = JsonParser.parseString(request.field("PartnerDescription").isEmpty() ? "{}" : request.field("PartnerDescription")).getAsJsonObject();
                if (description.has("Partner_Description")) {
                    saved.addProperty("DESCRIPTION", text(description, "Partner_Description"));
                }
                member.add("PARTNERPREFERENCE", saved);
            }
            JsonObject answer = Reply.ok();
            answer.add("MEMBERPARTNERINFO", result);
            return answer;
        }
    }

    /** The partner preference form (20027): sections, groups and fields holding the saved values. */
    static Object partnerForm(Request request, JsonObject member) {
        JsonObject saved = member.has("PARTNERPREFERENCE") ? member.getAsJsonObject("PARTNERPREFERENCE") : new JsonObject();
        boolean bride = "1".equals(text(member, "GENDER"));
        String ageFrom = text(saved, "AGEFROM").isEmpty() ? (bride ? "21" : "24") : text(saved, "AGEFROM");
        String ageTo = text(saved, "AGETO").isEmpty() ? (bride ? "28" : "32") : text(saved, "AGETO");
        JsonObject basic = new JsonObject();
        JsonObject age = new JsonObject();
        age.add("Age_From", field(ageFrom, ageFrom, "2", "Age From", "Age_From", "49"));
        age.add("Age_To", field(ageTo, ageTo, "2", "Age To", "Age_To", "50"));
        basic.add("AGE", age);
        JsonObject marital = new JsonObject();
        String looking = text(saved, "Looking_Status").isEmpty() ? "1" : text(saved, "Looking_Status");
        marital.add("Looking_Status", field(looking, "Unmarried", "4", "Marital Status", "Looking_Status", "12"));
        basic.add("MARITAL", marital);
        JsonObject about = new JsonObject();
        JsonObject aboutPartner = new JsonObject();
        aboutPartner.add("Partner_Description", field("", text(saved, "DESCRIPTION"), "3", "About Partner", "Partner_Description", "93"));
        about.add("DESCRIPTION", aboutPartner);
        JsonObject answer = Reply.ok();
        answer.add("Basic_Preferences", basic);
        answer.add("About_Partner", about);
        return answer;
    }

    private static JsonObject field(String key, String value, String displayType, String label, String dbField, String requestType) {
        JsonObject f = new JsonObject();
        f.addProperty("KEY", key);
        f.addProperty("VALUE", value);
        f.addProperty("FEATURE", "1");
        f.addProperty("DISPLAYTYPE", displayType);
        f.addProperty("LABEL", label);
        f.addProperty("DBFIELD", dbField);
        f.addProperty("REQUESTTYPE", requestType);
        return f;
    }

    /** Sends (RESEND) or, for a changed number (SAVE), stores the number and sends a new code. */
    static Object sendCode(Request request, JsonObject member) {
        JsonObject mobile = JsonParser.parseString(request.field("MobileData").isEmpty() ? "{}" : request.field("MobileData")).getAsJsonObject();
        if ("SAVE".equals(text(mobile, "Action"))) {
            if (text(mobile, "MobileNo").trim().isEmpty()) {
                return Reply.error("600", "Mobile number is required.");
            }
            member.addProperty("COUNTRYCODE", text(mobile, "CountryCode"));
            member.addProperty("MOBILE", text(mobile, "MobileNo"));
            member.addProperty("PHONEVERIFIED", "0");
        }
        member.addProperty("OTP", newCode());
        return ok("A verification code has been sent to +" + text(member, "COUNTRYCODE") + " " + text(member, "MOBILE") + ".");
    }

    /** Checks the code this server issued for the member; a right code verifies the number. */
    static Object verifyCode(Request request, JsonObject member) {
        if (text(member, "OTP").isEmpty() || !text(member, "OTP").equals(request.field("Pin").trim())) {
            return Reply.error("651", "The verification code is incorrect.");
        }
        member.addProperty("PHONEVERIFIED", "1");
        member.remove("OTP");
        return ok("Your mobile number has been verified.");
    }

    /**
     * Keeps an uploaded photo (its bytes in "photoFiles") and adds it to the member's photos; an ID
     * proof (ProofPhoto "Yes") is kept as the member's proof, as the trust badge keeps it.
     */
    static Object uploadPhoto(Request request, JsonObject member) {
        Store store = request.store();
        if (request.files().isEmpty() || request.files().get(0).bytes.length == 0) {
            return Reply.error("719", "Please choose a photo to upload.");
        }
        if ("Yes".equals(request.field("ProofPhoto"))) {
            JsonObject proof = new JsonObject();
            proof.addProperty("DOCTYPE", request.field("ProofCategory"));
            proof.addProperty("FILE", request.files().get(0).fileName);
            member.add("IDPROOF", proof);
            return Reply.ok();
        }
        JsonArray photos = member.has("PHOTOS") ? member.getAsJsonArray("PHOTOS") : new JsonArray();
        for (Request.Upload upload : request.files()) {
            String name = String.format(Locale.ROOT, "photos/%s-%d.jpg", text(member, "MATRIID"), photos.size() + 1);
            JsonObject file = new JsonObject();
            file.addProperty("NAME", name);
            file.addProperty("FIELD", upload.field);
            file.addProperty("BYTES", Base64.getEncoder().encodeToString(upload.bytes));
            store.list("photoFiles").add(file);
            photos.add(name);
        }
        member.add("PHOTOS", photos);
        return Reply.ok();
    }

    /** The reason given for the ID proof (at least 50 characters, as the screen asks). */
    static Object idProof(Request request, JsonObject member) {
        if (request.field("Reason").trim().length() < 50) {
            return Reply.error("600", "Please enter at least 50 characters.");
        }
        member.addProperty("IDPROOFREASON", request.field("Reason").trim());
        return Reply.ok();
    }

    /** A refused registration step; the page reads MEMBERPARTLYCASEONEINFO (its FRAUDALERT) on errors too. */
    private static JsonObject registrationError(String code, String description) {
        JsonObject answer = Reply.error(code, description);
        JsonObject info = new JsonObject();
        info.addProperty("FRAUDALERT", "");
        answer.add("MEMBERPARTLYCASEONEINFO", info);
        return answer;
    }

    private static JsonObject ok(String message) {
        JsonObject answer = Reply.ok();
        answer.addProperty("ERRORDESC", message);
        return answer;
    }

    private static String newCode() {
        return String.format(Locale.ROOT, "%06d", CODES.nextInt(1000000));
    }
}
