package app.event.queue.store;

import app.core.ReportSender;

/**
 * Anything the agent can queue and upload: it knows its session, its number, its size, and how to
 * send itself through a report sender.
 */
public interface BaseEvent extends Sizeable {

    /**
     * Sends this event; true when the collector accepted it.
     */
    boolean send(ReportSender sender);

    int getKind();

    String getSessionId();

    int getNumber();

    /**
     * An estimate of the bytes this event puts on the wire.
     */
    int getContentLength();

    @Override
    default int getSizeBytes() {
        return getContentLength();
    }
}
