/*
 * Lists UI event kinds, each with a display label and a numeric category, indexes them by label,
 * and offers checks that group kinds by category or by gesture.
 */
package app.events;

import java.util.HashMap;
import java.util.Map;

public enum UiEventType {

    Back("Navigate back", 2),
    Activity("View Loaded", 4),
    Tap("Tap", 0),
    SetText("SetText", 3),
    LongPress("Long Press", 0),
    Swipe("Swipe", 1),
    ZoomOut("Zoom Out", 1),
    ZoomIn("Zoom In", 1),
    Scroll("Scroll", 1),
    Tilt("Tilt", 2),

    UnHandledException("UnHandledException", 4),
    Alert("Alert", 4),
    NonNative("NonNative", 4),
    PageUnload("PageUnload", 3),
    Background("Background", 2),
    ;

    public String label;
    public int category;

    UiEventType(String label, int category) {
        this.label = label;
        this.category = category;
    }

    @Override
    public String toString() {
        return label;
    }

    /**
     * Keyed by label, not constant name: "View Loaded" finds Activity, while "Activity" returns
     * null.
     */
    public static Map<String, UiEventType> byLabel = new HashMap<>();
    static {
        for (UiEventType t : values()) {
            byLabel.put(t.label, t);
        }
    }

    /**
     * True for category 0 (Tap, LongPress) and category 1 (Swipe, ZoomOut, ZoomIn, Scroll); null
     * gives false because both checks guard against it.
     */
    public static boolean isNotTrackable(UiEventType type) {
        return (type != null && type.category == 0) || isCategoryOne(type);
    }

    public static boolean isCategoryOne(final UiEventType type) {
        if (type == null)
            return false;
        return 1 == type.category;
    }

    public static boolean isPointerGesture(UiEventType type) {
        return type == Tap
                || type == LongPress;
    }
}
