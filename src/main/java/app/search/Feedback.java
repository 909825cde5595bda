package app.search;

/**
 * Where a command run through a CommandExecutor reports what it did. The executors hand it on;
 * nothing reads it yet.
 */
public interface Feedback {
}
