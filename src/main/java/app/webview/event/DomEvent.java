/*
 * Immutable record of one DOM UI event reported by the page's script. Every field is public and
 * final and is set once by the constructor, so a DomEvent can be handed to listeners as it is.
 * EventDispatcher builds it from the event JSON, placing it under the "dom" key of an
 * EventContext. There, absent strings and points are left null and a missing timestamp becomes the
 * current time. toString gives a short form for debug logging.
 */
package app.webview.event;

import android.graphics.Point;

import app.events.UiEventType;

/**
 * DomEvent implementation, a wrapper for a Dom UI Event.
 */
public class DomEvent {
    public final String className;
    public final UiEventType action;
    public final String identifier;
    public final String input;
    public final long timestamp;
    public final String tag;
    public final String target;
    /**
     * startPoint, endPoint and offset are null when the event JSON has no child object of that
     * name.
     */
    public final Point startPoint;
    public final Point endPoint;
    public final Point offset;
    public final String type;
    public final boolean cancelable;

    /**
     * Parameter order differs from field order: target comes before input, and endPoint comes after
     * cancelable. Callers must follow this parameter list.
     */
    public DomEvent(
            String className,
            UiEventType action,
            String identifier,
            String target,
            String input,
            long timestamp,
            String tag,
            Point startPoint,
            String type,
            boolean cancelable,
            Point endPoint,
            Point offset) {
        this.className = className;
        this.action = action;
        this.identifier = identifier;
        this.input = input;
        this.timestamp = timestamp;
        this.tag = tag;
        this.target = target;
        this.startPoint = startPoint;
        this.type = type;
        this.cancelable = cancelable;
        this.endPoint = endPoint;
        this.offset = offset;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("DomEvent{");

        // Only className, action, identifier and input are printed; a null value appears as the
        // text null.
        buffer.append("className='").append(className).append('\'');
        buffer.append(", action='").append(action).append('\'');
        buffer.append(", identifier='").append(identifier).append('\'');
        buffer.append(", input='").append(input).append('\'');

        buffer.append('}');
        return buffer.toString();
    }
}
