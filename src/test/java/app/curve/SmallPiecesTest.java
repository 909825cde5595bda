package app.curve;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.ai.goal.Sample;
import app.curve18.Vec3;
import app.curve20.Registration;
import app.curve20.World;
import app.geom.BoundingBox;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.render.RenderShape;
import app.sampling.Container2;
import app.search.Block;

class SmallPiecesTest {

    /** A node of a tree of names, with its parent. */
    private static TreeNode node(String name, TreeNode parent) {
        return new TreeNode() {
            @Override
            public int getDepth() {
                return parent == null ? 0 : parent.getDepth() + 1;
            }

            @Override
            public TreeNode getParent() {
                return parent;
            }

            @Override
            public String getName() {
                return name;
            }
        };
    }

    @Test
    void aTreeNodeHasItselfAndEachOfItsParentsAsAncestorsAndNoOther() {
        TreeNode root = node("root", null);
        TreeNode branch = node("branch", root);
        TreeNode leaf = node("leaf", branch);
        assertTrue(leaf.hasAncestor(leaf));
        assertTrue(leaf.hasAncestor(root));
        assertFalse(branch.hasAncestor(leaf));
        assertTrue(leaf.matchesAny(root, leaf));
        assertFalse(leaf.matchesAny());
    }

    @Test
    void anEntryIndexSpansFromItsStartToItsEnd() {
        EntryIndex index = new EntryIndex() {
            @Override
            public List<Sample> findEntries(String query) {
                return List.of();
            }

            @Override
            public boolean isValidFile(File file) {
                return true;
            }

            @Override
            public long getStart() {
                return 100L;
            }

            @Override
            public int getStartIndex() {
                return 2;
            }

            @Override
            public long getEnd() {
                return 160L;
            }

            @Override
            public int getEndIndex() {
                return 5;
            }
        };
        assertEquals(60L, index.getLength());
        assertEquals(3, index.getCount());
        assertEquals("a.b.c", EntryIndex.normalizeSeparators("a\u001eb\u001ec"));
    }

    @Test
    void theRegisteredSmallBlockHasItsTwelveByThirteenBoxAndMovesWhenPushed() {
        Registration.registerAll();
        Block block = Holder.INSTANCE.get(new ResourceLocation("moving_bounds_entity"));
        World world = new World();
        BlockPos pos = new BlockPos(0, 64, 0);
        world.setBlockState(pos, block.getDefaultState());
        BoundingBox box = world.getBlockState(pos).getCollisionShape(world, pos).bounds();
        assertEquals(2.0 / 16, box.minX, 1e-9);
        assertEquals(14.0 / 16, box.maxX, 1e-9);
        assertEquals(13.0 / 16, box.maxY, 1e-9);
        assertSame(RenderShape.MOVABLE, block.getMobilityType());
        assertTrue(block.canCollide(Blocks.EMPTY.getDefaultState(), world, pos));
    }

    @Test
    void theSearchStepMakesItsVectorOnceAndForgetsItOnReset() {
        BisectionSearch search = new BisectionSearch(new Container2("panel", 100, 100));
        assertNull(search.getCache());
        search.prepare();
        Vec3 made = search.getCache();
        assertNotNull(made);
        search.prepare();
        assertSame(made, search.getCache());
        search.reset();
        assertNull(search.getCache());
        assertEquals(1.0F, search.getWeight());
    }
}
