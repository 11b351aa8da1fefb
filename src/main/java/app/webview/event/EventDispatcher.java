package app.webview.event;

import app.device2.DeviceId;
import app.events.EventListener;
import app.log.Logger;
import app.log.LoggerProvider;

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
}
