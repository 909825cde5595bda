// Stand-in for the host engine's result of a section build task: whether the task ran to its end or was cancelled.
package app.curve12;

public enum TaskResult {
    SUCCESSFUL,
    CANCELLED
}
