package app.capture;

import java.util.concurrent.atomic.AtomicBoolean;

import app.device.EventPayload;
import app.event.queue.store.EventInfo;
import app.event.queue.store.UserEventHandler;
import app.events.UiEventType;
import app.events.touch.TouchRecord;
import app.events.touch.ViewInfo;
import app.log.Logger;
import app.log.LoggerProvider;
import app.util.JsonUtils;
import app.viewscan.ControlDescription;

/**
 * Builds the view description payload for UI events, with a generic fallback for touches.
 */
public class ViewDescriptionProcessor extends ViewDescriber {

    public static Logger logger = LoggerProvider.createLogger(ViewDescriptionProcessor.class);

    public ViewDescriptionProcessor() {
        super(new AtomicBoolean());
    }

    @Override
    public ProcessResult process(EventInfo entity, UserEventHandler.EventKind kind) {

        EventPayload payload = buildDescription(kind, entity);

        // a touch without a built description gets a generic view payload
        if (payload == null && UserEventHandler.EventKind.Touch == kind) {
            // This fallback assumes a touch always carries a TouchRecord in viewInfo; any other
            // type throws ClassCastException.
            ViewInfo vi = entity.viewInfo;
            ControlDescription cd = entity.control;
            String accLabel = cd != null ? cd.desc : null;
            UiEventType eventType = entity.eventType;
            String xpath = entity.xpath;
            EventPayload.Builder builder = new EventPayload.Builder(null);
            builder.withAction(eventType);
            builder.parent(xpath);
            TouchRecord record = (TouchRecord) vi;
            builder.description(record.text);
            JsonUtils.put(builder.getJson(), "accLabel", accLabel);
            builder.location(record.getLocation());
            // The class name is fixed to "View" because the real control could not be described.
            JsonUtils.put(builder.getJson(), "className", "View");
            payload = builder.build();
        }

        // Any event still without a payload is discarded.
        if (payload == null) {
            logger.log('w', new StringBuilder("Could not build a ViewDescription for ").append(entity.control).toString());
            return ProcessResult.Discard;
        }
        if (logger.isEnabled())
            logger.log('i', "user Event %s", payload);
        entity.payload = payload;
        return ProcessResult.Processed;
    }
}
