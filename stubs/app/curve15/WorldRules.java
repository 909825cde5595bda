// Stand-in for the host engine's world rule keys, as the growing block reads them.
package app.curve15;

public final class WorldRules {

    /** The rule that lets an entity inside a block set off the block's neighbour update. */
    public static final Rule TRIGGER = new Rule("trigger");

    private WorldRules() {
    }
}
