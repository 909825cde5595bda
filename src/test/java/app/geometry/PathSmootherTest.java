package app.geometry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import ai.patrol.ItemStack;
import app.audio.resample.Creature;
import app.codec.Material;
import app.curve12.DefaultValues;
import app.curve13.ShapeNodeEvaluator;
import app.curve4.BlockKey;
import app.curve6.PathType;
import app.geom.TextStyle;
import app.math.Keys;
import app.pathing.PackedVec3i;
import app.search2.Context2;
import app.search2.EntityType;

/** The site-use brain task, run on a mob of the level as the mob's brain runs its tasks. */
class PathSmootherTest {

    private static final PackedVec3i CROP = new PackedVec3i(0, 64, 0);

    private final Context2 level = new Context2();

    private final ShapeNodeEvaluator crop = new ShapeNodeEvaluator(new TextStyle(Material.PLANT));

    private final Creature mob = new Creature(EntityType.CREATURE, level);

    private final PathSmoother task = new PathSmoother();

    /** The mob standing in the cell of a crop of the given growth, carrying markers. */
    private void setUp(int growth, int markers) {
        level.setBlockState(CROP, crop.stateAt(growth), 3);
        mob.setPosition(0.5, 64.0, 0.5);
        if (markers > 0) {
            mob.getSegments().setPage(0, new ItemStack(DefaultValues.MARKER, markers));
        }
    }

    private int growth() {
        return crop.indexOf(level.getBlockState(CROP));
    }

    private long levelEvents(int type) {
        return level.events.stream().filter(e -> "level".equals(e.kind) && e.value == type).count();
    }

    @Test
    void aMobHoldingMarkersBesideTheOneGrowingCropUsesOneOnIt() {
        setUp(1, 3);
        assertTrue(task.tryResolve(level, mob));
        task.start(level, mob, 100L);
        assertEquals(DefaultValues.MARKER, mob.getPathCost(PathType.DEFAULT).getItem());
        assertEquals(CROP, ((BlockKey) mob.getTraits().get(Keys.BLOCK_KEY).get()).getPos());

        task.tick(level, mob, 100L);
        assertEquals(2, mob.getSegments().getPage(0).getCount());
        assertTrue(growth() > 1);
        assertEquals(1, levelEvents(2005));
    }

    @Test
    void uses40TicksApartAndAfterTheSessionEndsTheMobWaits160Ticks() {
        setUp(0, 3);
        task.tryResolve(level, mob);
        task.start(level, mob, 100L);
        task.tick(level, mob, 100L);
        task.tick(level, mob, 139L);
        assertEquals(2, mob.getSegments().getPage(0).getCount());
        task.tick(level, mob, 140L);
        assertEquals(1, mob.getSegments().getPage(0).getCount());

        mob.gameTime = 150L;
        task.updatePosition(level, mob, 150L);
        assertEquals(ItemStack.EMPTY, mob.getPathCost(PathType.DEFAULT));
        assertFalse(task.tryResolve(level, mob));
        mob.gameTime = 310L;
        assertTrue(task.tryResolve(level, mob));
    }

    @Test
    void aFullyGrownCropOrNoMarkersGivesNothingToDo() {
        setUp(7, 3);
        assertFalse(task.tryResolve(level, mob));
        level.setBlockState(CROP, crop.stateAt(2), 3);
        mob.getSegments().setPage(0, ItemStack.EMPTY);
        assertFalse(task.tryResolve(level, mob));
        assertFalse(task.canContinue(level, mob, 0L));
    }
}
