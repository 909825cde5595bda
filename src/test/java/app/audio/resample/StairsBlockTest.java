package app.audio.resample;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import app.ai.goal.Kind;
import app.geom.BoundingBox;
import app.curve10.CollisionContext;
import app.pathing.BlockPos;
import app.render2.SpatialIndex;

/** The post-and-arms block's shapes, turns and mirrors, as the host asks for them. */
class StairsBlockTest {

    private static final BlockPos AT = new BlockPos(0, 0, 0);

    private static final SpatialIndex NO_LEVEL = null;

    private static final CollisionContext NO_CONTEXT = null;

    private final StairsBlock block = new StairsBlock(2.0F, 1.0F, 16.0F, 16.0F, 24.0F, null);

    private BlockState arms(boolean north, boolean south, boolean east, boolean west) {
        return block.defaultState().with(StairsBlock.NORTH, north).with(StairsBlock.SOUTH, south)
            .with(StairsBlock.EAST, east).with(StairsBlock.WEST, west).with(StairsBlock.ENABLED, false);
    }

    @Test
    void northAndEastArmsTakeSlotTwelveMergedWithThePost() {
        BlockState state = arms(true, false, true, false);
        assertEquals(12, block.getShapeIndex(state));
        assertSame(block.secondShapes[12], block.getShape(state, NO_LEVEL, AT, NO_CONTEXT));
        assertSame(block.firstShapes[12], block.getOcclusionShape(state, NO_LEVEL, AT, NO_CONTEXT));
        BoundingBox bounds = block.secondShapes[12].bounds();
        // the post spans 6..10; the north arm reaches z 0, the east arm x 16
        assertEquals(6.0 / 16, bounds.minX, 1e-9);
        assertEquals(1.0, bounds.maxX, 1e-9);
        assertEquals(0.0, bounds.minZ, 1e-9);
        assertEquals(10.0 / 16, bounds.maxZ, 1e-9);
    }

    @Test
    void turningMovesTheArmsRoundAndMirroringSwapsOppositeOnes() {
        BlockState northEast = arms(true, false, true, false);
        assertEquals(arms(false, true, false, true), block.rotate(northEast, Kind.SECONDARY));
        assertEquals(arms(false, true, true, false), block.rotate(northEast, Kind.PRIMARY));
        assertEquals(arms(true, false, false, true), block.rotate(northEast, Kind.TERTIARY));
        assertSame(northEast, block.rotate(northEast, Kind.NONE));
        assertEquals(arms(false, true, true, false), block.mirror(northEast, Cell.RIGHT));
        assertEquals(arms(true, false, false, true), block.mirror(northEast, Cell.LEFT));
        assertSame(northEast, block.mirror(northEast, Cell.EMPTY));
    }

    @Test
    void anEnabledBlockLetsNothingThrough() {
        BlockState open = arms(true, false, false, false);
        assertTrue(block.canPassThrough(open, null, AT));
        assertFalse(block.canPassThrough(open.with(StairsBlock.ENABLED, true), null, AT));
    }
}
