// Stand-in for the host engine's game rules, as the code that names them HostileMode reads them.
package app.rules;

import app.curve15.Mode;

public final class HostileMode {

    /** Whether mobs may break and change blocks. */
    public static final Mode FLAGGED = Mode.MOB_GRIEFING;

    private HostileMode() {
    }
}
