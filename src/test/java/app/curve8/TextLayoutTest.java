package app.curve8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;
import app.pathing.PackedVec3i;
import app.search.Block;

class TextLayoutTest {

    private final TextLayout layout = new TextLayout();

    @Test
    void aPositionReadsAsItsBlocksIdAboveTheIndexOfItsState() {
        Registration.registerAll();
        Block tile = Holder.INSTANCE.get(new ResourceLocation("board_tile"));
        layout.renderer.world.setBlockState(new PackedVec3i(3, 200, 7),
            tile.defaultBlockState().with(BoardTile.KEY_INDEX, 2));
        assertEquals(Holder.INSTANCE.getId(tile) << 4 | 2, layout.measure(null, 3, 200, 7));
    }

    @Test
    void theLastChunkFetchedIsKeptUntilEitherCoordinateChanges() {
        World first = new World();
        World second = new World();
        assertSame(first.getChunk(0, 0), layout.getOrCreateLayout(first, 0, 0));
        assertSame(first.getChunk(0, 0), layout.getOrCreateLayout(second, 0, 0));
        assertSame(second.getChunk(0, 1), layout.getOrCreateLayout(second, 0, 1));
        assertSame(second.getChunk(1, 1), layout.getOrCreateLayout(second, 1, 1));
    }
}
