// Stand-in for the host engine's block particle options: a particle type and the block state whose look it shows.
package level;

import aac.spectrum.BlockState;
import app.curve18.DataStream;
import app.geometry.ParticleType;
import app4.Callback;
import app6.AbstractBoundedCodec;

public class Level implements Callback {

    private final AbstractBoundedCodec<?> type;

    private final BlockState state;

    public Level(ParticleType type, BlockState state) {
        this.type = type;
        this.state = state;
    }

    /** The block state the particle shows. */
    public BlockState getBlockAccess() {
        return state;
    }

    @Override
    public AbstractBoundedCodec<?> getChannel() {
        return type;
    }

    /** Writes the options: the state's id. */
    @Override
    public void accept(DataStream result) {
        result.writeVarInt(state.getId());
    }

    /** The type's label and the state. */
    @Override
    public String getLabel() {
        String typeLabel = type instanceof Callback ? ((Callback) type).getLabel() : String.valueOf(type);
        return typeLabel + " " + state;
    }
}
