// Stand-in for the host engine's game rule key: a named rule that a world's rules hold or not.
package app.curve15;

public final class Rule {

    /** The rule that lets mobs change blocks. */
    public static final Rule DEFAULT = new Rule("mob_griefing");

    /** The rule that lets falls hurt and break what they land on. */
    public static final Rule FALL_DAMAGE = new Rule("fall_damage");

    private final String name;

    public Rule(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
