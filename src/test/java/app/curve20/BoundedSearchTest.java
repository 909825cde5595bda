package app.curve20;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.codec.Material;
import app.geom.TextStyle;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.search.Block;
import app2.Direction;
import context.marker.BoundaryBlock;

class BoundedSearchTest {

    /** A plant's head, which does not block movement and so has no sturdy face. */
    static final BoundaryBlock HEAD = new BoundaryBlock(new TextStyle(Material.PLANT).doesNotBlockMovement()) {
    };

    /** A plant body growing up: it hangs on what lies below it. */
    static final BoundedSearch BODY = new BoundedSearch(new TextStyle(Material.PLANT).doesNotBlockMovement(),
        Direction.UP, null, false) {

        @Override
        public BoundaryBlock getStart() {
            return HEAD;
        }

        @Override
        public Block getEnd() {
            return this;
        }
    };

    private final World world = new World();

    private final PackedVec3i pos = new PackedVec3i(0, 64, 0);

    private boolean survivesOn(Block below) {
        world.setBlockState(pos.down(), below.defaultBlockState());
        return BODY.accepts(BODY.defaultBlockState(), world, pos);
    }

    @Test
    void survivesOnlyOnASturdyFaceBehindIt() {
        assertTrue(survivesOn(Blocks.STONE));
        assertFalse(survivesOn(Blocks.AIR));
    }

    @Test
    void itsOwnHeadOrBodyBehindItHoldsItWithoutASturdyFace() {
        assertTrue(survivesOn(HEAD));
        assertTrue(survivesOn(BODY));
        assertFalse(survivesOn(Blocks.GRASS));
    }

    @Test
    void theBlockBehindIsTakenAgainstTheGrowthDirection() {
        world.setBlockState(pos.down(), Blocks.AIR.defaultBlockState());
        world.setBlockState(pos.up(), Blocks.STONE.defaultBlockState());
        assertFalse(BODY.accepts(BODY.defaultBlockState(), world, pos));
    }
}
