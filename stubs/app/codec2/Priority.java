// Stand-in for the host engine's task priorities: how soon queued work runs.
package app.codec2;

public enum Priority {
    NORMAL
}
