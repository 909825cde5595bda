// Stand-in for the host engine's loot table validation context: the path of the part being checked.
package app.audio.resample;

/**
 * The path of the loot table part being checked; {@link #child} gives the context of a nested
 * part, its path extended by the suffix.
 */
public class Visitor2 {

    private final String path;

    public Visitor2() {
        this("");
    }

    public Visitor2(String path) {
        this.path = path;
    }

    /** The context of a nested part: this path followed by the suffix, such as ".conditions[0]". */
    public Visitor2 child(String suffix) {
        return new Visitor2(path + suffix);
    }
}
