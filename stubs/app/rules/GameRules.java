// Stand-in for the host engine's game rules, as the breeding code names them: the rule keys it reads.
package app.rules;

import app.curve15.Mode;

public final class GameRules {

    /** Whether mobs drop loot and experience. */
    public static final Mode DO_MOB_LOOT = Mode.MOB_LOOT;

    private GameRules() {
    }
}
