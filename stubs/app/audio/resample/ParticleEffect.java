// Stand-in for the host engine's item particle options: a particle type and the stack whose picture it shows.
package app.audio.resample;

import ai.patrol.ItemStack;
import app.geometry.ParticleType;
import app6.AbstractBoundedCodec;

public class ParticleEffect {

    /** The particle type: a type, or the codec of these options that stands for it. */
    private final Object type;

    private final ItemStack stack;

    public ParticleEffect(ParticleType type, ItemStack stack) {
        this.type = type;
        this.stack = stack;
    }

    public ParticleEffect(AbstractBoundedCodec<ParticleEffect> type, ItemStack stack) {
        this.type = type;
        this.stack = stack;
    }

    public Object getType() {
        return type;
    }

    public ItemStack getStack() {
        return stack;
    }
}
