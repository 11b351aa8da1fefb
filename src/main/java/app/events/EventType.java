/*
 * Lists event kinds, each carrying a numeric code and a string name, and indexes them in two
 * static lookup maps built when the enum is initialized.
 */
package app.events;

import java.util.HashMap;
import java.util.Map;

public enum EventType {
    userEvent(0, "userEvent"),
    crashReport(1, "crashReport"),
    custom(2, "custom"),
    configuration(3, "configuration"),
    rawCapture(4, "rawCapture"),
    domEvent(5, "domEvent"),
    deviceStats(6, "deviceStats"),
    batchEvent(7, "batchEvent"),
    clickMap(8, "clickMap"),
    thirdPartyEvent(9, "thirdPartyEvent"),
    debug(10, "debug")
    ;

    public int code;
    public String name;

    EventType(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Declared before the static block, so both maps already exist when it fills them; looking up
     * an unknown code or name returns null.
     */
    public static Map<Integer, EventType> byCode = new HashMap<>();
    public static Map<String, EventType> byName = new HashMap<>();

    static {
        for (EventType t : values()) {
            byCode.put(t.code, t);
            byName.put(t.name, t);
        }
    }
}
