package aac.spectrum;

import java.util.Random;

import app.curve2.BlockSelector;
import app.geometry.Blocks;

/**
 * The block selector that VillagePieceRegistry.getRegistry() gives the fills of the village pieces:
 * it picks the state it was made with for every position, shell and inside alike, and air where it
 * was made with none.
 */
public class TerrainDecorator extends BlockSelector {

    private final BlockState state;

    public TerrainDecorator(BlockState state) {
        this.state = state;
    }

    @Override
    public void next(Random random, int x, int y, int z, boolean wall) {
        next = state != null ? state : Blocks.AIR.defaultBlockState();
    }
}
