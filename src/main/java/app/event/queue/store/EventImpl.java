package app.event.queue.store;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import app.core.HttpReportSender;
import app.core.ReportSender;
import app.core.config.EncryptionManager;
import app.events.EventType;

/**
 * A queued event, either plain (a JSON description, encrypted when it is sent or stored) or
 * already encrypted (metadata bytes with the wrapped key they were encrypted under).
 */
public class EventImpl implements Event {
    public final String sessionKey;
    public final EventType type;
    public final String description;
    public final byte[] metadata;
    public final PayloadKey payload;
    public final int eventNumber;
    public final String storageKey;
    public final String correlationId;
    public final String encryption;
    public final int numEventsInBatch;

    /**
     * An encrypted event.
     */
    public EventImpl(String sessionKey, EventType type, byte[] metadata, PayloadKey payload, int eventNumber,
                     String storageKey, String correlationId, String encryption, int numEventsInBatch) {
        this.sessionKey = sessionKey;
        this.type = type;
        this.description = null;
        this.metadata = metadata;
        this.payload = payload;
        this.eventNumber = eventNumber;
        this.storageKey = storageKey;
        this.correlationId = correlationId;
        this.encryption = encryption;
        this.numEventsInBatch = numEventsInBatch;
    }

    /**
     * A plain event with its JSON description.
     */
    public EventImpl(String sessionKey, EventType type, String description, PayloadKey payload, int eventNumber,
                     String correlationId, String encryption, int numEventsInBatch) {
        this.sessionKey = sessionKey;
        this.type = type;
        this.description = description;
        this.metadata = null;
        this.payload = payload;
        this.eventNumber = eventNumber;
        this.storageKey = null;
        this.correlationId = correlationId;
        this.encryption = encryption;
        this.numEventsInBatch = numEventsInBatch;
    }

    /**
     * A batch event goes out as the batch of descriptions, followed by the batch of payloads when
     * there is one; any other event as one report, followed by its snapshot. A plain event is
     * encrypted with the sender's session key on the way.
     */
    @Override
    public boolean send(ReportSender sender) {
        HttpReportSender http = (HttpReportSender) sender;
        EncryptionManager encryptionManager = http.encryptionManager;
        byte[] body = metadata;
        String key = storageKey;
        boolean plain = !isEncrypted();
        if (plain) {
            body = encryptionManager.encryptPayload(description);
            key = encryptionManager.getPayloadGroup();
        }
        if (type == EventType.batchEvent) {
            boolean sent = http.sendBatch(body, sessionKey, eventNumber, key, 0);
            if (sent && payload != null) {
                sent = http.sendBatch(bytesOf(payload), sessionKey, eventNumber, key, 1);
            }
            return sent;
        }
        UUID uuid = correlationId != null ? UUID.fromString(correlationId) : null;
        boolean sent = http.sendReport(body, sessionKey, eventNumber, type, key, uuid, encryption);
        if (sent && payload != null) {
            byte[] snapshot = bytesOf(payload);
            if (plain) {
                snapshot = encryptionManager.encrypt(snapshot, "payloadGroup");
            }
            sent = http.sendScreenshot(snapshot, sessionKey, eventNumber, key, uuid);
        }
        return sent;
    }

    public static byte[] bytesOf(PayloadKey pk) {
        if (pk.payload.length == pk.size) {
            return pk.payload;
        }
        byte[] bytes = new byte[pk.size];
        System.arraycopy(pk.payload, 0, bytes, 0, pk.size);
        return bytes;
    }

    @Override
    public int getKind() {
        return 0;
    }

    @Override
    public String getSessionId() {
        return sessionKey;
    }

    @Override
    public int getNumber() {
        return eventNumber;
    }

    @Override
    public int getContentLength() {
        int length = metadata != null ? metadata.length : (description != null ? description.getBytes(StandardCharsets.UTF_8).length : 0);
        return length + (payload != null ? payload.size : 0);
    }

    @Override
    public String getSessionKey() {
        return sessionKey;
    }

    @Override
    public int getEventNumber() {
        return eventNumber;
    }

    @Override
    public EventType getType() {
        return type;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public byte[] getMetadata() {
        return metadata;
    }

    @Override
    public boolean isEncrypted() {
        return metadata != null;
    }

    @Override
    public PayloadKey getPayload() {
        return payload;
    }

    @Override
    public String getCorrelationId() {
        return correlationId;
    }

    @Override
    public String getEncryption() {
        return encryption;
    }

    @Override
    public String getStorageKey() {
        return storageKey;
    }

    @Override
    public int getNumEventsInBatch() {
        return numEventsInBatch;
    }

    @Override
    public String toString() {
        return "Event[" + type + " #" + eventNumber + " session=" + sessionKey + "]";
    }
}
