/*
 * Sets the event payload from the inherited buildDescription. For a touch event without a
 * description, it builds a generic payload from the touch record, the view info's description and
 * the event xpath. Any event still without a payload is discarded.
 */
package app.capture;

import java.util.concurrent.atomic.AtomicBoolean;

import app.device.EventPayload;
import app.event.queue.store.EventInfo;
import app.event.queue.store.UserEventHandler;
import app.events.UiEventType;
import app.gesture.TouchRecord;
import app.log.Logger;
import app.log.LoggerProvider;
import app.util.JsonUtils;
import app.viewscan.ViewInfo;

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
            app.gesture.ViewInfo vi = entity.touchRecord;
            ViewInfo cd = entity.viewInfo;
            String accLabel = cd != null ? cd.desc : null;
            UiEventType eventType = entity.eventType;
            String xpath = entity.xpath;
            EventPayload.Builder builder = EventPayload.newBuilder(eventType, xpath);
            builder.withAction(eventType);
            builder.parent(xpath);
            // The touch record must be a TouchRecord, or the cast throws ClassCastException.
            TouchRecord record = (TouchRecord) vi;
            builder.description(record.actionName);
            JsonUtils.put(builder.getControl(), "accLabel", accLabel);
            builder.location(record.firstLocation());
            // The class name is fixed to "View" in this fallback.
            JsonUtils.put(builder.getControl(), "className", "View");
            payload = builder.build();
        }

        if (payload == null) {
            // A null viewInfo is printed as "null".
            logger.log('w', new StringBuilder("Could not build a ViewDescription for ").append(entity.viewInfo).toString());
            return ProcessResult.Discard;
        }
        if (logger.isEnabled())
            logger.log('i', "user Event %s", payload);
        entity.payload = payload;
        return ProcessResult.Processed;
    }
}
