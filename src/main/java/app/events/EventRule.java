package app.events;

import android.annotation.SuppressLint;

public class EventRule {
    public final String name;
    public final String fireRate;
    public final Integer ruleId;
    public final String ruleValue;
    public final int labelId;

    public boolean complete;

    /**
     * labelId is unboxed into an int field, so a null labelId throws NullPointerException.
     */
    public EventRule(String name, String fireRate, Integer ruleId, String ruleValue, Integer labelId) {
        this.name = name;
        this.fireRate = fireRate;
        this.ruleId = ruleId;
        this.ruleValue = ruleValue;
        this.labelId = labelId;
    }

    /**
     * The format uses %d with no locale, so digits follow the default locale; the annotation
     * silences the lint warning about that.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {
        return String.format("Event: [name=%s; fireRate=%s; " +
                        "ruleId=%d; ruleValue=%s;labelId=%d;isCompleted=%b]", name, fireRate,
                ruleId, ruleValue, labelId, complete);
    }
}
