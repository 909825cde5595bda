// Stand-in for the host engine's particle type: a named kind of particle.
package app.geometry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParticleType {

    private static final List<ParticleType> ALL = new ArrayList<>();

    public static final ParticleType AMBIENT = new ParticleType("ambient");
    public static final ParticleType BREEDING = new ParticleType("breeding");
    public static final ParticleType BUBBLE = new ParticleType("bubble");
    public static final ParticleType DEFAULT = new ParticleType("default");
    public static final ParticleType FLAME = new ParticleType("flame");
    public static final ParticleType HEART = new ParticleType("heart");
    public static final ParticleType IDEA = new ParticleType("idea");
    public static final ParticleType ITEM = new ParticleType("item");
    public static final ParticleType MEMORY_TARGET = new ParticleType("memory_target");
    public static final ParticleType MOTE = new ParticleType("mote");
    public static final ParticleType NONE_CALLBACK = new ParticleType("none_callback");
    public static final ParticleType NORMAL = new ParticleType("normal");
    public static final ParticleType POINT = new ParticleType("point");
    public static final ParticleType PORTAL = new ParticleType("portal");
    public static final ParticleType SMOKE = new ParticleType("smoke");
    public static final ParticleType SPLASH = new ParticleType("splash");
    public static final ParticleType TRAIL = new ParticleType("trail");

    private final String name;

    public ParticleType(String name) {
        this.name = name;
        ALL.add(this);
    }

    public static List<ParticleType> values() {
        return Collections.unmodifiableList(ALL);
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
