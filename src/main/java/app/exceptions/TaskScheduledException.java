/*
 * Checked exception carrying either a task bucket or a task type; only the type constructor sets a
 * message, e.g. type X gives "Task of type X is already scheduled."
 */
package app.exceptions;

import app.thread.TaskScheduler;

public class TaskScheduledException extends Exception {

    public TaskScheduler.TaskBucket task;
    public TaskScheduler.TaskType taskType;

    /**
     * Leaves the message null and taskType unset.
     */
    public TaskScheduledException(TaskScheduler.TaskBucket task) {
        this.task = task;
    }

    public TaskScheduledException(TaskScheduler.TaskType taskType) {
        super(new StringBuilder("Task of type ").append(taskType.name()).append(" is already scheduled.").toString());
        this.taskType = taskType;
    }
}
