/*
 * Declares how mask rules are looked up: by View, or by a view id string that returns the found
 * view as a weak reference together with its rule. It also declares an enabled flag, an ignore
 * check, indexes, selector levels and screen rules.
 */
package app.events2;

import android.util.Pair;
import android.view.View;

import agent.core.MaskRule;

import java.lang.ref.WeakReference;

/**
 * Resolves the mask rules of views.
 */

public interface ViewPropertyResolver {
    boolean isEnabled();
    boolean isIgnored(String target);
    MaskRule getViewProperty(View currentView);
    Pair<WeakReference<View>, MaskRule> findViewProperty(View ref, String viewId);
    MaskRule createViewProperty(View current, String classId, boolean includeView);
    Integer getIndex(String viewId);
    SensitiveScreenRules getViewRule(String rule);
    int getLevel(String selector);
}
