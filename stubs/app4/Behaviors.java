// Stand-in for the host engine's structure piece types: the named kinds of structure pieces.
package app4;

public class Behaviors {

    public static final Behaviors BEHAVIOR = new Behaviors("behavior");
    public static final Behaviors BOARD = new Behaviors("board");
    public static final Behaviors DEFAULT = new Behaviors("default");
    public static final Behaviors FOLLOW_PATH = new Behaviors("follow_path");
    public static final Behaviors ORE_VEIN = new Behaviors("ore_vein");
    public static final Behaviors PROBE_SAMPLER = new Behaviors("probe_sampler");
    public static final Behaviors STANDARD = new Behaviors("standard");
    public static final Behaviors TYPE = new Behaviors("type");

    private final String name;

    public Behaviors(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
