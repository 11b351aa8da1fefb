/*
 * Contract for scheduling work by kind: one-shot, delayed, repeating and capped-group tasks, plus
 * waiting on them and cancelling them. The kinds come from the TaskType and TaskBucket enums.
 */
package app.thread;

import app.exceptions.TaskScheduledException;

import java.util.concurrent.TimeUnit;

public interface TaskScheduler {

    void postOnce(Runnable r, TaskType type) throws TaskScheduledException;

    void scheduleRepeating(Runnable r, TaskType type, long initialDelay, long delay) throws TaskScheduledException;

    void scheduleDelayed(Runnable runnable, TaskType type, boolean override, long initialDelay) throws TaskScheduledException;

    void scheduleWithOptions(Runnable r, TaskType type, boolean override, long initialDelay, boolean block, TimeUnit unit, long awaitSeconds) throws TaskScheduledException;

    void scheduleBounded(Runnable r, TaskBucket bucket, long initialDelay, TimeUnit unit) throws TaskScheduledException;

    void awaitTasks(long awaitSeconds, TaskType... types);

    void cancel(TaskType type);

    enum TaskType {
        /**
         * Service survives the background and is critical; Custom and FlushEvents only survive the
         * background; all other kinds are suspended or cancelled there.
         */
        Service(true, true),
        Event(false),
        Activity(false),
        StartScreen(false),
        Fragment(false),
        Popup(false),
        Custom(true),
        ProfileCpu(false),
        ProfileMemory(false),
        Anr(false),
        FlushEvents(true);

        // keeps running while the application is in the background
        public boolean survivesBackground;
        // only cancelled when all tasks are stopped
        public boolean critical;

        /**
         * Kinds built with a single flag are never critical.
         */
        TaskType(boolean backgroundMode) {
            survivesBackground = backgroundMode;
            critical = false;
        }

        TaskType(boolean survivesBackground, boolean sdkCritical) {
            this.survivesBackground = survivesBackground;
            critical = sdkCritical;
        }
    }


    enum TaskBucket {
        /**
         * At most 20 unfinished Payload tasks may be queued at once.
         */
        Payload(20);


        public int limit;

        TaskBucket(int limit) {
            this.limit = limit;
        }
    }
}
