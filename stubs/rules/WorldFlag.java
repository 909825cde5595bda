// Stand-in for the host engine's game rules, as the code that names them WorldFlag reads them.
package rules;

import app.curve15.Mode;

public final class WorldFlag {

    /** Whether mobs may break and change blocks. */
    public static final Mode DIRTY = Mode.MOB_GRIEFING;

    private WorldFlag() {
    }
}
