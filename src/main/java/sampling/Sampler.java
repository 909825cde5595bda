package sampling;

import app.curve4.BaseMenu;

/**
 * The stage that a set's output goes through; {@link #redirectOutput} registers one on a set.
 */
public class Sampler {

    private final BaseMenu<?, ?, ?, ?> owner;

    public Sampler(BaseMenu<?, ?, ?, ?> owner) {
        this.owner = owner;
    }

    /** The set of stages this stage belongs to. */
    public BaseMenu<?, ?, ?, ?> getOwner() {
        return owner;
    }

    /** Registers an output stage on the set, so that the set's output goes through it. */
    public static void redirectOutput(BaseMenu<?, ?, ?, ?> owner) {
        owner.register(Sampler.class, new Sampler(owner));
    }
}
