package app.event.queue.store;

/**
 * A byte buffer of which the first size bytes are used, such as a compressed snapshot.
 */
public class PayloadKey {
    public final byte[] payload;
    public final int size;

    public PayloadKey(byte[] payload, int size) {
        this.payload = payload;
        this.size = size;
    }
}
