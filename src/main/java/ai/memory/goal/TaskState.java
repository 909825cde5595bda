package ai.memory.goal;

/**
 * The stage of an attacking goal: closing in on the target, or attacking it.
 */
public enum TaskState {
    APPROACH,
    ATTACK
}
