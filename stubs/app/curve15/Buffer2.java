// Stand-in for the host engine's game rules, as the taming code names them: the rule keys it reads.
package app.curve15;

public final class Buffer2 {

    /** Whether mobs drop loot and experience. */
    public static final Mode MOB_LOOT = Mode.MOB_LOOT;

    /** Whether mobs may change blocks in the world (a crop raider takes its crops only so). */
    public static final Mode FLAG = Mode.MOB_GRIEFING;

    /** Whether a player may take only the entries (recipes) it knows; off unless set. */
    public static final Mode REQUIRED = new Mode("requireKnownEntries", false);

    private Buffer2() {
    }
}
