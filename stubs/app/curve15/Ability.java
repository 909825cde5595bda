// Stand-in for the host engine's game rules that the visitor spawner reads: the rule keys (app.curve15.Mode) under the names it gives them.
package app.curve15;

public final class Ability {

    /** Whether visitors come at all: their countdown runs only while this rule is on. */
    public static final Mode NAVIGATION = new Mode("navigation", true);

    /** Whether a visitor may come once its countdown has run out. */
    public static final Mode FALLBACK = new Mode("fallback", true);

    private Ability() {
    }
}
