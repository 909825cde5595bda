// Stand-in for the host engine's item particle options: a particle type and the stack whose picture it shows.
package app.audio.resample;

import ai.patrol.ItemStack;
import app.curve18.DataStream;
import app.geometry.ParticleType;
import app4.Callback;
import app6.AbstractBoundedCodec;

public class ParticleEffect implements Callback {

    /** The particle type: a plain type, or the codec of these options that stands for it. */
    private final AbstractBoundedCodec<?> type;

    private final ItemStack stack;

    public ParticleEffect(ParticleType type, ItemStack stack) {
        this.type = type;
        this.stack = stack;
    }

    public ParticleEffect(AbstractBoundedCodec<ParticleEffect> type, ItemStack stack) {
        this.type = type;
        this.stack = stack;
    }

    public AbstractBoundedCodec<?> getType() {
        return type;
    }

    public ItemStack getStack() {
        return stack;
    }

    @Override
    public AbstractBoundedCodec<?> getChannel() {
        return type;
    }

    /** Writes the options: the stack. */
    @Override
    public void accept(DataStream result) {
        result.writePath(stack);
    }

    /** The type's label and the stack's name. */
    @Override
    public String getLabel() {
        String typeLabel = type instanceof Callback ? ((Callback) type).getLabel() : String.valueOf(type);
        return typeLabel + " " + stack.getName();
    }
}
