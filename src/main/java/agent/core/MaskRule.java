package agent.core;

/**
 * How the agent treats one view when it captures: whether the view's content is masked or
 * encrypted (for a group), how touches on it are shown, how its rule is matched, and which of its
 * attributes identify it (mode: 3 adds the content description, 4 the class name, 5 both).
 */
public class MaskRule {

    /**
     * How touches on the view are shown.
     */
    public enum TouchMode {
        NONE,
        DISPLAY,
        MASK
    }

    public final TouchMode touchMode;
    public final int mode;
    public final boolean ignoreSwipe;
    /**
     * The encryption group of the view's content, or null when it is not encrypted.
     */
    public final String groupName;
    public final boolean hidden;
    public final boolean encrypted;
    /**
     * The view is explicitly unmasked; such a rule wins over others when rules are sorted.
     */
    public final boolean exclusive;
    public final boolean matchAll;
    public final boolean fullMask;
    public final boolean strictMatch;
    public final boolean omitAnalytics;
    /**
     * Replaces the selector the view is matched by, when set.
     */
    public String selectorOverride;
    /**
     * The rule hides the view; a rule that does not apply leaves the view to its parent's style.
     */
    public final boolean applies;
    /**
     * A rule matching whole groups of views yields to the style of the nearest styled parent.
     */
    public final boolean inherits;
    /**
     * The view is left out of analytics: its events carry no names and it is skipped when
     * snapshots and click maps are collected.
     */
    public final boolean ignored;
    public final boolean sensitive;
    /**
     * An explicitly unmasked view lifts the password marking of the partly masked views below it.
     */
    public final boolean focusable;
    public final boolean unmaskable;
    public final TouchMode touchSensitivity;
    /**
     * Text shown in place of the masked text, when set.
     */
    public String label;

    public MaskRule(TouchMode touchMode, int mode, boolean ignoreSwipe, String groupName, boolean hidden, boolean encrypted,
                    boolean exclusive, Boolean matchAll, Boolean fullMask, Boolean strictMatch) {
        this(touchMode, mode, ignoreSwipe, groupName, hidden, encrypted, exclusive, matchAll, fullMask, strictMatch, false);
    }

    public MaskRule(TouchMode touchMode, int mode, boolean ignoreSwipe, String groupName, boolean hidden, boolean encrypted,
                    boolean exclusive, Boolean matchAll, Boolean fullMask, Boolean strictMatch, boolean omitAnalytics) {
        this.touchMode = touchMode;
        this.mode = mode;
        this.ignoreSwipe = ignoreSwipe;
        this.groupName = groupName;
        this.hidden = hidden;
        this.encrypted = encrypted;
        this.exclusive = exclusive;
        this.matchAll = matchAll != null && matchAll;
        this.fullMask = fullMask != null && fullMask;
        this.strictMatch = strictMatch != null && strictMatch;
        this.omitAnalytics = omitAnalytics;
        this.applies = hidden;
        this.inherits = this.matchAll;
        this.ignored = omitAnalytics;
        this.sensitive = omitAnalytics;
        this.focusable = exclusive;
        this.unmaskable = !this.fullMask;
        this.touchSensitivity = touchMode;
    }

    /**
     * Whether the rule changes anything: it masks, encrypts for a group, or unmasks.
     */
    public boolean isActive() {
        return hidden || groupName != null || exclusive;
    }

    /**
     * The view's text is masked where it is drawn; content encrypted for a group is masked as a
     * whole view instead.
     */
    public boolean isMasking() {
        return hidden && groupName == null;
    }

    public boolean isMasked() {
        return hidden;
    }

    /**
     * The view's value is encrypted for a group; its region is painted with the value paint.
     */
    public boolean isValueMask() {
        return groupName != null;
    }

    /**
     * Masked text of a fully masked view is drawn as blanks, other masked text as stars.
     */
    public boolean shouldBlank() {
        return fullMask;
    }

    /**
     * Collects the fields of a rule read from the configuration.
     */
    public static class Builder {
        public TouchMode touchMode = TouchMode.DISPLAY;
        public int mode = 1;
        public boolean ignoreSwipe;
        public String groupName;
        public boolean matchAll;
        public boolean fullMask;
        public boolean strictMatch;
        public boolean omitAnalytics;

        public Builder() {
        }

        /**
         * A rule built from the configuration masks its view.
         */
        public MaskRule build() {
            return new MaskRule(touchMode, mode, ignoreSwipe, groupName, true, groupName != null, false,
                    matchAll, fullMask, strictMatch, omitAnalytics);
        }
    }
}
