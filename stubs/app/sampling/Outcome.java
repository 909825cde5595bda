// Stand-in for the host engine's fluid: a kind of fluid, known by identity, with the ticks it waits
// between two spreading steps.
package app.sampling;

public class Outcome {

    /** Water, which spreads every 5 ticks. */
    public static final Outcome SOME = new Outcome("water", 5);

    private final String name;

    private final int tickDelay;

    public Outcome(String name, int tickDelay) {
        this.name = name;
        this.tickDelay = tickDelay;
    }

    public String getName() {
        return name;
    }

    /** The ticks between two spreading steps in the level. */
    public int value(Object level) {
        return tickDelay;
    }

    @Override
    public String toString() {
        return name;
    }
}
