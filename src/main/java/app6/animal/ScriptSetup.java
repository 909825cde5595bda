package app6.animal;

/** Sets up the scripts of a set of stages when it starts (app.audio.resample.SymbolCodec.start). Nothing in the tree shows more than that it ran. */
public final class ScriptSetup {

    private static int runs;

    private ScriptSetup() {
    }

    public static synchronized void setup() {
        runs++;
    }

    /** How many times it ran. */
    public static synchronized int runs() {
        return runs;
    }
}
