// Stand-in for the host engine's registries bootstrap: loading them fills them with the program's content.
package ai.patrol;

public final class Registry {

    private Registry() {
    }

    /** Fills the registries with the program's content (the registration runs once). */
    public static void load() {
        app.curve20.Registration.registerAll();
    }
}
