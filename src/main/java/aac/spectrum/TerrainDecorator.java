package aac.spectrum;

import java.util.Random;

import app.curve2.BlockSelector;
import app.geometry.Blocks;

/**
 * The block selector that VillagePieceRegistry.getRegistry() gives the fills of the village pieces:
 * on the box's shell it picks the state it was made with, or stone where it was made with none, and
 * inside the shell air, so that a fill walls the piece in and clears its inside.
 */
public class TerrainDecorator extends BlockSelector {

    private final BlockState state;

    public TerrainDecorator(BlockState state) {
        this.state = state;
    }

    @Override
    public void next(Random random, int x, int y, int z, boolean wall) {
        next = !wall ? Blocks.AIR.defaultBlockState() : state != null ? state : Blocks.STONE.defaultBlockState();
    }
}
