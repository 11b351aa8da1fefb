package app.events;

import app.log.Logger;
import app.log.LoggerProvider;
import app.thread.TaskScheduler;

/**
 * Wraps the Error callback: for a fatal error, work waiting on the UI thread is released and the
 * event being processed is given up to a second to finish, so the crash goes out after it; then
 * the wrapped callback reports the crash.
 */
public class FatalExceptionHandler implements EventListener.Callback {
    public static final Logger LOG = LoggerProvider.createLogger(FatalExceptionHandler.class);
    public final DatabaseHolder holder;
    public final EventListener.Callback delegate;

    public FatalExceptionHandler(DatabaseHolder holder, EventListener.Callback delegate) {
        this.holder = holder;
        this.delegate = delegate;
    }

    @Override
    public void onEvent(EventContext ctx) {
        // Only an explicit FALSE is non-fatal, the same rule the delegate applies.
        boolean fatal = !Boolean.FALSE.equals(ctx.params.get("isFatalException"));
        if (!fatal) {
            delegate.onEvent(ctx);
            return;
        }
        holder.uiExecutor.shutdown();
        try {
            holder.scheduler.awaitTasks(1, TaskScheduler.TaskType.Event);
            delegate.onEvent(ctx);
        } finally {
            holder.uiExecutor.resume();
        }
    }
}
