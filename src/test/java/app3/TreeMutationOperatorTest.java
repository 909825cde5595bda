package app3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import ai.patrol.ChunkGenerator;
import app.curve.fit.AbstractLayoutEngine;
import app.curve20.World;
import app.pathing.BlockPos;
import app.search.BlockSetter;
import app.geometry.Blocks;
import app2.Direction;

/** The 5 x 7 x 5 crossing piece, made where it is free and built. */
class TreeMutationOperatorTest {

    @Test
    void theCrossingIsMadeWhereItIsFreeAndLaysItsFloorPillarsFillAndRoof() {
        List<AbstractLayoutEngine> pieces = new ArrayList<>();
        TreeMutationOperator crossing = TreeMutationOperator.create(pieces, 20, 64, 40, Direction.NORTH, 1);
        assertNotNull(crossing);
        pieces.add(crossing);
        assertNull(TreeMutationOperator.create(pieces, 22, 64, 40, Direction.NORTH, 1));

        World world = new World();
        assertTrue(crossing.tryMove(world, null, (ChunkGenerator) null, new Random(1), crossing.getBounds(), null, null));
        assertEquals(Blocks.STONE, crossing.getBlock(world, 2, 1, 2, crossing.getBounds()).getBlock(), "the floor");
        assertEquals(Blocks.STONE, crossing.getBlock(world, 0, 3, 0, crossing.getBounds()).getBlock(), "a corner pillar");
        assertEquals(Blocks.COBBLESTONE, crossing.getBlock(world, 2, 3, 2, crossing.getBounds()).getBlock());
        assertEquals(Blocks.STONE, crossing.getBlock(world, 2, 6, 2, crossing.getBounds()).getBlock(), "the roof");
    }

    @Test
    void theColumnsUnderTheCrossingFillTheAirDownToTheGround() {
        TreeMutationOperator crossing = TreeMutationOperator.create(new ArrayList<>(), 20, 64, 40, Direction.NORTH, 1);
        World world = new World();
        BlockPos ground = new BlockPos(21, 59, 38);
        world.setBlockState(ground, Blocks.DIRT.defaultState());
        BlockSetter chunk = new BlockSetter(16, 0, 32, 31, 255, 47);
        crossing.tryMove(world, null, (ChunkGenerator) null, new Random(1), chunk, null, null);
        assertEquals(Blocks.STONE, world.getBlockState(new BlockPos(21, 60, 38)).getBlock(), "the air gap is filled");
        assertEquals(Blocks.DIRT, world.getBlockState(ground).getBlock(), "the ground stays");
    }
}
