package app.capture;

import java.util.Collection;
import java.util.Deque;

import app.core.config.FeatureSource;
import app.core.config.RemoteConfig;
import app.event.queue.store.EventInfo;
import app.event.queue.store.UserEventHandler.EventKind;

/**
 * Runs the struggle detectors on the session's events, with the "struggles" settings of the
 * remote configuration: each event joins the window of its kind, and a detector that recognises
 * a struggle in it (a rage click, a dead click, too many tilts) marks the event with its action.
 */
public class StruggleProcessor extends EventProcessor implements FeatureSource {

    public volatile StruggleHandlerRegistry registry;

    @Override
    public ProcessResult process(EventInfo event, EventKind kind) {
        StruggleHandlerRegistry detectors = registry;
        if (detectors == null || !detectors.handlers.containsKey(kind)) {
            return ProcessResult.Processed;
        }
        Deque<TouchEventWindow.TouchEvent> window = detectors.triggerRegistry.getQueue(kind);
        if (window != null) {
            window.add(new TouchEventWindow.TouchEvent(event));
        }
        for (StruggleDetection.Action detector : detectors.handlers.get(kind)) {
            if (detector != null && detector.accept(event)) {
                detector.perform(event);
            }
        }
        return ProcessResult.Processed;
    }

    @Override
    public void loadFeatures(RemoteConfig config) {
        StruggleConfig settings = new StruggleConfig(config);
        registry = new StruggleHandlerRegistry(settings.configs, new EventTriggerRegistry(settings.configs));
    }

    @Override
    public Collection<Integer> getValues() {
        return RemoteConfig.FEATURE_IDS;
    }
}
