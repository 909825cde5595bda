package app.pathing;

/**
 * The handle of a task that a task manager (app.curve7.TaskManager) posted or scheduled: what the
 * manager removes the task by.
 */
public interface ScheduledTask {
}
