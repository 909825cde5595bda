// Stand-in for the host engine's particle type: a named kind of particle.
package app.geometry;

import app.codec.Interpolator2;
import app.curve18.DataStream;
import app4.Callback;
import app5.ArgumentParser;
import app6.AbstractBoundedCodec;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain particle type: a kind of particle without options of its own, so that the type is also the
 * particle options it is spawned with, and reading it back gives the type itself.
 */
public class ParticleType extends AbstractBoundedCodec<ParticleType> implements Callback, Interpolator2 {

    /** Reads a plain type: there is nothing to read, the type is the options. */
    private static final ArgumentParser<ParticleType> SELF = new ArgumentParser<ParticleType>() {
        @Override
        public ParticleType parse(AbstractBoundedCodec<ParticleType> op, com.mojang.brigadier.StringReader message) {
            return (ParticleType) op;
        }

        @Override
        public ParticleType resolve(AbstractBoundedCodec<ParticleType> caller, DataStream callee) {
            return (ParticleType) caller;
        }
    };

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
        super(false, SELF);
        this.name = name;
        ALL.add(this);
    }

    /** The type of these options: the type itself. */
    @Override
    public AbstractBoundedCodec<?> getChannel() {
        return this;
    }

    /** Writes the options: a plain type has none. */
    @Override
    public void accept(DataStream result) {
    }

    @Override
    public String getLabel() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
