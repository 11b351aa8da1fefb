/*
 * Decides, for activity, fragment, dialog, pointer-gesture and tilt events, whether to snapshot
 * the clickable views under the event's target view, and attaches that snapshot to the event. The
 * process method filters event kinds and consults clickMapsByScreen to skip screens, and scrolled
 * regions, that were already captured. It then applies the per-session sampling configured by
 * loadFeatures and walks the view tree with a ViewRectCollector. After a non-empty capture it
 * records the covered vertical pixel range per screen key through addClickZone, which later calls
 * read back; a tilt event empties those ranges. The settings fields keep their Java defaults until
 * loadFeatures runs, so capture stays off before then.
 */
package app.capture;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.core.config.FeatureSet;
import app.core.config.FeatureSource;
import app.core.config.RemoteConfig;
import app.event.queue.store.ClickableView;
import app.event.queue.store.EventInfo;
import app.event.queue.store.UserEventHandler.EventKind;
import app.events.EventType;
import app.events.UiEventType;
import app.events2.SamplingFeature;
import app.events2.ViewPropertyResolver;
import app.log.LoggerProvider;
import app.permission.ResultLookup;
import app.viewscan.ViewTraversal;
import app.viewscan.ViewUtils;
import common.util.GeneralUtils;

/**
 * A processor responsible crawling gone view tree , and provide all the UI elements that has the potential to
 * be clicked, creating a snapshot of the current UI design.
 */
public class ClickMapProcessor extends EventProcessor  implements FeatureSource {

    static {
        LoggerProvider.createLogger(ClickMapProcessor.class);
    }
    /**
     * Upper bound on sampled captures, compared with sessionCount; loaded from clickmapsPerSession
     * with a default of 1.
     */
    public int clickmapsPerSession;
    public boolean clickmapEnabled;
    public final ViewPropertyResolver viewResolver;
    /**
     * Capture probability as a fraction, default 0.1; zero disables sampled captures, and any
     * value of 1 or more always passes the draw.
     */
    public float captureChance;
    public final FeatureSet settingsProvider;
    /**
     * Count of captures that passed the sampling draw; this class only ever increments it.
     */
    public int sessionCount;
    /**
     * When true, captures skip both the per-session limit and the random draw, and do not
     * increment sessionCount.
     */
    public boolean forceClickmap;
    public SelectorConfig selectorConfig;
    public ViewTraversal treeWalker;
    /**
     * Maps a screen key (from screenKey or dialogKey, normalized by nonNullKey) to the vertical
     * pixel ranges, as (top, bottom) pairs, already covered by a capture; the presence of a key
     * alone marks an activity, fragment or dialog as captured.
     */
    public Map<String, Set<Pair<Integer, Integer>>> clickMapsByScreen = new ConcurrentHashMap<>();
    // scroll parameters
    public float minScreenRatio;
    /**
     * Most items scrollOffset accepts in a ScrollView's content; read as a float and truncated,
     * default 50.
     */
    public int maxItems;

    @Override
    public ProcessResult process(EventInfo info, final EventKind eventKind) {

        // Only these event kinds can produce or invalidate a click map; every other event passes
        // through unchanged.
        boolean clickMapEvt = eventKind == EventKind.Activity
                || eventKind == EventKind.Fragment
                || UiEventType.isPointerGesture(info.eventType)
                || eventKind == EventKind.Dialog
                || info.eventType == UiEventType.Tilt;

        if(!clickMapEvt){
            return ProcessResult.Processed;
        }

        // Events with a sensitivityLevel of 5 are passed through without building a click map.
        if(info.sensitivityLevel == 5){
            return ProcessResult.Processed;
        }

        // A tilt empties the ranges but keeps each key, so the containsKey checks below still
        // treat those activities, fragments and dialogs as captured.
        if(info.eventType == UiEventType.Tilt) {
            // reset click map as we have orientation change
            for(Set<Pair<Integer, Integer>> clickRanges : clickMapsByScreen.values()){
                clickRanges.clear();
            }
            return ProcessResult.Processed;
        }

        // A screen-level event captures only if its screen key has no entry yet; a pointer gesture
        // of another kind skips these checks, so for it the result is just clickmapEnabled.
        boolean captureClickMap = clickmapEnabled && !(
                (eventKind == EventKind.Fragment && clickMapsByScreen.containsKey(nonNullKey(info.fragmentName)))
                        || (eventKind == EventKind.Activity && clickMapsByScreen.containsKey(nonNullKey(info.activityName))
                        || (eventKind == EventKind.Dialog && clickMapsByScreen.containsKey(nonNullKey(dialogKey(info))))));

        // if capture click map is on, and its scrolling event, we need to check whether to capture click map
        if(captureClickMap && UiEventType.isPointerGesture(info.eventType)){
            // Gestures recapture only when scrolled into a region that is not yet covered: the
            // visible top plus the scroll offset must fall outside every recorded inclusive range.
            // Example: with range (0, 1920) recorded, offset 2000 and visible top 100 give 2100,
            // so capture proceeds and later stores (2000, 3920).
            String screen = screenKey(info);
            Set<Pair<Integer, Integer>> sampledRanges = clickMapsByScreen.get(nonNullKey(screen));
            if(!GeneralUtils.isEmpty(sampledRanges)){
                boolean outOfScroll = false;
                Rect visibleRect = ViewUtils.getVisibleRect(info.targetView, true);
                int offset = scrollOffset(info);
                // An offset of -1 means no qualifying ScrollView, so outOfScroll stays false and
                // the gesture is not captured while the screen has ranges.
                if (offset != -1) {
                    int top = visibleRect.top + offset;
                    outOfScroll = true;
                    // skip screens that are already sampled
                    for (Pair<Integer, Integer> range : sampledRanges) {
                        if (top >= range.first && top <= range.second) {
                            outOfScroll = false;
                            break;
                        }
                    }
                }
                captureClickMap = outOfScroll;
            }
        }

        // apply sampling unless the click map is forced
        if(captureClickMap && !forceClickmap){
            // Sampling needs room under the per-session limit and a nonzero chance; otherwise
            // capture is cancelled. With captureChance 0.1 the draw compares 10 against a uniform
            // value in [0, 100), passing about one time in ten.
            if(sessionCount < clickmapsPerSession && captureChance != 0f) {

                double probabilityCapture = captureChance * 100;
                captureClickMap = probabilityCapture
                        >= Math.random() * 100;

                // only bump sample count when the sample hits
                if(captureClickMap){
                    sessionCount++;
                }
            }else {
                captureClickMap = false;
            }
        }

        if (captureClickMap) {

            // create transient snapshot for ui elements that are actually
            // interactive( at time of capture)
            final View v = info.targetView;
            Collection<ClickableView> clickables;
            // The tree walk runs under this object's lock, so concurrent process calls build
            // snapshots one at a time, each with its own collector.
            synchronized (this) {
                // Without resources there are no display metrics for the collector's screen
                // bounds, so nothing is captured.
                if (v.getResources() == null) {
                    clickables = null;
                } else {
                    ViewRectCollector collector = new ViewRectCollector(viewResolver, v.getResources().getDisplayMetrics(), selectorConfig);
                    treeWalker.walk(v, collector);
                    clickables = collector.collectedRects;
                }
            }

            // Ranges are recorded only after a non-empty snapshot, so an empty walk lets the same
            // screen be tried again on its next event.
            if(!GeneralUtils.isEmpty(clickables)){
                info.clickables = clickables;
                info.eventKind = EventType.clickMap;
                info.correlationId = UUID.randomUUID();

                DisplayMetrics displayMetrics = info.targetView.getResources().getDisplayMetrics();
                final int screenHeight = displayMetrics.heightPixels;

                // Screen-level captures cover one full display height from 0; gesture captures
                // cover one display height starting at the current scroll offset.
                if (eventKind == EventKind.Activity) {
                    addClickZone(info.activityName, 0, screenHeight);
                }

                if (eventKind == EventKind.Fragment) {
                    addClickZone( info.fragmentName, 0, screenHeight);
                }

                if (eventKind == EventKind.Dialog) {
                    addClickZone(dialogKey(info), 0, screenHeight);
                }

                if (UiEventType.isPointerGesture(info.eventType)) {
                    int offset = scrollOffset(info);
                    addClickZone(screenKey(info), offset, offset + screenHeight);
                }
            }
        }

        return ProcessResult.Processed;
    }

    /**
     * Alerts share the dialog key; otherwise a non-empty fragment name takes precedence over the
     * activity name.
     */
    public final String screenKey(EventInfo info) {
        if (info.eventType == UiEventType.Alert)
            return dialogKey(info);

        return TextUtils.isEmpty(info.fragmentName) ? info.activityName : info.fragmentName;
    }

    /**
     * Joins the activity name with the target view's toString, so each distinct dialog view in an
     * activity gets its own key; a null activity name or view appears as the text null.
     */
    public final String dialogKey(EventInfo info) {
        return info.activityName + ">" + "Dialog" + ">" + info.targetView;
    }

    /**
     * Returns the ScrollView's vertical scroll position only when the reference holds a ScrollView
     * whose content has between 1 and maxItems items and whose height is at least minScreenRatio
     * of the display height; otherwise it returns -1. Items are the children of its first child
     * when that child is a ViewGroup, else 1. Example: a display height of 1920 and a ratio of 0.8
     * require at least 1536 pixels.
     */
    public final int scrollOffset(EventInfo info) {
        /*
         * find out whether the target view is contained inside a scrollable control
         */
        View scrollView = info.scrollViewRef != null ? info.scrollViewRef.get() : null;

        if (scrollView != null && scrollView instanceof ScrollView) {
            int numOfItems;
            ScrollView sv = (ScrollView) scrollView;
            numOfItems = sv.getChildCount() >= 1 ? 1 : 0;
            if (numOfItems > 0) {
                View innerView = sv.getChildAt(0);
                if (innerView instanceof ViewGroup) {
                    // find the number of descendants
                    ViewGroup vg = (ViewGroup) innerView;
                    numOfItems = vg.getChildCount();
                }
            }

            final int screenHeight = info.targetView.getResources().getDisplayMetrics().heightPixels;
            // if the review of the contained items is big enough, sample it
            if (numOfItems > 0 && (sv.getHeight() >= screenHeight * minScreenRatio
                    && numOfItems <= maxItems)) {
                return sv.getScrollY();
            }
        }
        return -1;
    }

    public ClickMapProcessor(final ResultLookup context, final ViewTraversal walker){
        this.treeWalker = walker;
        this.context = context;
        // services are resolved by their lookup ids
        this.settingsProvider = (FeatureSet)context.resolve(12);
        this.viewResolver = (ViewPropertyResolver) context.resolve(7);
    }

    /**
     * ConcurrentHashMap rejects null keys, so null and empty names are folded into one shared
     * empty-string key.
     */
    public final String nonNullKey(final String key) {
        return TextUtils.isEmpty(key) ? "" : key;
    }

    /**
     * Creates the range set on first use; Pair compares by its two values, so recording the same
     * range twice keeps a single entry.
     */
    public final void addClickZone(String key, int first, int second) {
        if (!clickMapsByScreen.containsKey(nonNullKey(key)))
            clickMapsByScreen.put(nonNullKey(key), new HashSet<Pair<Integer, Integer>>());
        clickMapsByScreen.get(nonNullKey(key)).add(new Pair<>(first, second));
    }

    @Override
    public void loadFeatures(final RemoteConfig cfg){
        // Scroll and sampling settings are read only while the feature is enabled; otherwise the
        // previous values stay in place.
        clickmapEnabled = settingsProvider.isEnabled(SamplingFeature.clickmap);
        // handle sampling settings
        RemoteConfig ctMap = cfg.getSection("clickmap");
        if(clickmapEnabled) {
            forceClickmap = ctMap.getValue("forceClickmap", Boolean.FALSE);
            clickmapsPerSession = ctMap.getValue("clickmapsPerSession", 1);
            captureChance = ctMap.getFloat("clickmapCaptureChance", 0.1F);
            // handle scroll settings
            RemoteConfig scrollSettings = ctMap.getSection("scrollView");
            minScreenRatio = scrollSettings.getFloat("minScreenRatio", 0.8F);
            // maxNumOfItems is read as a float and truncated toward zero, so 50.9 becomes 50.
            maxItems = scrollSettings.getFloat("maxNumOfItems", 50)
                    .intValue();
            selectorConfig = SelectorConfig.fromRemoteConfig(cfg);
        }
    }

    @Override
    public Collection<Integer> getValues() {
        return RemoteConfig.SUPPORTED_FEATURES;
    }

    @Override
    public String toString() {
        return ClickMapProcessor.class.getSimpleName();
    }
}
