/*
 * Server stand-in (test-only): the log-in part's services — forgot password (7), the log-in OTP
 * sent to a mobile number (20107) and checked (20106), the new password set after an OTP log in
 * (20110), and the accounts on the other sites that share a member's mobile number (20105). The log
 * in with id and password or with a chosen account's SALT (1, 2) is CoreHandlers'.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.text;

public final class LoginHandlers {

    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginHandlers() {
    }

    public static void register(StandInServer server) {
        server.on("login/forgotpassword", LoginHandlers::forgotPassword);
        server.on("login/otpsend", LoginHandlers::sendOtp);
        server.on("login/otpverify", LoginHandlers::verifyOtp);
        server.on("login/resetpassword", LoginHandlers::setPassword);
        server.on("login/linkedaccounts", LoginHandlers::linkedAccounts);
    }

    /** Forgot password (7): the member with this id, e-mail or mobile number is mailed the password (list "mails"). */
    static Object forgotPassword(Request request) {
        Store store = request.store();
        synchronized (store) {
            JsonObject member = store.memberByLogin(request.field("LoginId"));
            if (member == null) {
                return Reply.error("601", "Matrimony ID / E-mail ID is not registered with us.");
            }
            JsonObject mail = new JsonObject();
            mail.addProperty("TO", text(member, "EMAIL"));
            mail.addProperty("MATRIID", text(member, "MATRIID"));
            mail.addProperty("TYPE", "FORGOTPASSWORD");
            store.list("mails").add(mail);
            return Reply.ok();
        }
    }

    /**
     * OTP (20107): a new six-digit code for the accounts of a mobile number, kept in the list "otps"
     * under a key that the answer gives (ENCRYPTMOBILE) and that the app sends back with the code.
     */
    static Object sendOtp(Request request) {
        Store store = request.store();
        synchronized (store) {
            String countryCode = request.field("CountryCode");
            String mobile = request.field("MobileNo");
            List<JsonObject> accounts = accountsOf(store, countryCode, mobile);
            if (accounts.isEmpty()) {
                return Reply.error("603", "This mobile number is not registered with us.");
            }
            boolean inactive = true;
            for (JsonObject account : accounts) {
                inactive &= !"1".equals(text(account, "PUBLISH"));
            }
            JsonObject otp = new JsonObject();
            otp.addProperty("MOBILEKEY", Long.toHexString(RANDOM.nextLong()) + Long.toHexString(store.nextId()));
            otp.addProperty("COUNTRYCODE", countryCode);
            otp.addProperty("MOBILE", mobile);
            otp.addProperty("OTP", String.format("%06d", RANDOM.nextInt(1_000_000)));
            otp.addProperty("VERIFIED", "0");
            store.list("otps").add(otp);
            JsonObject answer = Reply.ok();
            answer.addProperty("ENCRYPTMOBILE", text(otp, "MOBILEKEY"));
            answer.addProperty("INACTIVE", inactive ? "1" : "0");
            return answer;
        }
    }

    /**
     * Verify (20106): the code sent under that key logs in the accounts of its mobile number, with
     * the answer of the plain log in (one account, or the list of them to choose from). A code is
     * used once.
     */
    static Object verifyOtp(Request request) {
        Store store = request.store();
        synchronized (store) {
            JsonObject otp = store.find("otps", "MOBILEKEY", request.field("EncryptMobile"));
            if (otp == null || "1".equals(text(otp, "VERIFIED"))) {
                return Reply.error("604", "This OTP has expired. Please ask for a new one.");
            }
            if (!text(otp, "OTP").equals(request.field("Otp"))) {
                return Reply.error("605", "The OTP you entered is incorrect.");
            }
            otp.addProperty("VERIFIED", "1");
            List<JsonObject> accounts = accountsOf(store, text(otp, "COUNTRYCODE"), text(otp, "MOBILE"));
            Map<String, String> login = new LinkedHashMap<>();
            login.put("LoginId", text(otp, "MOBILE"));
            login.put("Password", text(accounts.get(0), "PASSWORD"));
            return CoreHandlers.login(new Request(request.path(), login, new ArrayList<>(), store));
        }
    }

    /**
     * Set password (20110): the member logged in by OTP (MatriId) sets a new password, with the key
     * of the mobile number that was verified (MobKey).
     */
    static Object setPassword(Request request) {
        Store store = request.store();
        synchronized (store) {
            JsonObject otp = store.find("otps", "MOBILEKEY", request.field("MobKey"));
            JsonObject member = store.member(request.field("MatriId"));
            if (otp == null || !"1".equals(text(otp, "VERIFIED")) || member == null
                    || !text(member, "MOBILE").equals(text(otp, "MOBILE"))) {
                return Reply.error("606", "Please verify your mobile number again.");
            }
            String password = request.field("NewPassword");
            if (password.isEmpty()) {
                return Reply.error("607", "Please enter a new password.");
            }
            if (!password.equals(request.field("ConfirmPassword"))) {
                return Reply.error("608", "The passwords do not match.");
            }
            member.addProperty("PASSWORD", password);
            return Reply.ok();
        }
    }

    /**
     * Linked accounts (20105): the accounts on every site registered with the mobile number of
     * LinkedMatriId, each with the password the app logs in with.
     */
    static Object linkedAccounts(Request request) {
        Store store = request.store();
        synchronized (store) {
            JsonObject member = store.member(request.field("LinkedMatriId"));
            if (member == null) {
                return Reply.error("601", "Matrimony ID / E-mail ID is not registered with us.");
            }
            JsonArray results = new JsonArray();
            for (JsonObject account : accountsOf(store, text(member, "COUNTRYCODE"), text(member, "MOBILE"))) {
                JsonObject result = new JsonObject();
                result.addProperty("NAME", text(account, "NAME"));
                result.addProperty("MATRIID", text(account, "MATRIID"));
                result.addProperty("PASSWORD", text(account, "PASSWORD"));
                result.addProperty("TITLE", text(account, "SITE").isEmpty() ? "Matrimony" : text(account, "SITE"));
                results.add(result);
            }
            JsonObject answer = Reply.ok();
            answer.add("RESULTS", results);
            return answer;
        }
    }

    /** The members registered with this mobile number (and country code, when one is given). */
    static List<JsonObject> accountsOf(Store store, String countryCode, String mobile) {
        List<JsonObject> accounts = new ArrayList<>();
        for (JsonObject member : store.findAll("members", "MOBILE", mobile)) {
            if (countryCode.isEmpty() || countryCode.equals(text(member, "COUNTRYCODE"))) {
                accounts.add(member);
            }
        }
        return accounts;
    }
}
