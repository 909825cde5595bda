package app.curve.fit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.search.Block;
import app.search.BlockSetter;
import app3.BufferSegment;
import app4.Behaviors;
import app2.Direction;
import app7.Bounds2;

class Anchor2Test {

    private final World world = new World();

    private static final BlockSetter EVERYWHERE = new BlockSetter(-1000, 0, -1000, 1000, 255, 1000);

    /** A piece of the plain base, facing the way given, in the box from 10, 64, 20 to 14, 68, 24. */
    private static Anchor2 piece(Direction facing) {
        Anchor2 piece = new Anchor2(Behaviors.DEFAULT, 3) {
        };
        piece.bounds = new BlockSetter(10, 64, 20, 14, 68, 24);
        piece.setMode(facing);
        return piece;
    }

    private int count(Block block) {
        int n = 0;
        for (int x = 5; x <= 20; x++) {
            for (int y = 60; y <= 72; y++) {
                for (int z = 15; z <= 30; z++) {
                    if (world.getBlockState(new BlockPos(x, y, z)).getBlock() == block) {
                        n++;
                    }
                }
            }
        }
        return n;
    }

    @Test
    void aThreeByThreeBoxGetsTwentySixShellBlocksAndOneInside() {
        BlockState shell = Blocks.COBBLESTONE.defaultBlockState();
        BlockState inside = Blocks.DIRT.defaultBlockState();
        piece(Direction.SOUTH).carveBlocks(world, EVERYWHERE, 0, 0, 0, 2, 2, 2, shell, inside, false);
        assertEquals(26, count(Blocks.COBBLESTONE));
        assertEquals(1, count(Blocks.DIRT));
        // facing south, piece x runs from the box's min x and piece z from its min z, y from its min y
        assertSame(Blocks.DIRT, world.getBlockState(new BlockPos(11, 65, 21)).getBlock());
    }

    @Test
    void skippingAirOrLeavingTheBuiltBoxPlacesNothing() {
        BlockState stone = Blocks.COBBLESTONE.defaultBlockState();
        Anchor2 piece = piece(Direction.SOUTH);
        piece.carveBlocks(world, EVERYWHERE, 0, 0, 0, 2, 2, 2, stone, stone, true);
        piece.carveBlocks(world, new BlockSetter(0, 0, 0, 5, 5, 5), 0, 0, 0, 2, 2, 2, stone, stone, false);
        assertEquals(0, count(Blocks.COBBLESTONE));
    }

    @Test
    void aSavedPieceIsReadBackWithItsBoxOrientationAndDepth() {
        BufferSegment tag = piece(Direction.WEST).save();
        Anchor2 read = new Anchor2(Behaviors.DEFAULT, tag) {
        };
        assertEquals(new BlockSetter(10, 64, 20, 14, 68, 24), read.getBounds());
        assertSame(Direction.WEST, read.getLastSpawn());
        assertEquals(3, read.getIndex());

        Anchor2 unturned = new Anchor2(Behaviors.DEFAULT, piece(null).save()) {
        };
        assertNull(unturned.getLastSpawn());
    }

    @Test
    void overlapAndRangeAreTestedAgainstTheBox() {
        Anchor2 near = piece(Direction.NORTH);
        Anchor2 far = piece(Direction.NORTH);
        far.bounds = new BlockSetter(100, 64, 100, 104, 68, 104);
        List<Anchor2> pieces = Arrays.asList(far, near);
        assertSame(near, AbstractLayoutEngine.findOverlapping(pieces, new BlockSetter(12, 60, 22, 30, 70, 30)));
        assertNull(AbstractLayoutEngine.findOverlapping(pieces, new BlockSetter(40, 60, 40, 50, 70, 50)));

        Bounds2 chunk = new Bounds2(1, 1);
        assertTrue(near.isWithinRange(chunk, 8));
        assertTrue(!far.isWithinRange(chunk, 8));
    }

    @Test
    void aBoxFilledByChanceGetsSomeOfItsBlocks() {
        BlockState stone = Blocks.COBBLESTONE.defaultBlockState();
        piece(Direction.SOUTH).carveBlocksWithChance(world, EVERYWHERE, new Random(3), 0.5F, 0, 0, 0, 3, 3, 3, stone,
            stone, false, false);
        int placed = count(Blocks.COBBLESTONE);
        assertTrue(placed > 0 && placed < 64, "placed " + placed);
    }
}
