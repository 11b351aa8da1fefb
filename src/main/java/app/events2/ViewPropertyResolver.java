package app.events2;

import android.util.Pair;
import android.view.View;

import agent.core.MaskRule;

import java.lang.ref.WeakReference;

/**
 * Resolves the mask rules of views.
 */

public interface ViewPropertyResolver {
    /**
     * Looks up the mask rules and ids of views by view, id or selector.
     */
    boolean isEnabled();
    boolean contains(String target);
    MaskRule getMaskRule(View currentView);
    Pair<WeakReference<View>, MaskRule> findMaskedView(View ref, String viewId);
    MaskRule resolveMaskRule(View current, String classId, boolean includeView);
    Integer getViewId(String viewId);
    SensitiveScreenRules getScreenRules(String rule);
    int getSelectorIndex(String selector);
}
