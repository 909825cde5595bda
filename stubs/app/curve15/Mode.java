// Stand-in for the host engine's game rule keys: a named rule with the value it starts with.
package app.curve15;

public class Mode {

    public static final Mode MOB_GRIEFING = new Mode("mobGriefing", true);

    /** Whether mobs may break doors: the rule of mobs changing blocks. */
    public static final Mode BREAKING_ALLOWED = MOB_GRIEFING;

    public static final Mode ANGER_RESET = new Mode("forgiveDeadPlayers", true);

    public static final Mode DROPS = new Mode("doEntityDrops", true);

    public static final Mode SPAWNING = new Mode("doPatrolSpawning", true);

    public static final Mode DO_MOB_SPAWNING = new Mode("doMobSpawning", true);

    public static final Mode MOB_LOOT = new Mode("doMobLoot", true);

    public static final Mode PLAYER = new Mode("player", true);

    private final String name;

    private final boolean defaultValue;

    public Mode(String name, boolean defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    /** The value the rule has in a new world. */
    public boolean getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String toString() {
        return name;
    }
}
