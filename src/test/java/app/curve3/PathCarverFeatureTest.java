package app.curve3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.Test;

import app.curve16.CarverType;
import app.curve2.Feature;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Blocks;
import app.curve7.BlockProperty;
import app.pathing.BlockPos;
import app.search.ConnectingBlock;
import app.search.Constraints;

/** The decorator that hangs vines from a tree's leaves, taken from the feature registry as the host would. */
class PathCarverFeatureTest {

    @Test
    void aLeafWithFreeSidesGetsVineColumnsOfAtMostFiveBesideAndUnderItFacingItInThePlacedSetAndBox() {
        Registration.registerAll();
        PathCarverFeature decorator = (PathCarverFeature) Feature.REGISTRY.get("path_carver_feature");
        assertSame(CarverType.PATH, decorator.getCodec());
        BlockPos leaf = new BlockPos(0, 80, 0);
        Set<BlockPos> sides = new HashSet<>();
        Random random = new Random(1);
        for (int tree = 0; tree < 20; tree++) {
            World world = new World();
            Set<BlockPos> placed = new HashSet<>();
            world.setBlock(leaf, Blocks.LEAVES.defaultBlockState(), 2);
            decorator.carve(world, random, List.of(), List.of(leaf), placed, new Constraints(0, 80, 0, 0, 80, 0));
            for (BlockPos vine : placed) {
                assertTrue(world.getBlockState(vine).is(Blocks.VINE), vine::toString);
                // beside the leaf's column, at or under the leaf, hanging on the side that faces it
                assertTrue(Math.abs(vine.getX()) + Math.abs(vine.getZ()) == 1 && vine.getY() <= 80, vine::toString);
                BlockProperty towardLeaf = vine.getX() == -1 ? ConnectingBlock.eastProperty : vine.getX() == 1 ? ConnectingBlock.westProperty
                    : vine.getZ() == -1 ? ConnectingBlock.southProperty : ConnectingBlock.northProperty;
                assertTrue(world.getBlockState(vine).getOptional(towardLeaf).orElse(false), vine::toString);
                sides.add(new BlockPos(vine.getX(), 0, vine.getZ()));
            }
            for (int x = -1; x <= 1; x++) {
                for (int z = -1; z <= 1; z++) {
                    int column = 0;
                    for (int y = 60; y <= 90; y++) {
                        if (world.getBlockState(new BlockPos(x, y, z)).is(Blocks.VINE)) {
                            column++;
                        }
                    }
                    assertTrue(column <= 5, x + " " + z);
                }
            }
            assertFalse(world.getBlockState(leaf).is(Blocks.VINE));
        }
        assertEquals(4, sides.size(), sides.toString());
    }
}
