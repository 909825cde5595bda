// Stand-in for the host engine's particle engine, as the firework sparks name it: the particles added to it, kept in order, and the particle providers registered by type.
package app.geometry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import app.audio.resample2.SegmentSampler;
import app.curve.Particle;
import app.curve20.World;
import app.pathing.BlockPos;
import app4.Callback;

public class Level2 {

    /** The provider of each particle type, as the client registers them. */
    private static final Map<Object, SegmentSampler<?>> PROVIDERS = new HashMap<>();

    private final List<Particle> particles = new ArrayList<>();

    public static void register(Object type, SegmentSampler<?> provider) {
        PROVIDERS.put(type, provider);
    }

    /** Registers the provider that the factory makes from the type's sprite set (which the particle files take as a BlockPos). */
    public static void register(Object type, Function<BlockPos, SegmentSampler<?>> factory) {
        register(type, factory.apply(new BlockPos(0, 0, 0)));
    }

    public void addDebris(Particle particle) {
        particles.add(particle);
    }

    /** The particle that the provider of the options' type makes in the world, added; null where there is no provider or it makes none. */
    public Particle createParticle(Callback options, World world, double x, double y, double z, double dx, double dy, double dz) {
        SegmentSampler<?> provider = PROVIDERS.get(options.getChannel());
        Particle particle = provider == null ? null : provider.sampleAt(options, world, x, y, z, dx, dy, dz);
        if (particle != null) {
            addDebris(particle);
        }
        return particle;
    }

    /** The particles added, in order. */
    public List<Particle> getParticles() {
        return Collections.unmodifiableList(particles);
    }
}
