/*
 * Finds the views in a window that the screen's SensitiveScreenRules mark for masking and returns
 * one ViewEntry per match. collect() first re-snapshots views remembered for that window. Then the
 * ViewTraversal walker calls a fresh ViewTreeVisitor on each view it reaches, and the visitor
 * matches the view, settles its final style and records a snapshot and a cache entry. Styles pass
 * from parent to child through the visitor's styles map, so a parent's style is found only if that
 * parent was visited earlier in the same walk. collectByKeys() picks the rule set from an activity
 * name, a fragment name or both. The cache is a plain HashMap with no locking.
 */
package app.capture;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewParent;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import agent.core.MaskRule;
import app.log.Logger;
import app.log.LoggerProvider;
import app.device.Point2;
import app.events2.MaskViewProperty;
import app.events2.SensitiveScreenRules;
import app.events2.ViewPropertyResolver;
import app.viewscan.ViewTraversal;
import app.viewscan.ViewUtils;

// collects snapshots of the matching views under a root window and caches the matched views per window
public class ViewSnapshotCollector {

    public final ViewTraversal walker;
    /**
     * Maps a window hash to a map from view hashCode to a weak reference and the style chosen for
     * that view. A later view with the same hashCode replaces the earlier entry, and the weak
     * references let cached views be garbage collected.
     */
    public final Map<Integer, Map<Integer, Pair<WeakReference<View>, MaskRule>>> cache;

    /**
     * Its isEnabled() value is passed to ViewEntry.fromView as the isVisibleToUser argument.
     */
    public ViewPropertyResolver resolver;

    public ViewSnapshotCollector(ViewTraversal walker, ViewPropertyResolver resolver) {
        this.cache = new HashMap<>();
        this.walker = walker;
        this.resolver = resolver;
    }

    // snapshots the cached views of the window that are still alive and visible,
    // drops the collected ones, then walks the window for newly matching views.
    public final Collection<ViewEntry> collect(
            View window,
            boolean fullScreenCoordinates,
            int windowHash,
            SensitiveScreenRules options) {

        Map<Integer, Pair<WeakReference<View>, MaskRule>> map = cache.get(windowHash);
        Collection<ViewEntry> snapshots;
        // Both branches use a HashSet, so a cached view that the walk finds again yields one entry
        // when its box and text are unchanged.
        if (map == null) {
            snapshots = new HashSet<>();
        } else {
            snapshots = new HashSet<>();
            Iterator<Map.Entry<Integer, Pair<WeakReference<View>, MaskRule>>> iterator
                    = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, Pair<WeakReference<View>, MaskRule>> next = iterator.next();
                View view = next.getValue().first.get();
                // A live but invisible view stays cached for later calls and is only left out of
                // this result.
                if (view != null) {
                    if (ViewUtils.isVisibleToUser(view))
                        snapshots.add(
                                ViewEntry.fromView(
                                        view,
                                        next.getValue().second,
                                        fullScreenCoordinates,
                                        this.resolver.isEnabled()));

                } else {
                    // The view was garbage collected. Removing it through the iterator lets the
                    // loop continue.
                    iterator.remove();
                }
            }
        }

        if (!cache.containsKey(windowHash)) {
            // The visitor writes new matches straight into this map, so the map must exist before
            // the walk.
            cache.put(windowHash, new HashMap<Integer, Pair<WeakReference<View>, MaskRule>>());
        }

        ViewTreeVisitor visitor = new ViewTreeVisitor(
                this.resolver,
                options,
                cache.get(windowHash),
                fullScreenCoordinates);

        this.walker.walk(window, visitor);
        snapshots.addAll(visitor.snapshots);
        // The style map is only needed during the walk, and clearing it drops its strong
        // references to views.
        visitor.styles.clear();
        visitor.styles = null;

        return snapshots;
    }

    /**
     * If both names are empty, the first branch runs and looks up the rule for the empty activity
     * name.
     */
    public Collection<ViewEntry> collectByKeys(String
                                                       activityName,
                                               String fragmentName,
                                               View view,
                                               boolean isFullScreen,
                                               int rootHash) {

        // With one name empty, the other one's rule is used alone; only when both are present are
        // the two rule sets merged.
        if (TextUtils.isEmpty(fragmentName)) {
            return collect(view,
                    isFullScreen,
                    rootHash,
                    resolver.getViewRule(activityName));

        } else if (TextUtils.isEmpty(activityName)) {
            return collect(view,
                    isFullScreen,
                    rootHash,
                    resolver.getViewRule(fragmentName));

        } else {
            SensitiveScreenRules options = SensitiveScreenRules.merge(
                    resolver.getViewRule(activityName),
                    resolver.getViewRule(fragmentName));

            return collect(view,
                    isFullScreen,
                    rootHash,
                    options);
        }
    }


    /**
     * Serves a single walk: it writes into one window's cache map and is finished once collect()
     * nulls its styles map.
     */
    public static class ViewTreeVisitor implements ViewTraversal.Visitor {
        public final ViewTraversal.ViewFlags walkerOptions;
        public final SensitiveScreenRules options;
        public final ViewPropertyResolver resolver;
        public final boolean fullScreenCoordinates;

        /**
         * One reusable holder is filled per view and reset after matching, so a visitor must not
         * handle two views at once.
         */
        public final MaskViewProperty state = new MaskViewProperty();
        public final Set<ViewEntry> snapshots;
        public final Map<Integer, Pair<WeakReference<View>, MaskRule>> cacheByHash;

        /**
         * Stores the final style of each visited view whose style applied; a child looks up only
         * its direct parent here.
         */
        public Map<View, MaskRule> styles = new HashMap<View, MaskRule>();
        /**
         * Fallback used when no rule applies and the parent has no recorded style.
         */
        public final static MaskRule defaultStyle = new MaskRule(MaskRule.TouchMode.DISPLAY, 1, false, null, false, false, false, null, null, null);

        public ViewTreeVisitor(ViewPropertyResolver resolver,
                        SensitiveScreenRules options,
                        Map<Integer, Pair<WeakReference<View>, MaskRule>> cacheByHash,
                        boolean fullScreenCoordinates) {

            this.options = options;
            this.resolver = resolver;
            this.snapshots = Collections.synchronizedSet(new HashSet<ViewEntry>());
            this.cacheByHash = cacheByHash;
            this.fullScreenCoordinates = fullScreenCoordinates;

            // Accessibility data is requested from the walker only when the rules match by name or
            // tags; null options never request it.
            boolean shouldMatchAccessibility = options != null && (options.hasNameRule || options.hasTagRules);
            this.walkerOptions = new ViewTraversal.ViewFlags(shouldMatchAccessibility, false);
        }

        @Override public ViewTraversal.VisitResult visit(String selector,
                                                         String childPath,
                                                         View view,
                                                         Point2 coordinates) {

            ViewTraversal.VisitResult proceed = ViewTraversal.VisitResult.Continue;
            ViewUtils.emptyString();
            logger.log('d', "view=%s", "");

            // Only an alpha of exactly 0 counts as transparent; a view at 0.01 is still visited.
            if (view == null
                    || view.getVisibility() != View.VISIBLE
                    || view.getAlpha() == 0f) {
                // hidden or fully transparent views are skipped together with their children
                return ViewTraversal.VisitResult.IgnoreChildren;
            }


            // Views the resolver marks as ignored are dropped together with their whole subtree.
            if (resolver.getViewProperty(view).ignored) {
                return ViewTraversal.VisitResult.IgnoreChildren;
            }

            // With null options nothing is matched or stored, and every visible view returns
            // Continue.
            if (options != null) {
                MaskRule rule = null;
                try {
                    String text = null;
                    CharSequence description = view.getContentDescription();
                    if (description != null)
                        text = description.toString();

                    this.state.viewHash = view.hashCode();
                    this.state.accessibilityLabel = text;
                    this.state.viewId = view.getId();
                    this.state.selector = selector;
                    this.state.className = view.getClass().getSimpleName();
                    rule = options.matchRule(this.state, view.getClass());

                } finally {
                    // Runs even if matching throws, so no data from this view carries into the
                    // next one.
                    this.state.reset();
                }
                final MaskRule finalStyle;
                // If a parent stored a masking style and this child matches no rule, the child
                // takes the parent's style. A parent whose own style did not apply was never
                // stored, so the chain breaks there and the child gets defaultStyle.
                if (!rule.applies) {
                    // the rule does not apply: use the closest parent's style, or the default style
                    ViewParent parent = view.getParent();
                    View parentView = (parent instanceof View) ? (View) parent : null;
                    MaskRule parentStyle = parentView == null ? null : styles.get(parentView);
                    finalStyle = parentStyle == null ? defaultStyle : parentStyle;

                } else if (rule.inherits) {
                    // the rule inherits: use the closest parent's style, falling back to the rule itself
                    ViewParent parent = view.getParent();
                    View parentView = (parent instanceof View) ? (View) parent : null;
                    MaskRule parentStyle = parentView == null ? null : styles.get(parentView);
                    finalStyle = parentStyle == null ? rule : parentStyle;

                } else {
                    // use the matched rule as is
                    finalStyle = rule;
                }

                // Nothing is recorded or stored for this view, but its children are still visited.
                if (!finalStyle.applies) {
                    return proceed;
                }

                // A masking view is recorded only when it carries visible text, and it keeps
                // Continue so its children are still matched and can inherit this style.
                if (finalStyle.isMasking()) {
                    if (ViewEntry.canSnapshotText(finalStyle, view)) {
                        this.snapshots.add(ViewEntry.fromView(view, finalStyle, fullScreenCoordinates, this.resolver.isEnabled()));
                        cacheByHash.put(view.hashCode(), new Pair<WeakReference<View>, MaskRule>(new WeakReference<>(view), finalStyle));
                    }

                } else {
                    // not masking text: snapshot the whole view and skip its children
                    this.snapshots.add(ViewEntry.fromView(view, finalStyle, fullScreenCoordinates, this.resolver.isEnabled()));
                    cacheByHash.put(view.hashCode(), new Pair<WeakReference<View>, MaskRule>(new WeakReference<>(view), finalStyle));
                    proceed = ViewTraversal.VisitResult.IgnoreChildren;
                }

                // Stored in both branches so the children of a masking view can inherit it.
                styles.put(view, finalStyle);
            }

            return proceed;
        }


        @Override public SelectorConfig attributes() {
            // No selector attributes are supplied to the walker.
            return null;
        }

        @Override public ViewTraversal.ViewFlags flags() {
            return walkerOptions;
        }
    }


    public static final Logger logger = LoggerProvider.createLogger(ViewSnapshotCollector.class);

}
