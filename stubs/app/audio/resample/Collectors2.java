// Stand-in for the host engine's sets of loot parameters: which parameters a kind of loot roll takes.
package app.audio.resample;

public final class Collectors2 {

    /** The parameters of a container's loot: its place, and the player who opens it, if any. */
    public static final Collectors2 DEFAULT = new Collectors2("chest");

    private final String name;

    private Collectors2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
