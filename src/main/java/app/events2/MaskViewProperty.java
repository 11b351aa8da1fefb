/*
 * Holds a view's identifying properties together with its mask rule and decides whether two such
 * descriptions refer to the same view. The properties are id, resource name, accessibility label,
 * hash, selector path and class names. equals() has two modes. When both sides are primary, every
 * identifying field must match exactly. Otherwise any single matching identifier is accepted,
 * after which class names are checked against the selector with selectorMatch. The mask rule never
 * takes part in the comparison.
 */
package app.events2;

import android.text.TextUtils;

import agent.core.MaskRule;
import common.util.GeneralUtils;

import java.util.Iterator;
import java.util.List;

public class MaskViewProperty {
    public Integer viewId;//Numeric Id for the view
    public String resourceName;//Resource name
    public String accessibilityLabel;//Accessibility label, if exists
    public MaskRule visibilityFlags;//Visibility flags, as per masking config
    public String className;//Underlying class name
    public int viewHash;//View's hash code
    public String selector;//View's XPath
    /**
     * Selects strict or loose comparison in equals(). Only the second field-taking constructor can
     * set it to true.
     */
    public boolean isPrimary;
    public List<String> classNames;

    /**
     * Default instance with id -1, an empty selector and MaskingManager's current rule. className
     * and classNames stay null.
     */
    public MaskViewProperty(){
        reset();
    }

    /**
     * Defines the properties of a masked view.
     *
     * @param viewId The view's numeric id.
     * @param accLabel The view's accessibility label.
     * @param visibilityFlag The view's mask rule.
     */
    public MaskViewProperty(int viewId, String resourceName, final CharSequence accLabel, String selector, List<String> classNames, final String className, int hash, MaskRule visibilityFlag) {
        this.viewId = viewId;
        this.resourceName = resourceName;
        this.selector = selector;
        this.classNames = classNames;
        this.className = className;
        // The label arrives as a CharSequence and is stored as a String, with null kept as null.
        // isPrimary is not set, so it stays false.
        this.accessibilityLabel = (accLabel != null) ? accLabel.toString() : null;
        this.visibilityFlags = visibilityFlag;
        this.viewHash = hash;
    }

    /**
     * viewHash is not set and stays 0, which the loose comparison treats as no hash.
     */
    public MaskViewProperty(int viewId, String resourceName, final String accLabel, String selector, List<String> classNames, final String className, MaskRule visibilityFlag, boolean isPrimary) {
        this.viewId = viewId;
        this.resourceName = resourceName;
        this.selector = selector;
        this.classNames = classNames;
        this.className = className;
        this.visibilityFlags = visibilityFlag;
        this.accessibilityLabel = accLabel;
        this.isPrimary = isPrimary;
    }

    /**
     * Returns fields to their "unknown" markers: id -1, hash 0 and an empty selector. className
     * and classNames are left untouched.
     */
    public void reset() {
        this.viewId = -1;
        this.resourceName = null;
        this.visibilityFlags = MaskingManager.maskRule;
        this.viewHash = 0;
        this.accessibilityLabel = null;
        this.isPrimary = false;
        this.selector = "";
    }

    public final boolean matchesId(final MaskViewProperty candidate) {
        // -1 marks an unknown id on this side and never matches. Integer.equals compares the
        // values.
        return this.viewId != -1 && viewId.equals(candidate.viewId);
    }

    // ignore used field (visibilityFlag)
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MaskViewProperty) {
            MaskViewProperty maskViewProperty = (MaskViewProperty) obj;
            if (isPrimary && maskViewProperty.isPrimary) {
                // In strict mode, viewId is compared with == on the Integer boxes and falls back
                // to matchesId for a value match. Hash, label, selector and class name must then
                // be equal. classNames must be both null, both empty, or the same size with equal
                // elements in order.
                return (viewId == maskViewProperty.viewId
                        || matchesId(maskViewProperty))
                        && viewHash == maskViewProperty.viewHash
                        && TextUtils.equals(accessibilityLabel, maskViewProperty.accessibilityLabel)
                        && TextUtils.equals(selector, maskViewProperty.selector)
                        && TextUtils.equals(className, maskViewProperty.className)
                        && (
                        (classNames == null && maskViewProperty.classNames == null) ||
                                (classNames != null
                                        && maskViewProperty.classNames != null
                                        && ((classNames.isEmpty() && maskViewProperty.classNames.isEmpty())
                                        || (classNames.size() == maskViewProperty.classNames.size() &&
                                        match(classNames, maskViewProperty.classNames))
                                ))
                );
            } else {
                // In loose mode, one identifier is enough. It can be the id, a resource name when
                // the argument's is non-empty, a non-zero hash, the label ignoring case, a
                // selector prefix, or the class name ignoring case. The non-primary side's
                // selector must begin with the primary side's: primary "a>b" matches "a>b>c" but
                // not the reverse. When neither side is primary, the argument's selector must
                // begin with this one's.
                boolean primaryMatchable = matchesId(maskViewProperty)
                        || !TextUtils.isEmpty(maskViewProperty.resourceName) && TextUtils.equals(resourceName, maskViewProperty.resourceName)
                        || viewHash != 0 && viewHash == maskViewProperty.viewHash
                        || !TextUtils.isEmpty(accessibilityLabel) && accessibilityLabel.equalsIgnoreCase(maskViewProperty.accessibilityLabel)
                        || (!TextUtils.isEmpty(selector) && !TextUtils.isEmpty(maskViewProperty.selector) &&
                        (maskViewProperty.isPrimary ?
                                selector.startsWith(maskViewProperty.selector) :
                                maskViewProperty.selector.startsWith(selector)))
                        || (!TextUtils.isEmpty(className) && className.equalsIgnoreCase(maskViewProperty.className));
                // Class names are skipped when neither side has any. Otherwise selectorMatch uses
                // this object's classNames with the argument's selector when this is primary, and
                // the argument's classNames with this selector when it is not.
                return primaryMatchable && ((GeneralUtils.isEmpty(classNames) && GeneralUtils.isEmpty(maskViewProperty.classNames)) ||
                        selectorMatch(isPrimary ? classNames : maskViewProperty.classNames, !isPrimary ? selector : maskViewProperty.selector));
            }
        } else {
            return false;
        }
    }

    /**
     * Compares elements pairwise in order up to the shorter list. The caller checks sizes first,
     * so this amounts to full ordered equality.
     */
    private boolean match(List<String> one, List<String> two) {
        Iterator<String> i1 = one.iterator();
        Iterator<String> i2 = two.iterator();
        while (i1.hasNext() && i2.hasNext()) {
            if (!i1.next().equals(i2.next())) {
                return false;
            }
        }
        return true;
    }

    // each class name must follow the previous one in the selector, separated by '>' or '['
    private boolean selectorMatch(List<String> classNames, String selector) {
        // An empty selector or an empty class list counts as a match.
        if (!TextUtils.isEmpty(selector) && !GeneralUtils.isEmpty(classNames)) {
            int pos = 0;
            int length = 0;
            for (String className : classNames) {
                // Each search starts after the previous match (pos plus the previous name's
                // length), so the names must appear in order without overlapping.
                pos = selector.indexOf(className, pos + length);
                // A name that ends exactly at the end of the selector returns true at once, even
                // if later names remain unchecked.
                if (pos != -1 && className.length() + pos == selector.length()) {
                    return true;
                }
                if (pos == -1) {
                    return false;
                }
                // The character right after a match must be '>' or '['. For example, with selector
                // "Frame>Text[2]" and names [Frame, Text], Frame at 0 is followed by '>' and Text
                // at 6 is followed by '['. The loop then ends and the method returns true.
                char next = selector.charAt(pos + className.length());
                if (pos != -1 && (next == '>' || next == '[')) {
                    length = className.length();
                    continue;
                }
                return false;
            }
        }
        // Also reached when every name was found followed by a separator.
        return true;
    }

    @Override
    public String toString() {
        return String.format("MaskViewProperty [id=%s; accLabel=%s; hash=%d; visibilityFlags=%s; selector=%s; className:%s]",
                viewId, accessibilityLabel, viewHash, visibilityFlags, selector, className);
    }
}
