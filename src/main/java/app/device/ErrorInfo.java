package app.device;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.capture.CrashEventProcessor;
import app.event.json.JsonSource;

/**
 * A crash report: the exception, its stack trace, the screen (the crashing thread), the other
 * threads' stacks, and build fields added by the crash processor.
 */
public class ErrorInfo implements JsonSource {
    public final String exceptionName;
    public final String cause;
    public final String stackTrace;
    public final String screen;
    public final List<CrashEventProcessor.ThreadStackInfo> threads;
    public final Object sessionInfo;
    public final Object deviceInfo;
    public final Object userInfo;
    public final Map<String, String> fields = new LinkedHashMap<>();

    public ErrorInfo(String exceptionName, String cause, String stackTrace, String screen,
                     List<CrashEventProcessor.ThreadStackInfo> threads, Object sessionInfo, Object deviceInfo, Object userInfo) {
        this.exceptionName = exceptionName;
        this.cause = cause;
        this.stackTrace = stackTrace;
        this.screen = screen;
        this.threads = threads;
        this.sessionInfo = sessionInfo;
        this.deviceInfo = deviceInfo;
        this.userInfo = userInfo;
    }

    public void addField(String key, String value) {
        fields.put(key, value);
    }

    @Override
    public JSONObject buildJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("exceptionName", exceptionName);
            json.put("cause", cause);
            json.put("stackTrace", stackTrace);
            json.put("screen", screen);
            JSONArray array = new JSONArray();
            for (CrashEventProcessor.ThreadStackInfo t : threads) {
                JSONObject thread = new JSONObject();
                thread.put("name", t.threadName);
                thread.put("state", t.threadState);
                thread.put("stackTrace", t.stackTrace);
                array.put(thread);
            }
            json.put("threads", array);
            json.putOpt("sessionInfo", sessionInfo);
            json.putOpt("deviceInfo", deviceInfo);
            json.putOpt("userInfo", userInfo);
            for (Map.Entry<String, String> e : fields.entrySet()) {
                json.putOpt(e.getKey(), e.getValue());
            }
        } catch (Exception ignore) {
        }
        return json;
    }

    @Override
    public String toString() {
        return "ErrorInfo[" + exceptionName + ": " + cause + "]";
    }
}
