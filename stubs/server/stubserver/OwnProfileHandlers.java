/*
 * Server stand-in (test-only): the member's own profile — e-mail change (settings/email, 2049,
 * checked against the member's password and old e-mail), horoscope generation (horoscope/generate:
 * 2037 prefill, 2043 generate, and the horoscope upload, a multipart post with HoroscopeRequest 2),
 * the trust badges (verification/trustbadges, 20120: contact, identity, professional and profile) and the photo order and deletion
 * (photo/manage, 26; the first photo is the profile photo). Saved on the member in the Store.
 * It also answers, for the member's own profile, what other parts' routes answer for theirs:
 * the free-text sections saved through editprofile/save (about me 2069, about family 20006, the
 * gothram of the religious section 20015, the name, physical status, height and profile creator of the basic details 2081, the
 * family details 20005 answered with the popup its editor reads), her own sections'
 * forms with her stored values (editprofile/data: about me, basic and family details, about family), the
 * member's own number (profile/phonenumber, 300, asked with her own id), a number change and its
 * PIN (settings/mobileotp and settings/verifymobile, 2047/2048) and the badge document upload
 * (verification/idproof, 20061, a multipart post); anything else goes on to the other part's route.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class OwnProfileHandlers {

    private OwnProfileHandlers() {
    }

    public static void register(StandInServer server) {
        server.on("settings/email", StandInServer.member(OwnProfileHandlers::email));
        server.on("horoscope/generate", StandInServer.member(OwnProfileHandlers::horoscope));
        server.on("verification/trustbadges", StandInServer.member(OwnProfileHandlers::trustBadges));
        server.on("photo/manage", StandInServer.member(OwnProfileHandlers::managePhotos));
        server.on("editprofile/save", OwnProfileHandlers::saveSection);
        server.on("editprofile/data", StandInServer.member(OwnProfileHandlers::sectionForm));
        server.on("profile/phonenumber", StandInServer.member(OwnProfileHandlers::ownNumber));
        server.on("settings/mobileotp", StandInServer.member(OwnProfileHandlers::changeNumber));
        server.on("settings/verifymobile", StandInServer.member(OwnProfileHandlers::verifyNumber));
        server.on("verification/idproof", StandInServer.member(OwnProfileHandlers::badgeDocument));
    }

    /**
     * A free-text section (about me, about family): NewValue replaces the member's text; the
     * religious section (20015): the gothram she typed (GothramText in NewValues) replaces hers.
     */
    static Object saveSection(Request request) {
        if ("2081".equals(request.field("RequestType"))) {
            return saveBasicDetails(request);
        }
        String field = "2069".equals(request.field("RequestType")) ? "ABOUTME"
                : "20006".equals(request.field("RequestType")) ? "ABOUTFAMILY"
                : "20015".equals(request.field("RequestType")) ? "GOTHRAM" : null;
        if (field == null) {
            JsonObject answer = (JsonObject) HomeHandlers.profileDetails(request);
            if ("20005".equals(request.field("RequestType"))) {
                // her family details, kept as the home prompt keeps them; the section editor reads the popup
                answer.add("SHOWPOPUP", new JsonObject());
            }
            return answer;
        }
        JsonObject values = field.equals("GOTHRAM") ? JsonParser.parseString(request.field("NewValues")).getAsJsonObject() : null;
        Store store = request.store();
        synchronized (store) {
            JsonObject member = store.member(request.field("MatriId"));
            JsonObject result = member == null ? Reply.error("618", "Incorrect Matrimony ID.") : Reply.ok();
            if (member != null && (values == null || values.has("GothramText"))) {
                member.addProperty(field, (values == null ? request.field("NewValue") : Store.text(values, "GothramText")).trim());
            }
            JsonObject answer = Reply.ok();
            answer.add("MEMBERINFO", result);
            answer.add("SHOWPOPUP", new JsonObject());
            return answer;
        }
    }

    /**
     * Basic details (2081): the Name in PersonalData replaces hers, and so does a picked Physical_Status (its key);
     * a picked Height and Profile_Created_By (keys) are kept as their display text, which her profile and the other screens read.
     */
    static Object saveBasicDetails(Request request) {
        JsonObject personal = JsonParser.parseString(request.field("PersonalData").isEmpty() ? "{}" : request.field("PersonalData")).getAsJsonObject();
        Store store = request.store();
        synchronized (store) {
            JsonObject member = store.member(request.field("MatriId"));
            JsonObject result = member == null ? Reply.error("618", "Incorrect Matrimony ID.") : Reply.ok();
            if (member != null) {
                if (personal.has("Name")) {
                    member.addProperty("NAME", Store.text(personal, "Name").trim());
                }
                if (personal.has("Physical_Status")) {
                    member.addProperty("PHYSICAL_STATUS", Store.text(personal, "Physical_Status"));
                }
                if (personal.has("Height")) {
                    member.addProperty("HEIGHT", Store.text(options(store, "9"), Store.text(personal, "Height")));
                }
                if (personal.has("Profile_Created_By")) {
                    member.addProperty("PROFILECREATEDBY", Store.text(options(store, "2087"), Store.text(personal, "Profile_Created_By")));
                }
            }
            JsonObject answer = Reply.ok();
            answer.add("MEMBERINFO", result);
            answer.add("SHOWPOPUP", new JsonObject());
            return answer;
        }
    }

    /** The options (key to display text) of the seed's list of that code (its "lists"). */
    static JsonObject options(Store store, String code) {
        JsonObject list = store.root().getAsJsonObject("lists").getAsJsonObject(code);
        return list.getAsJsonObject(list.keySet().iterator().next()).getAsJsonObject("VALUE");
    }

    /**
     * Her own sections' form: about me (2053), basic details (2054), family details (2058) and
     * about family (2059) with her stored values (the family keys as saved through 20005); a
     * picked option's key shows as its label in the seed's list of that picker (LISTS). Any
     * other section is the partner form.
     */
    static Object sectionForm(Request request, JsonObject member) {
        if (!java.util.Arrays.asList("2053", "2054", "2058", "2059").contains(request.field("RequestType"))) {
            return RegistrationHandlers.partnerForm(request, member);
        }
        JsonObject answer = Reply.ok();
        answer.addProperty("PAID_STATUS", Store.text(member, "PAID"));
        answer.add("MEMBERINFO", stored(request.store(), member, "NAME", "NAME", "PROFILE_CREATED_BY", "PROFILECREATEDBY", "HEIGHT", "HEIGHT",
                "PHYSICAL_STATUS", "PHYSICAL_STATUS", "ABOUT_MYSELF", "ABOUTME"));
        answer.add("MEMBERFAMILYINFO", stored(request.store(), member, "FAMILY_TYPE", "FAMILY_TYPE", "FAMILY_STATUS", "FAMILY_STATUS",
                "BROTHERS", "BROTHERS", "BROTHERS_MARRIED", "BROTHERS_MARRIED", "SISTERS", "SISTERS", "SISTERS_MARRIED", "SISTERS_MARRIED",
                "FATHER_OCCUPATION", "FATHER_OCCUPATION", "MOTHER_OCCUPATION", "MOTHER_OCCUPATION", "FAMILY_ORIGIN", "FAMILY_ORIGIN",
                "FATHER_NAME", "FATHER_NAME", "MOTHER_NAME", "MOTHER_NAME", "FATHER_NATIVE_PLACE", "FATHER_NATIVE_PLACE",
                "MOTHER_NATIVE_PLACE", "MOTHER_NATIVE_PLACE", "FATHER_HOUSE_NAME", "FATHER_HOUSE_NAME", "MOTHER_HOUSE_NAME", "MOTHER_HOUSE_NAME",
                "ABOUT_FAMILY", "ABOUTFAMILY"));
        return answer;
    }

    /** The picker lists (2076 request codes in the seed's "lists") of the form fields that hold a picked key. */
    private static final java.util.Map<String, String> LISTS = java.util.Map.of("PROFILE_CREATED_BY", "2087", "HEIGHT", "20001",
            "PHYSICAL_STATUS", "20002", "FAMILY_TYPE", "2083", "FAMILY_STATUS", "2084", "BROTHERS", "2085", "SISTERS", "2085",
            "BROTHERS_MARRIED", "2086", "SISTERS_MARRIED", "2086");

    /** Form fields (KEY and VALUE) from the member's stored values, as pairs of field and store name. */
    private static JsonObject stored(Store store, JsonObject member, String... fieldsAndNames) {
        JsonObject section = new JsonObject();
        for (int i = 0; i + 1 < fieldsAndNames.length; i += 2) {
            String value = Store.text(member, fieldsAndNames[i + 1]);
            JsonObject options = LISTS.containsKey(fieldsAndNames[i]) ? options(store, LISTS.get(fieldsAndNames[i])) : null;
            JsonObject field = new JsonObject();
            field.addProperty("KEY", value);
            field.addProperty("VALUE", options != null && options.has(value) ? Store.text(options, value) : value);
            section.add(fieldsAndNames[i], field);
        }
        return section;
    }

    /** The member's own number and her parent's, as country code - number. */
    static Object ownNumber(Request request, JsonObject member) {
        if (!request.field("MatriId").equalsIgnoreCase(request.field("OppMatriId"))) {
            return ProfileHandlers.phoneNumber(request);
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("CONTACTNUM", Store.text(member, "COUNTRYCODE") + "-" + Store.text(member, "MOBILE"));
        detail.addProperty("PARENTCOUNTRYCODE", Store.text(member, "PARENTCOUNTRYCODE"));
        detail.addProperty("PARENTCONTACTNUM", Store.text(member, "PARENTMOBILE"));
        JsonObject answer = Reply.ok();
        answer.add("PHONEDETAIL", detail);
        return answer;
    }

    /** A changed number (PriMobileNo in MobileData) is kept unverified until its new PIN comes back. */
    static Object changeNumber(Request request, JsonObject member) {
        JsonObject mobile = JsonParser.parseString(request.field("MobileData").isEmpty() ? "{}" : request.field("MobileData")).getAsJsonObject();
        String number = Store.text(mobile, "PriMobileNo").trim();
        if (!number.isEmpty()) {
            if (!number.matches("[0-9]{6,15}")) {
                return Reply.error("714", "Enter a valid mobile number.");
            }
            member.addProperty("COUNTRYCODE", Store.text(mobile, "PriMobileCountryCode").replace("+", ""));
            member.addProperty("MOBILE", number);
            member.addProperty("PHONEVERIFIED", "0");
        }
        return RegistrationHandlers.sendCode(request, member);
    }

    /** The PIN check, answered with the member's verified state as the verify screen reads it. */
    static Object verifyNumber(Request request, JsonObject member) {
        JsonObject answer = (JsonObject) RegistrationHandlers.verifyCode(request, member);
        if ("200".equals(Store.text(answer, "RESPONSECODE"))) {
            answer.addProperty("ERRORDESC", "Success");
            JsonObject cookie = new JsonObject();
            cookie.addProperty("RESPONSECODE", "200");
            cookie.addProperty("PHONE_VERIFIED", "1");
            answer.add("COOKIEINFO", cookie);
        }
        return answer;
    }

    /**
     * A trust-badge document (BadgeImage, BadgeType, DocType, Side), kept as her ID proof or, for the
     * professional and profile badges, her professional or profile proof; the reason form goes on as before.
     */
    static Object badgeDocument(Request request, JsonObject member) {
        if (request.files().isEmpty()) {
            return RegistrationHandlers.idProof(request, member);
        }
        if (request.files().get(0).bytes.length == 0) {
            return Reply.error("720", "Choose the document image.");
        }
        JsonObject proof = new JsonObject();
        proof.addProperty("BADGETYPE", request.field("BadgeType"));
        proof.addProperty("DOCTYPE", request.field("DocType"));
        proof.addProperty("SIDE", request.field("Side"));
        proof.addProperty("FILE", request.files().get(0).fileName);
        String badge = request.field("BadgeType");
        member.add("Professional".equals(badge) ? "PROFESSIONALPROOF" : "Profile".equals(badge) ? "PROFILEPROOF" : "IDPROOF", proof);
        return Reply.ok();
    }

    static Object email(Request request, JsonObject member) {
        Store store = request.store();
        if ("2050".equals(request.field("RequestType"))) {
            // the form's load: the e-mail ID now on the profile
            JsonObject answer = Reply.ok();
            JsonObject user = new JsonObject();
            user.addProperty("EMAIL", Store.text(member, "EMAIL"));
            answer.add("USERDET", user);
            return answer;
        }
        if (!Store.text(member, "PASSWORD").equals(request.field("Password"))) {
            return Reply.error("621", "Incorrect password.");
        }
        String email = request.field("NewEmail").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.error("622", "Enter a valid e-mail ID.");
        }
        if (store.find("members", "EMAIL", email) != null) {
            return Reply.error("623", "This e-mail ID is already registered.");
        }
        member.addProperty("EMAIL", email);
        JsonObject answer = Reply.ok();
        answer.addProperty("MESSAGE", "Your e-mail ID has been changed.");
        JsonObject user = new JsonObject();
        user.addProperty("COMMUNITYID", Store.text(member, "COMMUNITYID"));
        user.addProperty("EMAIL", email);
        answer.add("USERDET", user);
        return answer;
    }

    static Object horoscope(Request request, JsonObject member) {
        if ("2".equals(request.field("HoroscopeRequest"))) {
            if (request.files().isEmpty()) {
                return Reply.error("624", "Choose the horoscope image.");
            }
            member.addProperty("HOROSCOPE", "1");
            member.addProperty("HOROSCOPEFILE", request.files().get(0).fileName);
            return Reply.ok();
        }
        if ("2037".equals(request.field("RequestType"))) {
            JsonObject answer = Reply.ok();
            answer.addProperty("DOB", Store.text(member, "DOB"));
            answer.addProperty("STAR", Store.text(member, "STAR"));
            answer.addProperty("RAASI", Store.text(member, "RAASI"));
            return answer;
        }
        member.addProperty("HOROSCOPE", "1");
        JsonObject generated = new JsonObject();
        for (String field : new String[]{"DateofBirth", "TimeofBirth", "CountrySel", "StateSel", "CitySel", "chartSel", "Language", "TimeCorrection"}) {
            generated.addProperty(field, request.field(field));
        }
        member.add("HOROSCOPEGENERATED", generated);
        JsonObject answer = Reply.ok();
        answer.addProperty("ASTROPACK", Store.text(request.store().root(), "astroPack"));
        answer.addProperty("HOROSCOPEURL", "horoscope/view?MatriId=" + Store.text(member, "MATRIID"));
        return answer;
    }

    static Object trustBadges(Request request, JsonObject member) {
        JsonObject badges = new JsonObject();
        JsonObject contact = new JsonObject();
        contact.addProperty("CONTACTVERIFIED", Store.text(member, "PHONEVERIFIED"));
        contact.addProperty("CONTACTSTATUS", "1".equals(Store.text(member, "PHONEVERIFIED")) ? "Mobile number verified" : "Verify your mobile number");
        badges.add("CONTACT", contact);
        JsonObject identity = new JsonObject();
        JsonObject proof = member.has("IDPROOF") ? member.getAsJsonObject("IDPROOF") : new JsonObject();
        identity.addProperty("IDENTITYSTATUS", member.has("IDPROOF") ? "2" : "0");
        identity.addProperty("IDENTITYSUBSTATUS", member.has("IDPROOF") ? "Your ID proof is being verified" : "");
        identity.addProperty("IDENTITYCATEGORY", Store.text(proof, "DOCTYPE"));
        identity.addProperty("IDENTITYTITLE", "Add ID proof");
        identity.addProperty("IDENTITYSUBTITLE", "Verify your identity with a government ID");
        badges.add("IDENTITY", identity);
        JsonObject professional = new JsonObject();
        boolean professionalProof = member.has("PROFESSIONALPROOF");
        professional.addProperty("PROFESSTITLE", "Add professional badge");
        professional.addProperty("PROFESSSUBTITLE", "Verify your education or occupation");
        professional.addProperty("PROFESSEDUCATIONSHOW", "1");
        professional.addProperty("PROFESSSALARYSHOW", "0");
        professional.addProperty("PROFESSSHOWSUBTITLE", "0");
        professional.addProperty("PROFESSSHOWSTATUS", "0");
        // a kept document is being verified ("1") until the reviewers mark it (STATUS; above "2": turned down)
        String proofStatus = !professionalProof ? "0" : Store.text(member.getAsJsonObject("PROFESSIONALPROOF"), "STATUS");
        proofStatus = proofStatus.isEmpty() ? "1" : proofStatus;
        professional.addProperty("EDUCATIONSTATUS", proofStatus);
        professional.addProperty("PROFESSSTATUS", !professionalProof ? "" : Integer.parseInt(proofStatus) > 2 ? "Your document was not accepted"
                : "Your document is being verified");
        professional.addProperty("OCCUPATIONSTATUS", "0");
        badges.add("PROFESSIONAL", professional);
        JsonObject profile = new JsonObject();
        // with no photo yet she is asked to add one before the selfie
        profile.addProperty("VIEWPROFILE", member.has("PHOTOS") && member.getAsJsonArray("PHOTOS").size() > 0 ? "0" : "1");
        profile.addProperty("PROFILETITLE", "Add profile badge");
        profile.addProperty("PROFILESUBTITLE", "Verify that your photos are yours");
        profile.addProperty("PROFILESTATUS", member.has("PROFILEPROOF") ? "Your photos are being verified" : "");
        profile.addProperty("PROFILESUBSTATUS", "");
        profile.addProperty("ERRORMSG", "");
        profile.addProperty("PROFILEVERIFIED", "0");
        profile.addProperty("PROFILETYPE", "1");
        profile.addProperty("LOCATION", "India".equalsIgnoreCase(Store.text(member, "COUNTRY")) ? "98" : "");
        badges.add("PROFILE", profile);
        JsonObject answer = Reply.ok();
        answer.add("BADGES", badges);
        int level = ("1".equals(Store.text(member, "PHONEVERIFIED")) ? 1 : 0) + (member.has("IDPROOF") ? 1 : 0) + (professionalProof ? 1 : 0)
                + (member.has("PROFILEPROOF") ? 1 : 0);
        answer.addProperty("LEVELS", String.valueOf(level));
        answer.addProperty("GESTUREIMGURL", "");
        return answer;
    }

    /**
     * PhotoNo counts the member's photos from 1. Action "2" deletes that photo; any other action
     * makes it the first one, the profile photo.
     */
    static Object managePhotos(Request request, JsonObject member) {
        JsonArray photos = member.has("PHOTOS") ? member.getAsJsonArray("PHOTOS") : new JsonArray();
        int index;
        try {
            index = Integer.parseInt(request.field("PhotoNo")) - 1;
        } catch (NumberFormatException e) {
            index = -1;
        }
        if (index < 0 || index >= photos.size()) {
            return Reply.error("625", "No such photo.");
        }
        JsonElement photo = photos.remove(index);
        if (!"2".equals(request.field("Action"))) {
            JsonArray ordered = new JsonArray();
            ordered.add(photo);
            ordered.addAll(photos);
            photos = ordered;
        }
        member.add("PHOTOS", photos);
        return Reply.ok();
    }
}
