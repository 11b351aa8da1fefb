package app.core;

/**
 * The outcome of one upload: whether it succeeded, how many events went out, how long it took and
 * how many bytes were sent; or, for a configuration fetch, the text received.
 */
public class DispatchResult {
    public static final DispatchResult EMPTY_RESULT = new DispatchResult(false);

    public final boolean success;
    public final String message;
    public final boolean reachedLimit;
    public final int processedCount;
    public final int elapsedMillis;
    public final int byteCount;

    public DispatchResult(boolean success) {
        this(success, (String) null);
    }

    public DispatchResult(boolean success, String message) {
        this.success = success;
        this.message = message;
        this.reachedLimit = false;
        this.processedCount = 0;
        this.elapsedMillis = 0;
        this.byteCount = 0;
    }

    public DispatchResult(boolean success, int processedCount, int elapsedMillis, int byteCount) {
        this.success = success;
        this.message = null;
        this.reachedLimit = false;
        this.processedCount = processedCount;
        this.elapsedMillis = elapsedMillis;
        this.byteCount = byteCount;
    }

    @Override
    public String toString() {
        return "DispatchResult[success=" + success + ", events=" + processedCount + ", bytes=" + byteCount + "]";
    }
}
