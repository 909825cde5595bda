// Stand-in for the host engine's game rule key: a named rule that a world's rules hold or not,
// starting on in a new world, as the other rule keys (Mode) do.
package app.curve15;

public final class Rule extends Mode {

    /** The rule that lets mobs change blocks: the world's mob griefing rule. */
    public static final Mode DEFAULT = Mode.MOB_GRIEFING;

    /** The rule that lets falls hurt and break what they land on. */
    public static final Rule FALL_DAMAGE = new Rule("fall_damage");

    public Rule(String name) {
        super(name, true);
    }
}
