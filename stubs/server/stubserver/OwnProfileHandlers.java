/*
 * Server stand-in (test-only): the member's own profile — e-mail change (settings/email, 2049,
 * checked against the member's password and old e-mail), horoscope generation (horoscope/generate:
 * 2037 prefill, 2043 generate, and the horoscope upload, a multipart post with HoroscopeRequest 2),
 * the trust badges (verification/trustbadges, 20120) and the photo order and deletion
 * (photo/manage, 26; the first photo is the profile photo). Saved on the member in the Store.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class OwnProfileHandlers {

    private OwnProfileHandlers() {
    }

    public static void register(StandInServer server) {
        server.on("settings/email", OwnProfileHandlers::email);
        server.on("horoscope/generate", OwnProfileHandlers::horoscope);
        server.on("verification/trustbadges", OwnProfileHandlers::trustBadges);
        server.on("photo/manage", OwnProfileHandlers::managePhotos);
    }

    static Object email(Request request) {
        Store store = request.store();
        synchronized (store) {
            JsonObject member = store.member(request.field("MatriId"));
            if (member == null) {
                return Reply.error("618", "Incorrect Matrimony ID.");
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
    }

    static Object horoscope(Request request) {
        Store store = request.store();
        synchronized (store) {
            JsonObject member = store.member(request.field("MatriId"));
            if (member == null) {
                return Reply.error("618", "Incorrect Matrimony ID.");
            }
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
            JsonObject answer = Reply.ok();
            answer.addProperty("ASTROPACK", "0");
            answer.addProperty("HOROSCOPEURL", "horoscope/view?MatriId=" + Store.text(member, "MATRIID"));
            return answer;
        }
    }

    static Object trustBadges(Request request) {
        Store store = request.store();
        synchronized (store) {
            JsonObject member = store.member(request.field("MatriId"));
            if (member == null) {
                return Reply.error("618", "Incorrect Matrimony ID.");
            }
            JsonObject badges = new JsonObject();
            JsonObject contact = new JsonObject();
            contact.addProperty("CONTACTVERIFIED", Store.text(member, "PHONEVERIFIED"));
            badges.add("CONTACT", contact);
            JsonObject identity = new JsonObject();
            identity.addProperty("IDENTITYSTATUS", member.has("IDPROOF") ? "2" : "0");
            badges.add("IDENTITY", identity);
            JsonObject answer = Reply.ok();
            answer.add("BADGES", badges);
            int level = ("1".equals(Store.text(member, "PHONEVERIFIED")) ? 1 : 0) + (member.has("IDPROOF") ? 1 : 0);
            answer.addProperty("LEVELS", String.valueOf(level));
            answer.addProperty("GESTUREIMGURL", "");
            return answer;
        }
    }

    /**
     * PhotoNo counts the member's photos from 1. Action "2" deletes that photo; any other action
     * makes it the first one, the profile photo.
     */
    static Object managePhotos(Request request) {
        Store store = request.store();
        synchronized (store) {
            JsonObject member = store.member(request.field("MatriId"));
            if (member == null) {
                return Reply.error("618", "Incorrect Matrimony ID.");
            }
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
}
