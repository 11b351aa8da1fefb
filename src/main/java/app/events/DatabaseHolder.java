package app.events;

import app.thread.TaskScheduler;
import app.thread.UiExecutor;

/**
 * The two executors event processing runs on, held so that a fatal crash can release and drain
 * them before it is reported.
 */
public class DatabaseHolder {
    public final UiExecutor uiExecutor;
    public final TaskScheduler scheduler;

    public DatabaseHolder(UiExecutor uiExecutor, TaskScheduler scheduler) {
        this.uiExecutor = uiExecutor;
        this.scheduler = scheduler;
    }
}
