// Stand-in for the host engine's block render dispatcher: the model of each block state, and the renderer that draws a block's model into a buffer.
package app.render2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import aac.spectrum.BlockState;
import app.codec2.Brush2;
import app.pathing.PackedVec3i;
import app.search2.SplinePath;

public class Shader {

    /** The model a block state is drawn from. */
    public record Model(BlockState state) {
    }

    /** One block drawn: its state, where it stands and the buffer it went into. */
    public record Drawn(BlockState state, PackedVec3i pos, Brush2 buffer) {
    }

    /** Draws block models into buffers; it keeps each block it drew. */
    public static class ModelRenderer {

        private final List<Drawn> drawn = new ArrayList<>();

        public boolean renderBlock(Object level, Model model, BlockState state, PackedVec3i pos, SplinePath path,
                Brush2 buffer, boolean checkSides, Random random, long seed, int overlay) {
            return drawn.add(new Drawn(state, pos, buffer));
        }

        public List<Drawn> getDrawn() {
            return drawn;
        }
    }

    private final ModelRenderer renderer = new ModelRenderer();

    public ModelRenderer getRenderer() {
        return renderer;
    }

    public Model getModel(BlockState state) {
        return new Model(state);
    }
}
