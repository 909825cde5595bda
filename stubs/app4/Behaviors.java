// Stand-in for the host engine's structure piece types: the named kinds of structure pieces, registered by name.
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

    /** A kind of piece, registered under its name unless one already is. */
    public Behaviors(String name) {
        this.name = name;
        if (!app.curve.Holder.CODEC.containsKey(new aac.spectrum.ResourceLocation(name))) {
            app.curve.Holder.CODEC.register(name, this);
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
