/*
 * First filtering step for captured events. It fills in a missing orientation and drops events
 * while the session is paused. It then stores the event's sensitivity level and drops events ruled
 * out by that level, by remote config exclusions or by swipe sampling. Its collaborators come from
 * the ResultLookup given to the constructor, and loadFeatures replaces the filter settings from
 * remote config. A Discard result makes the base handle throw, so no later processor sees the
 * event.
 */
package app.capture;

import android.util.Pair;

import app.core.config.FeatureSource;
import app.core.config.RemoteConfig;
import app.core.config.RemoteConfig2;
import app.device.DeviceInfo;
import app.events.UiEventType;
import app.events2.CrashHandler;
import app.events2.ViewPropertyResolver;
import app.event.queue.store.EventInfo;
import app.event.queue.store.UserEventHandler;
import app.log.Logger;
import app.log.LoggerProvider;
import app.permission.ResultLookup;
import app.permission.ViewStackManager;
import app.util.JsonUtils;

import java.util.Collection;
import java.util.Collections;

/**
 * Event processor that implements event filtering logic and sets event sensitivity level.
 */
public class SessionEventProcessor extends EventProcessor implements FeatureSource {

    public static final Logger logger = LoggerProvider.createLogger(SessionEventProcessor.class);

    /**
     * Field initializers run after super(context) has stored the lookup, which is why they can
     * call context.resolve; a null lookup makes construction fail with NullPointerException.
     */
    public final DeviceInfo deviceInfo = (DeviceInfo) context.resolve(13);
    public final ViewPropertyResolver sensitivityChecker = (ViewPropertyResolver) context.resolve(7);
    public final ViewStackManager viewStackManager = (ViewStackManager) context.resolve(2);
    public final CrashHandler crashHandler = (CrashHandler) context.resolve(27);

    /**
     * These defaults apply until loadFeatures replaces them.
     */
    public Collection<UiEventType> excludedActions = Collections.emptyList();
    public Integer screenshotOnSwipeRatio = 100;
    public boolean recoverFromOverwrite;


    /**
     * Event handler that implements filtering logic.
     *
     * @param event         Event to be processed.
     * @param triggerMethod Trigger method of the event.
     * @return {@link ProcessResult#Discard} to drop the event, {@link ProcessResult#Processed} otherwise.
     */
    @Override
    public ProcessResult process(final EventInfo event, final UserEventHandler.EventKind triggerMethod) {
        // -1 marks an unset orientation. The device's orientation string maps Undefined to 0 and
        // Landscape to 2; Portrait, any other value or a missing value maps to 1.
        if (event.orientation == -1) {
            final String orientation = JsonUtils.getString(deviceInfo.json, "orientation");
            int orientationCode = 1;
            if (orientation != null) {
                switch (orientation) {
                    case "Undefined":
                        orientationCode = 0;
                        break;
                    case "Landscape":
                        orientationCode = 2;
                        break;
                    case "Portrait":
                    default:
                        orientationCode = 1;
                        break;
                }
            }
            event.orientation = orientationCode;
        }

        // Crash events still pass while the session is paused, so a crash is not lost.
        if (event.paused && triggerMethod != UserEventHandler.EventKind.Crash) {
            logger.log('d', "Session is paused, event discarded");
            return ProcessResult.Discard;
        }

        // The level is the highest of the activity's, the resource's and each active fragment's
        // level; for example, 2 and 0 plus one fragment at 5 give 5.
        int detectedSensitivity = Math.max(sensitivityChecker.getLevel(event.activityName),
                sensitivityChecker.getLevel(event.resourceName));

        for (Pair<String, String> viewPair : viewStackManager.activeFragments) {
            detectedSensitivity = Math.max(detectedSensitivity, sensitivityChecker.getLevel(viewPair.first));
        }

        // The highest sensitivity level is stored in the event, so later steps read the level from
        // its sensitivityLevel field.
        event.sensitivityLevel = detectedSensitivity;

        // When enabled, the crash handler is reinstalled on any processed event if another handler
        // has replaced the default uncaught exception handler.
        if (recoverFromOverwrite && crashHandler != null && !(Thread.getDefaultUncaughtExceptionHandler() instanceof
                CrashHandler)) {
            crashHandler.installHandler();
        }

        // Level 5 drops touch and tilt events; the level has already been stored on the event by
        // this point.
        if (detectedSensitivity == 5 && (triggerMethod == UserEventHandler.EventKind.Touch
                || triggerMethod == UserEventHandler.EventKind.Tilt)) {
            return ProcessResult.Discard;
        }

        final UiEventType action = event.eventType;
        // Events without a type skip the exclusion and sampling checks.
        if (action == null) {
            return ProcessResult.Processed;
        }
        if (excludedActions.contains(action)) {
            return ProcessResult.Discard;
        }
        // Sampling applies only to touch events, so other triggers with an allowed type pass here.
        if (triggerMethod != UserEventHandler.EventKind.Touch) {
            return ProcessResult.Processed;
        }

        if (UiEventType.isCategoryOne(action)) {
            // An event is kept when the drawn percentage is at most the ratio; for example, a
            // ratio of 30 keeps an event drawn at 25 and drops one drawn at 40.
            boolean captureCategoryOneAction = (screenshotOnSwipeRatio >= RemoteConfig2.nextPercent());
            if (!captureCategoryOneAction) {
                return ProcessResult.Discard;
            }
        }

        return ProcessResult.Processed;
    }

    public SessionEventProcessor(ResultLookup context) {
        super(context);
    }


    /**
     * Applies remote config values.
     *
     * @param config Remote config instance.
     */
    @Override
    public void loadFeatures(final RemoteConfig config) {
        // Missing keys fall back to no excluded actions, a ratio of 100 and no handler recovery.
        excludedActions = config.getCollection("excludedActions", Collections.<UiEventType>emptySet());
        screenshotOnSwipeRatio = config.getValue("screenshotOnSwipeRatio", 100);
        final RemoteConfig section = config.getSection("crashRecording");
        recoverFromOverwrite = section.getValue("recoverFromOverwrite", Boolean.FALSE);

    }

    @Override
    public Collection<Integer> getValues() {
        return RemoteConfig.supportedKeys;
    }
}
