/*
 * Runs app tasks on a three-thread scheduled pool and tracks them by kind, so that a kind can be
 * refused while busy, waited on, cancelled, suspended or resumed. One-shot tasks are kept in
 * onceFutures keyed by TaskType. Repeating tasks are kept in repeatingTasks together with what is
 * needed to reschedule them, and capped groups are kept as lists per TaskBucket. Entering the
 * background cancels the futures of repeating kinds that do not survive it but keeps their
 * entries, and entering the foreground reschedules those entries. onForeground and onBackground
 * cancel everything, and only onBackground spares critical kinds.
 */
package app.thread;

import app.events2.AppStateListener;
import app.events2.BackgroundListener;
import app.exceptions.TaskScheduledException;
import app.log.Logger;
import app.log.LoggerProvider;
import app.permission.ResultLookup;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public class ScheduledTaskManager implements TaskScheduler, Closeable, AppStateListener, BackgroundListener {

    public static final Logger logger = LoggerProvider.createLogger(ScheduledTaskManager.class);
    public final ScheduledExecutorService executor;


    /**
     * looks up task based on token
     */
    public final Map<TaskType, ScheduledFuture<?>> onceFutures;

    /**
     * Not a synchronized map, so scheduleBounded and cancelAll use it only while holding this
     * object's monitor.
     */
    public final Map<TaskBucket, List<ScheduledFuture<?>>> boundedFutures;
    /**
     * An entry whose future was cancelled on entering the background stays here, so
     * onEnterForeground can find it and reschedule it.
     */
    public final Map<TaskType, RepeatingTask> repeatingTasks;


    public ScheduledTaskManager() {
        final ScheduledThreadPoolExecutor exec;

        int poolSize = 3;

        exec = new ScheduledThreadPoolExecutor(poolSize, new TaskThreadFactory());
        // Core and maximum are both 3, so a task blocked in awaitFuture, as a postOnce wrapper can
        // be, holds one of only three threads.
        exec.setMaximumPoolSize(poolSize);
        executor = exec;
        // Wrapped as synchronized because pool threads running postOnce wrappers, and awaitFuture,
        // read and remove entries alongside caller threads.
        onceFutures = Collections.synchronizedMap(new EnumMap<TaskType, ScheduledFuture<?>>(TaskType.class));
        boundedFutures = new EnumMap<TaskBucket, List<ScheduledFuture<?>>>(TaskBucket.class);
        repeatingTasks = new EnumMap<TaskType, RepeatingTask>(TaskType.class);
    }


    @Override
    public void scheduleWithOptions(Runnable r, TaskType type, boolean override, long initialDelay, boolean block, TimeUnit unit, long awaitSeconds)
            throws TaskScheduledException {
        if (override) {
            cancel(type);
        }
        ScheduledFuture<?> oldFuture = onceFutures.get(type);
        // A finished earlier run is dropped and replaced, but a pending one makes the call fail,
        // so each type has at most one live one-shot task.
        if (oldFuture != null) {
            if (oldFuture.isDone()) {
                onceFutures.remove(type);
            } else {
                throw new TaskScheduledException(type);
            }
        }
        ScheduledFuture<?> future = executor.schedule(r, initialDelay, unit);
        onceFutures.put(type, future);
        // The caller's thread waits, with -1 meaning no limit, and the entry is removed once the
        // wait ends.
        if (block) {
            awaitFuture(type, future, awaitSeconds);
        }
    }

    public void cancelAll(boolean noBackground) {
        for (TaskType taskType : TaskType.values()) {
            // Example: onBackground passes false, so Service, the only critical type, keeps
            // running while Event and the rest are cancelled; onForeground passes true and cancels
            // Service too.
            if (taskType.critical && !noBackground) {
                logger.log('d', "ignoring task %s as it's critical to the sdk operation", taskType);
            } else {
                cancel(taskType);
            }
        }

        synchronized (this) {
            for (TaskBucket bucket : TaskBucket.values()) {
                List<ScheduledFuture<?>> futures = boundedFutures.get(bucket);
                if (futures != null) {
                    logger.log('d', "Removing bounded tasks %s", bucket);
                    for (ScheduledFuture<?> task : futures) {
                        // Running bounded tasks are not interrupted, and pending ones never start.
                        task.cancel(false);
                    }
                    boundedFutures.remove(bucket);
                }
            }
        }
    }


    public final void resumeTask(TaskType type) throws TaskScheduledException {
        // The stored runnable and both delays are reused, and removing the entry first lets
        // scheduleRepeating store a fresh one with the new future. An unknown type raises
        // NullPointerException.
        RepeatingTask taskToRemove = repeatingTasks.remove(type);
        if (taskToRemove == null) {
            logger.log('e', "No wrapper object with token %s", type);
            throw new NullPointerException("No wrapper object for key " + type);
        } else {
            scheduleRepeating(taskToRemove.task, type, taskToRemove.initialDelay, taskToRemove.delay);
        }
    }


    @Override
    public void onEnterBackground(Object event) {
        logger.log('i', "On application enter foreground, suspending needed tasks");
        for (TaskType type : repeatingTasks.keySet()) {
            // Only the future is cancelled and the entry is kept as the marker for resuming;
            // Service, Custom and FlushEvents keep running.
            if (!type.survivesBackground) {
                logger.log('d', "Suspending task %s", type);
                RepeatingTask task = repeatingTasks.get(type);
                if (task != null) {
                    task.future.cancel(false);
                }
            }
        }
    }

    @Override
    public void onSessionChanged(ResultLookup lookup) {
    }

    @Override
    public void postOnce(final Runnable r, final TaskType token) {
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                // This wrapper blocks its pool thread until a pending one-shot task of the same
                // type finishes, then runs r, so r follows that task; the wrapper itself is not
                // tracked and cannot be cancelled by type.
                ScheduledFuture<?> task = onceFutures.get(token);
                if (task != null && !task.isDone()) {
                    awaitFuture(token, task, -1);
                }
                r.run();
            }
        }, 0, TimeUnit.MILLISECONDS);
    }

    @Override
    public synchronized void scheduleBounded(Runnable r, TaskBucket type, long initialDelay, TimeUnit unit) throws TaskScheduledException {
        List<ScheduledFuture<?>> bucket = boundedFutures.get(type);
        if (bucket == null) {
            // A new list is sized to the bucket limit and stored only after the first future is
            // added.
            bucket = new ArrayList<ScheduledFuture<?>>(type.limit);
        }
        Iterator<ScheduledFuture<?>> i = bucket.iterator();
        while (i.hasNext()) {
            ScheduledFuture<?> candidateToRemove = i.next();
            // Done futures are pruned before the cap check, so the limit counts only unfinished
            // tasks. Example: 20 Payload entries with 3 done leave 17, and the task is accepted;
            // 20 pending entries cause a refusal.
            if (candidateToRemove.isDone()) {
                i.remove();
            }
        }
        if (bucket.size() == type.limit) {
            throw new TaskScheduledException(type);
        }
        bucket.add(executor.schedule(r, initialDelay, unit));
        boundedFutures.put(type, bucket);

    }

    /**
     * Cancels without interrupting and removes both the one-shot and the repeating entry; a type
     * with neither is left alone.
     */
    @Override
    public void cancel(TaskType type) {
        ScheduledFuture<?> future = onceFutures.get(type);
        if (future != null) {
            if (!future.isDone()) {
                logger.log('d', "Removing running task %s", type);
                future.cancel(false);
            }
            onceFutures.remove(type);
        }

        RepeatingTask repeating = repeatingTasks.get(type);
        if (repeating != null) {
            logger.log('d', "Removing repeatable task %s", type);
            repeating.future.cancel(false);
            repeatingTasks.remove(type);
        }
    }

    @Override
    public void scheduleRepeating(Runnable r, TaskType type, long initialDelay, long delay) throws TaskScheduledException {
        RepeatingTask taskWrapper = repeatingTasks.get((type));
        if (taskWrapper != null) {
            // A finished or cancelled earlier schedule is replaced, and a live one causes a
            // refusal.
            if (taskWrapper.future.isDone()) {
                repeatingTasks.remove(type);
            } else {
                throw new TaskScheduledException(type);
            }
        }
        // delay is the gap between runs; both are in milliseconds.
        ScheduledFuture<?> future = executor.scheduleWithFixedDelay(r, initialDelay, delay, TimeUnit.MILLISECONDS);
        // The runnable and delays are kept so that resumeTask can schedule the task again after a
        // suspension.
        repeatingTasks.put(type, new RepeatingTask(r, future, initialDelay, delay));
    }

    @Override
    public void scheduleDelayed(Runnable runnable, TaskType type, boolean override, long initialDelay) throws TaskScheduledException {
        scheduleWithOptions(runnable, type, override, initialDelay, false, TimeUnit.MILLISECONDS, -1);
    }

    public final void awaitFuture(TaskType token, Future<?> task, long awaitSeconds) {
        try {
            // -1 marks an unlimited wait; any other value, 0 included, goes to get as seconds.
            if (awaitSeconds != -1) {
                task.get(awaitSeconds, TimeUnit.SECONDS);
            } else {
                task.get();
            }
        } catch (TimeoutException | InterruptedException | ExecutionException e) {
            logger.logWithThrowable('s', "Wait for task %s to complete failed due to exception", e, token.name());
        } finally {
            // The entry, unless since replaced, is dropped whether the wait succeeded, timed out or failed.
            synchronized (onceFutures) {
                // Locking on the synchronized map, which is its own mutex, makes the get and
                // remove one step with respect to other users of the map.
                if (onceFutures.get(token) == task) {
                    onceFutures.remove(token);
                }
            }
        }
    }


    @Override
    public void awaitTasks(long awaitSeconds, TaskType... types) {
        try {
            // The types are awaited in turn with the same limit each, so the total wait can reach
            // awaitSeconds times the number of types. The first failure is logged, the remaining
            // types are skipped, and no entries are removed.
            for (TaskType type : types) {
                Future<?> task = onceFutures.get(type);
                if (task != null) {
                    if (awaitSeconds != -1) {
                        task.get(awaitSeconds, TimeUnit.SECONDS);
                    } else {
                        task.get();
                    }
                }
            }
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            logger.logWithThrowable('e', "Exception when waiting for task to complete", e);

        }
    }

    @Override
    public void onForeground() {
        logger.log('i', "On worked completed. stopping all tasks");
        cancelAll(true);
    }

    @Override
    public void onBackground() {
        logger.log('i', "On agent stopped. stopping all tasks which are not sdk critical");
        cancelAll(false);
    }

    @Override
    public void close() {
        executor.shutdown();
    }

    @Override
    public void onEnterForeground(Object event) {
        for (TaskType type : TaskType.values()) {
            // Only types that have a kept entry are resumed; if rescheduling throws, resumeTask
            // has already removed the entry.
            if (!type.survivesBackground && repeatingTasks.containsKey(type)) {
                logger.log('d', "resuming task %s", type);
                try {
                    resumeTask(type);
                } catch (TaskScheduledException e) {
                    logger.log('e', "Could not resume task %s after application entered foreground", type);
                }
            }
        }
    }

    /**
     * class that keeps track of repeating background tasks, in order to temporarily suspend them
     */
    public static class RepeatingTask {
        public final Runnable task;
        public final long initialDelay;
        public final long delay;
        /**
         * Future of the current schedule; cancelling it suspends or stops the task.
         */
        public final ScheduledFuture<?> future;

        public RepeatingTask(Runnable task, ScheduledFuture<?> future, long initialDelay, long delay) {
            this.task = task;
            this.initialDelay = initialDelay;
            this.delay = delay;
            this.future = future;
        }
    }

    /**
     * creates named, non-daemon threads with normal priority for the scheduler.
     */
    public static class TaskThreadFactory implements ThreadFactory {
        public final ThreadGroup group;
        public final AtomicInteger threadCounter = new AtomicInteger(1);
        public final String namePrefix;

        public TaskThreadFactory() {
            SecurityManager m = System.getSecurityManager();
            group = (m != null) ? m.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            AtomicInteger counter = new AtomicInteger(1);
            namePrefix = "Acme Thread : pool-" + counter.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // Example: the third thread is named "Acme Thread : pool-1-thread-3 Runnable ID :
            // -<runnable text>-", with NULL in place of the text for a null runnable.
            final String name = String.format(Locale.US, "%s%d Runnable ID : -%s-", namePrefix, threadCounter.getAndIncrement(), r != null ? r.toString() : "NULL");
            Thread t = new Thread(group, r, name, 0);
            // A new thread inherits daemon status and priority from the thread creating it, so
            // both are reset for pool threads.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            logger.log('i', "Constructing thread %s", name);
            return t;
        }
    }
}
