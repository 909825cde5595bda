// Stand-in for the host engine's dimension type: the kinds of worlds (the keys the code names), the moon brightness of each phase, and the registry the kinds are registered in.
package app.audio.resample;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve19.MutableBlockPos;
import sampling.Session;

public class Layer {

    /** The brightness of the moon in each of its eight phases. */
    public static final float[] LEVELS = {1.0F, 0.75F, 0.5F, 0.25F, 0.0F, 0.25F, 0.5F, 0.75F};

    public static final MutableBlockPos<Layer> DEFAULT = key("overworld");
    public static final MutableBlockPos<Layer> FITTED = key("the_nether");
    public static final MutableBlockPos<Layer> RAW = key("the_end");

    /** The kind a new world is made of. */
    public static final Layer BASE = new Layer("overworld", true, false);

    private final String name;

    public Layer(String name, boolean hasSkyLight, boolean hasCeiling) {
        this.name = name;
    }

    private static MutableBlockPos<Layer> key(String name) {
        return new MutableBlockPos<>(new ResourceLocation("dimension_type"), new ResourceLocation(name));
    }

    /** Registers the kinds of worlds for a session, and gives the registry that holds them. */
    public static Holder<Layer> register(Session session) {
        Holder<Layer> registry = new Holder<>("dimension_type");
        registry.register("overworld", BASE);
        registry.register("the_nether", new Layer("the_nether", false, true));
        registry.register("the_end", new Layer("the_end", false, false));
        return registry;
    }

    @Override
    public String toString() {
        return name;
    }
}
