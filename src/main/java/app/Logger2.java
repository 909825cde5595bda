package app;

/**
 * The program's log of values that stream steps come across: each value goes out as one line,
 * prefixed by "[log] ", on the standard output.
 */
public final class Logger2 {

    private Logger2() {
    }

    /** Installs the log on a set of stages (app.audio.resample.SymbolCodec): a line names the set. */
    public static void install(Object owner) {
        log("installed " + owner.getClass().getSimpleName());
    }

    /** Writes the value as one line of the log. */
    public static void log(Object value) {
        System.out.println("[log] " + value);
    }
}
