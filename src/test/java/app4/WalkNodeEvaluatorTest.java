package app4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import ai.memory.goal.TileGridView;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app2.Endpoint;
import app5.Mob;
import render.PathPoint;

/** The three-dimensional node evaluator, as a path finder asks it for a start and for neighbours. */
class WalkNodeEvaluatorTest {

    private final World world = new World();

    private final WalkNodeEvaluator evaluator = new WalkNodeEvaluator();

    private PathPoint start() {
        return start(100.0);
    }

    private PathPoint start(double feet) {
        world.getChunk(0, 0);
        Mob mob = new Mob(null, world);
        mob.setPosition(0.5, feet, 0.5);
        evaluator.prepare(new TileGridView(world, new BlockPos(-16, 0, -16), new BlockPos(16, 255, 16)), mob);
        return evaluator.findPoint();
    }

    @Test
    void inOpenAirAllTwentySixNeighboursAreOffered() {
        PathPoint start = start();
        assertEquals(26, evaluator.collectHits(new PathPoint[26], start));
    }

    @Test
    void theStartAndAnEndpointAreTheBlocksTheirPointsAreIn() {
        // the start is the block half a block above the mob's feet
        assertEquals(100, start(100.3).y);
        Endpoint end = evaluator.createEndpoint(10.7, 100.2, 3.6);
        assertEquals(10, end.x);
        assertEquals(100, end.y);
        assertEquals(3, end.z);
    }

    @Test
    void aSolidFaceTakesItsEdgesAndCornersWithIt() {
        world.setBlock(new BlockPos(0, 100, 1), Blocks.STONE.defaultBlockState(), 3);
        PathPoint start = start();
        assertEquals(100, start.y);
        assertNull(evaluator.getNode(start.x, start.y, start.z + 1), "a solid block is no node");
        assertEquals(17, evaluator.collectHits(new PathPoint[26], start));
    }
}
