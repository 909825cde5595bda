package app.search2;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app7.Bounds2;

class TreeAdapterTest {

    @Test
    void anyPositionIsAirAndNothingIsStored() {
        TreeAdapter chunk = new TreeAdapter(new World(), new Bounds2(2, -3));
        PackedVec3i pos = new PackedVec3i(35, 70, -40);
        assertSame(Blocks.EMPTY, chunk.findChild(pos).getBlock());
        assertNull(chunk.setState(pos, Blocks.STONE.defaultBlockState(), false));
        assertSame(Blocks.EMPTY, chunk.findChild(pos).getBlock());
        assertTrue(chunk.getEntities().isEmpty());
    }
}
