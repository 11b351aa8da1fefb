/*
 * Holds the masking rules of one screen and decides how each view on it is masked. Construction
 * merges up to three rule collections, with a later equal rule replacing an earlier one, and
 * records whether any rule has a selector or class names. matchRule first gathers the visibility
 * flags of rules equal to the view's property and picks one by matchOrder; without a match it
 * compares the screen's level with a level taken from the view's class. merge combines a screen's
 * rules with the default screen's, and a per-thread scratch list is reused across matchRule calls.
 */
package app.events2;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import agent.core.MaskRule;
import common.util.GeneralUtils;
import app.log.Logger;
import app.log.LoggerProvider;
import app.viewscan.ClassKeyedMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SensitiveScreenRules{
    /**
     * Case-insensitive lookup, so "Strict" and "STRICT" both give 5.
     */
    public static final Map<String, Integer> levelByName;
    /**
     * Filled in the static block with "draw" as 0 and "text" as 1.
     */
    public static final Map<String, Integer> typeLevels;
    /**
     * matchRule turns these labels into view levels: Input and DateSelector 1, WebView 2, Label 3,
     * anything else 5.
     */
    public static ClassKeyedMap<String> viewLabels = new ClassKeyedMap<>();
    // Active rules come first, then exclusive ones
    public static final Comparator<MaskRule> matchOrder = new Comparator() {
        public int compare(Object o1, Object o2) {
            MaskRule one = (MaskRule) o1;
            MaskRule two = (MaskRule) o2;
            // Exclusivity only breaks ties between two inactive rules; two active rules compare
            // equal, and because Collections.sort is stable, equal rules keep the order in which
            // they were collected.
            return !one.isActive() ? (!two.isActive() ? (one.exclusive ? (two.exclusive ? 0 : -1) : (two.exclusive ? 1 : 0)) : 1) : (two.isActive() ? 0 : -1);
        }
    };

    static {
        viewLabels.put(TextView.class, "Label");
        viewLabels.put(EditText.class, "Input");
        viewLabels.put(DatePicker.class, "DateSelector");
        viewLabels.put(WebView.class, "WebView");
        Map<String, Integer> aMap = new HashMap<>();
        aMap.put("editable", 1);
        aMap.put("input", 2);
        aMap.put("textual", 3);
        aMap.put("strict", 5);
        aMap.put("analytics", 4);
        levelByName = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        levelByName.putAll(aMap);
        typeLevels = new HashMap<>();
        typeLevels.put("draw", 0);
        typeLevels.put("text", 1);
    }

    public static final Logger LOG = LoggerProvider.createLogger(SensitiveScreenRules.class);
    /**
     * Each thread gets its own list, which matchRule fills and then empties in its finally block.
     */
    public static final ThreadLocal<List<MaskRule>> pendingMatches = new ThreadLocal<List<MaskRule>>() {
        public List<MaskRule> initialValue() {
            return new ArrayList();
        }
    };
    /**
     * Synchronized LinkedList; iteration must hold its lock, which the constructor's scans do not
     * take but merge and matchRule do.
     */
    public final Collection<MaskViewProperty> rules;
    public final String screenName;
    /**
     * Set once any rule has non-empty classNames.
     */
    public boolean hasTagRules;
    /**
     * Set once any rule has a non-empty selector.
     */
    public boolean hasNameRule;
    /**
     * Screen sensitivity compared in matchRule against the level of the view's type.
     */
    public Integer level;
    public final boolean strict;
    public final int mode;

    public SensitiveScreenRules(String screenName, int sensitiveLevel, Collection<MaskViewProperty> defaultRules, Collection<MaskViewProperty> screenRules, Collection<MaskViewProperty> changedRules, boolean strict, int mode) {
        if (TextUtils.isEmpty(screenName)) {
            LOG.log('s', "Try set SensitiveScreenRules with empty name");
            throw new IllegalArgumentException("screen name can't by empty");
        }
        this.rules = Collections.synchronizedList(new LinkedList());
        this.screenName = screenName;
        // Order matters: default, then screen, then changed rules, so an equal property added
        // later replaces the earlier one and moves to the end.
        addRules(defaultRules);
        addRules(screenRules);
        addRules(changedRules);
        this.strict = strict;
        this.mode = mode;
        this.level = sensitiveLevel;
        boolean hasSelector = false;
        // Recomputes hasNameRule by stopping at the first rule with a non-empty selector,
        // replacing whatever addRules set.
        Iterator<MaskViewProperty> it = this.rules.iterator();
        while (true) {
            if (it.hasNext()) {
                if (!TextUtils.isEmpty(it.next().selector)) {
                    hasSelector = true;
                    break;
                }
            } else {
                break;
            }
        }
        this.hasNameRule = hasSelector;
        // rules was just assigned and is a List, so taggedRules is always set; it keeps only
        // non-null rules whose classNames GeneralUtils.isEmpty reports as non-empty.
        Collection<MaskViewProperty> initial = this.rules;
        Collection taggedRules = null;
        if (initial != null) {
            if (initial.isEmpty()) {
                taggedRules = initial instanceof List ? Collections.emptyList() : Collections.emptySet();
            } else {
                taggedRules = initial instanceof List ? new ArrayList() : new HashSet();
                for (Object rule : initial) {
                    if (!(rule == null || GeneralUtils.isEmpty(((MaskViewProperty) rule).classNames))) {
                        taggedRules.add(rule);
                    }
                }
            }
        }
        this.hasTagRules = !taggedRules.isEmpty();
    }

    /**
     * True only for 5 and 4, the values levelByName gives "strict" and "analytics".
     */
    public static boolean isSensitiveLevel(int level) {
        return 5 == level || 4 == level;
    }

    public static SensitiveScreenRules merge(SensitiveScreenRules defaultScreenRules, SensitiveScreenRules source) {
        // A null, unnamed or "defaultScreen" source adds nothing, so the default rules are
        // returned as they are.
        if (source == null || "defaultScreen".equals(source.screenName) || TextUtils.isEmpty(source.screenName)) {
            return defaultScreenRules;
        }
        // Likewise a missing, unnamed or "defaultScreen" default yields the source unchanged.
        if (defaultScreenRules == null || "defaultScreen".equals(defaultScreenRules.screenName) || TextUtils.isEmpty(defaultScreenRules.screenName)) {
            return source;
        }
        // A HashSet union, so properties equal under MaskViewProperty's equals and hashCode appear
        // once and order is lost; each list is copied while holding its own lock.
        HashSet<MaskViewProperty> newRules = new HashSet<>();
        synchronized (source.rules) {
            newRules.addAll(source.rules);
        }
        synchronized (defaultScreenRules.rules) {
            newRules.addAll(defaultScreenRules.rules);
        }
        // The result takes the source's name, level, strict flag and mode; the default screen
        // contributes only its rules.
        return new SensitiveScreenRules(source.screenName, source.level, newRules, null, null, source.strict, source.mode);
    }

    /**
     * Returns the rule for a view whose property is source and whose class is viewClazz.
     */
    public MaskRule matchRule(MaskViewProperty source, Class<? extends View> viewClazz) {
        List<MaskRule> visibilityRules = pendingMatches.get();
        if (visibilityRules == null) {
            return MaskingManager.defaultRule;
        }
        try {
            synchronized (this.rules) {
                // Rules equal to the source property contribute their visibility flags; a rule
                // with no flag is skipped.
                for (MaskViewProperty rule : this.rules) {
                    if (rule.equals(source)) {
                        MaskRule flag = rule.visibilityFlags;
                        if (flag != null) {
                            visibilityRules.add(flag);
                        }
                    }
                }
            }
            if (!visibilityRules.isEmpty()) {
                if (visibilityRules.size() > 1) {
                    Collections.sort(visibilityRules, matchOrder);
                }
                // After sorting the first entry wins, e.g. one inactive exclusive flag and one
                // active flag yields the active one.
                return visibilityRules.get(0);
            }
            // No explicit rule: mask by the screen level against the level of the view type
            String viewLabel = viewLabels.get(viewClazz);
            // Example: screen level 3 masks Label (3), WebView (2), Input and DateSelector (1)
            // views but not an unlabelled one (5); level 5 masks all of them.
            int levelForCurrentView =
                    "Input".equalsIgnoreCase(viewLabel) || "DateSelector".equalsIgnoreCase(viewLabel) ? 1 : "WebView".equalsIgnoreCase(viewLabel) ? 2 : "Label".equalsIgnoreCase(viewLabel) ? 3 : 5;
            if (this.level >= levelForCurrentView) {
                return MaskingManager.maskEncryptRule;
            }
            return MaskingManager.defaultRule;
        } finally {
            // Clearing in finally empties the shared thread-local list after every return or
            // exception, so the next call on this thread starts with no leftover flags.
            visibilityRules.clear();
        }
    }

    /**
     * Input that GeneralUtils.isEmpty reports as empty is ignored.
     */
    public void addRules(Collection<MaskViewProperty> add) {
        if (!GeneralUtils.isEmpty(add)) {
            Iterator<MaskViewProperty> it = add.iterator();
            while (it.hasNext()) {
                MaskViewProperty property = it.next();
                // Remove-then-add under the lock keeps a single copy of each equal property,
                // placed at the end.
                synchronized (this.rules) {
                    this.rules.remove(property);
                    this.rules.add(property);
                }
                // These flags are only ever switched on here, never back off.
                if (!(this.hasTagRules || property.classNames == null || property.classNames.isEmpty())) {
                    this.hasTagRules = true;
                }
                if (!this.hasNameRule && !TextUtils.isEmpty(property.selector)) {
                    this.hasNameRule = true;
                }
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SensitiveScreenRules) {
            SensitiveScreenRules another = (SensitiveScreenRules) o;
            // Equal only when names match ignoring case, levels match, and both rule lists hold
            // equal elements in the same order.
            if (this.screenName.equalsIgnoreCase(another.screenName) && this.level.intValue() == another.getLevel() && this.rules.equals(another.rules)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.screenName.hashCode();
    }

    public int getLevel() {
        return this.level.intValue();
    }
}
