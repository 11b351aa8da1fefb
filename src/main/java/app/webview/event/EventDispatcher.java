package app.webview.event;

import app.device2.DeviceId;
import app.events.EventContext;
import app.events.EventListener;
import app.events.UiEventType;
import app.log.Logger;
import app.log.LoggerProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class EventDispatcher {

    public static final Logger logger = LoggerProvider.createLogger(EventDispatcher.class);
    /**
     * Receives the events this dispatcher handles.
     */
    public final EventListener sink;
    public final JsonParser parser;

    /**
     * Constructor of Dispatcher
     *
     * @param parser JsonParser.
     * @param sink EventListener.
     * @param id DeviceID.
     */
    public EventDispatcher(JsonParser parser, EventListener sink, DeviceId id) {
        this.parser = parser;
        this.sink = sink;
    }

    /**
     * Hands a DOM event that the page's script reported to the agent as a web view event. The
     * event is JSON: "action" (the label of a UiEventType; an unknown one is NonNative),
     * "className", "identifier", "target", "input", "tag", "type" (the page), "timestamp",
     * "cancelable" and the points "startPoint", "endPoint" and "offset", each {"x", "y"}. An event
     * that can't be read is logged and dropped.
     *
     * @param json the event.
     */
    public void dispatch(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            UiEventType action = UiEventType.byLabel.get(obj.getString("action"));
            DomEvent domEvent = new DomEvent(parser.getOptionalString(obj, "className"),
                    action != null ? action : UiEventType.NonNative,
                    parser.getOptionalString(obj, "identifier"), parser.getOptionalString(obj, "target"),
                    parser.getOptionalString(obj, "input"), obj.optLong("timestamp", System.currentTimeMillis()),
                    parser.getOptionalString(obj, "tag"), parser.parsePoint(obj, "startPoint"),
                    parser.getOptionalString(obj, "type"), obj.optBoolean("cancelable"),
                    parser.parsePoint(obj, "endPoint"), parser.parsePoint(obj, "offset"));
            logger.log('d', "dom event %s", domEvent);
            EventContext context = new EventContext("dom");
            context.params.put("dom", domEvent);
            sink.dispatch(EventListener.EventType.WebViewEvent, context);
        } catch (JSONException e) {
            logger.logWithThrowable('e', "failed reading dom event %s", e, json);
        }
    }
}
