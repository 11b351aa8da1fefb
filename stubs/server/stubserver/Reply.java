/*
 * Server stand-in (test-only): the answer shapes every part shares. The app reads
 * RESPONSECODE ("200" = done) and ERRORDESC from every answer.
 */
package stubserver;

import com.google.gson.JsonObject;

public final class Reply {

    private Reply() {
    }

    /** {"RESPONSECODE":"200","ERRORDESC":"Success"} — add the answer's own fields to it. */
    public static JsonObject ok() {
        return withCode("200", "Success");
    }

    /** An answer the app shows as an error. */
    public static JsonObject error(String code, String description) {
        return withCode(code, description);
    }

    private static JsonObject withCode(String code, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("RESPONSECODE", code);
        o.addProperty("ERRORDESC", description);
        return o;
    }
}
