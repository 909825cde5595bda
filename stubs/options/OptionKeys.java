// Stand-in for the host engine's game rules, as the code that names them OptionKeys reads them.
package options;

import app.curve15.Mode;

public final class OptionKeys {

    /** Whether mobs may break and change blocks. */
    public static final Mode DESTROY_BLOCKS = Mode.MOB_GRIEFING;

    private OptionKeys() {
    }
}
