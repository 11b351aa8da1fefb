package app.thread;

/**
 * represents an internal thread interruption timeout exception or exception that was thrown in thread execution
 */
public class UiExecutionException extends RuntimeException {
}
