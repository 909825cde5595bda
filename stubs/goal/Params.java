// Stand-in for the host engine's loot context parameters: the keys a loot request (app.curve15.Request2) holds its values under.
package goal;

public final class Params {

    /** The position the loot is made at. */
    public static final Params DEFAULT = new Params("origin");

    private final String name;

    public Params(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
