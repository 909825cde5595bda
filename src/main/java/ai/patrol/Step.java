package ai.patrol;

/**
 * Steps an index back by one; implementations may step by other amounts.
 */
public interface Step {

    /** The index before foot. */
    default int decrement(int foot) {
        return foot - 1;
    }

    /** The index one step back from foot. */
    default int stepBack(int foot) {
        return decrement(foot);
    }
}
