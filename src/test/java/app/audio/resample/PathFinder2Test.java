package app.audio.resample;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Optional;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ai.patrol.TableKind;
import app.audio.resample2.Grid;
import app.curve10.Bucket;
import app.curve18.Vec3;
import app.geometry.Blocks;
import app.math.Keys;
import app.pathing.PackedVec3i;
import app.search.Candidates;
import app.search2.Context2;

/** A mob standing where it cannot pass walks toward the points of interest: the brain's start check, then its start. */
class PathFinder2Test {

    private Context2 level;

    private Grid mob;

    @BeforeEach
    void setUp() {
        level = new Context2();
        mob = new Grid();
        mob.setWorld(level);
        mob.random.setSeed(7L);
        // x 14 lies in section 0; anchors reach up to x 29, in section 1
        mob.setPosition(14.5, 64.0, 0.5);
    }

    @Test
    void aNearerAnchorBecomesTheKeyframeWithTheGivenWeightAndStep() {
        level.getIndex().add(new PackedVec3i(48, 64, 0), TableKind.TABLE_A.getRule(), 1);
        new PathFinder2(0.6F, 3).apply(level, mob, 0L);
        Optional<Object> keyframe = mob.getKeyframes().find(Keys.KEYFRAME);
        assertTrue(keyframe.isPresent());
        Bucket target = (Bucket) keyframe.get();
        assertEquals(0.6F, target.getWeight());
        assertEquals(3, target.getCloseEnough());
        // the mob stands 3 sections from the point; the target lies nearer
        Vec3 at = target.getDirection();
        int sections = level.getStorage().countAt(Candidates.of(new PackedVec3i(at)));
        assertTrue(sections < 3, "target " + at + " is " + sections + " sections away");
    }

    @Test
    void itStartsOnlyWhereTheMobCannotPass() {
        PackedVec3i feet = mob.getBlockPos();
        level.setBlock(feet, Blocks.STONE.defaultState());
        assertTrue(new PathFinder2(0.6F, 3).accepts(level, (Creature) mob));
        level.setBlock(feet, Blocks.AIR.defaultState());
        assertFalse(new PathFinder2(0.6F, 3).accepts(level, (Creature) mob));
    }
}
