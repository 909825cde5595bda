package interp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import ai.patrol.ItemStack;
import app.codec.Material;
import app.curve17.PageLayout;
import app.curve18.Vec3;
import app.geom.TextStyle;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.search.Block;
import app.search2.Context2;
import app2.Direction;
import app3.Actor;
import context.marker.BoundaryBlock;

/** A plant growing up: a column of body blocks under its head. */
class BasePathPlannerTest {

    private final List<PackedVec3i> grown = new ArrayList<>();

    /** The head, whose growth by bone meal the test notes. */
    private final BoundaryBlock head = new BoundaryBlock(new TextStyle(Material.PLANT).doesNotBlockMovement()) {
        @Override
        public void populateRandom(Context2 level, Random random, PackedVec3i pos, BlockState state) {
            grown.add(pos);
        }
    };

    private final BasePathPlanner body = new BasePathPlanner(new TextStyle(Material.REPLACEABLE).doesNotBlockMovement(),
        Direction.UP, null, false) {
        @Override
        public BoundaryBlock getStart() {
            return head;
        }
    };

    private final Context2 level = new Context2();

    private final PackedVec3i bottom = new PackedVec3i(0, 64, 0);

    private final PackedVec3i top = new PackedVec3i(0, 67, 0);

    BasePathPlannerTest() {
        level.setBlockState(bottom.down(), Blocks.STONE.defaultBlockState());
        for (int y = 64; y < 67; y++) {
            level.setBlockState(new PackedVec3i(0, y, 0), body.defaultBlockState());
        }
        level.setBlockState(top, head.defaultBlockState());
    }

    @Test
    void boneMealOnTheBottomOfTheBodyGrowsTheHeadAtTheTop() {
        assertTrue(body.shouldEvict(level, bottom, body.defaultBlockState(), false));
        body.populateRandom(level, new Random(1), bottom, body.defaultBlockState());
        assertEquals(List.of(top), grown);
    }

    @Test
    void aHeadThatCannotGrowOnOrAColumnEndingInAnotherBlockTakesNoBoneMeal() {
        level.setBlockState(top.up(), Blocks.STONE.defaultBlockState());
        assertFalse(body.shouldEvict(level, bottom, body.defaultBlockState(), false));

        // the host's shape update makes the body under the stone the column's head, which cannot grow into it
        level.setBlockState(top, Blocks.STONE.defaultBlockState());
        assertSame(head, level.getBlockState(top.down()).getBlock());
        assertFalse(body.shouldEvict(level, bottom, body.defaultBlockState(), false));
    }

    @Test
    void whereTheColumnEndsAboveItTheBodyBecomesTheHead() {
        PackedVec3i upper = new PackedVec3i(0, 66, 0);
        BlockState kept = body.crossover(body.defaultBlockState(), Direction.UP, head.defaultBlockState(), level, upper,
            top);
        assertSame(body, kept.getBlock());
        BlockState ended = body.crossover(body.defaultBlockState(), Direction.UP, Blocks.AIR.defaultBlockState(), level,
            upper, top);
        assertSame(head, ended.getBlock());
    }

    @Test
    void withoutSupportItIsToBreakOnItsNextTickAndBreaksThen() {
        BlockState state = body.defaultBlockState();
        body.mutate(state, level, bottom, new Random(1));
        assertSame(body, level.getBlockState(bottom).getBlock());

        level.setBlockState(bottom.down(), Blocks.AIR.defaultBlockState());
        assertSame(state, body.crossover(state, Direction.DOWN, Blocks.AIR.defaultBlockState(), level, bottom,
            bottom.down()));
        assertTrue(level.getPendingTicks().hasScheduledTick(bottom, body));
        body.mutate(state, level, bottom, new Random(1));
        assertTrue(level.getBlockState(bottom).isAir());
    }

    @Test
    void itsPickedItemIsTheHeadsAndAStackOfTheHeadDoesNotReplaceIt() {
        assertSame(head.asItem(), body.createItem(level, bottom, body.defaultBlockState()).getItem());
        assertSame(body, body.getEnd());
        assertFalse(body.isValidAt(body.defaultBlockState(), placing(new ItemStack(head))));
        assertTrue(body.isValidAt(body.defaultBlockState(), placing(new ItemStack(Blocks.STONE))));
    }

    private Actor placing(ItemStack stack) {
        return new Actor(level, null, null, stack, new PageLayout(new Vec3(0.5, 64.5, 0.5), Direction.UP, bottom.down(),
            false));
    }
}
