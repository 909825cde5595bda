package inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render4.BufferSource;
import app.search2.Bounds;
import app4.Axis;
import app4.BaseFeature;

/** The fluid renderer, drawing water in a world of the biome app.curve3.CurveRenderer, whose water is 0x3F76E4. */
class BlockRendererTest {

    private final World world = new World();

    private void water(BlockPos pos) {
        world.setBlock(pos, Blocks.WATER.defaultBlockState(), 3);
        world.setFluid(pos, new Bounds(Axis.WATER, 8, true));
    }

    private List<BufferSource.Vertex> draw(PackedVec3i pos) {
        Registration.registerAll();
        world.setBiome((BaseFeature) Holder.BIOMES.get(new ResourceLocation("curve_renderer")));
        BufferSource buffer = new BufferSource();
        buffer.begin(7, null);
        BlockRenderer renderer = new BlockRenderer();
        renderer.initSprites();
        assertTrue(renderer.renderBlock(world, pos, buffer, world.boundsOf(pos)));
        return buffer.getCalls().get(0);
    }

    @Test
    void loneWaterDrawsItsSurfaceItsBottomAndFourTwoSidedSidesTintedByTheBiomeAndInAStoneBasinOnlyItsSurface() {
        PackedVec3i pos = new PackedVec3i(0, 64, 0);
        water(pos);
        List<BufferSource.Vertex> vertices = draw(pos);
        assertEquals(4 + 4 + 4 * 8, vertices.size());
        // the surface shaded as a face on top is (full), the bottom half, the north side 0.8, in the biome's water colour
        assertEquals(0x3F / 255.0F, vertices.get(0).red, 1e-6F);
        assertEquals(0xE4 / 255.0F, vertices.get(0).blue, 1e-6F);
        assertEquals(0.5F * 0x3F / 255.0F, vertices.get(4).red, 1e-6F);
        assertEquals(0.8F * 0x3F / 255.0F, vertices.get(8).red, 1e-6F);

        PackedVec3i pool = new PackedVec3i(5, 64, 5);
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                world.setBlock(pool.offset(x, -1, z), Blocks.STONE.defaultBlockState(), 3);
                world.setBlock(pool.offset(x, 0, z), Blocks.STONE.defaultBlockState(), 3);
            }
        }
        water(pool);
        vertices = draw(pool);
        assertEquals(4, vertices.size());
        assertTrue(vertices.get(0).y > 0.5 && vertices.get(0).y < 1.0);
        assertEquals(0x3F / 255.0F, vertices.get(0).red, 1e-6F);
    }

    @Test
    void waterBesideWaterLeavesThatSideOutAndAPoolTwoDeepHasItsSurfaceOnTopAndItsBottomUnderneath() {
        PackedVec3i pos = new PackedVec3i(0, 64, 0);
        water(pos);
        water(pos.west());
        List<BufferSource.Vertex> vertices = draw(pos);
        assertEquals(4 + 4 + 3 * 8, vertices.size());
        // the west face (x 0.001) is left out, the south face (z 0.999) drawn
        assertTrue(vertices.stream().noneMatch(v -> Math.abs(v.x - 0.001) < 1e-6));
        assertTrue(vertices.stream().anyMatch(v -> Math.abs(v.z - 0.999) < 1e-6));

        PackedVec3i under = new PackedVec3i(5, 64, 5);
        water(under);
        water(under.above());
        List<BufferSource.Vertex> top = draw(under.above());
        assertEquals(4 + 4 * 8, top.size());
        assertTrue(top.get(0).y > 1.0 && top.get(0).y < 2.0);
        List<BufferSource.Vertex> bottom = draw(under);
        assertEquals(4 + 4 * 8, bottom.size());
        assertEquals(0.001, bottom.get(0).y, 1e-6);
    }

    @Test
    void placedWaterOnANewWorldIsAFullSourceWhoseSurfaceStandsAtItsFillAtAllFourCorners() {
        World world = new World();
        PackedVec3i pos = new PackedVec3i(0, 64, 0);
        world.setBlock(pos, Blocks.WATER.defaultBlockState(), 3);
        BufferSource buffer = new BufferSource();
        buffer.begin(7, null);
        BlockRenderer renderer = new BlockRenderer();
        renderer.initSprites();
        assertTrue(renderer.renderBlock(world, pos, buffer, world.boundsOf(pos)));
        List<BufferSource.Vertex> vertices = buffer.getCalls().get(0);
        assertEquals(4 + 4 + 4 * 8, vertices.size());
        // the corner of the lone full column: its fill 8/9 counts ten times, the three open columns once
        assertEquals(8.0F / 9.0F * 10.0F / 13.0F - 0.001F, (float) vertices.get(0).y, 1e-5F);
        for (int corner = 1; corner < 4; corner++) {
            assertEquals(vertices.get(0).y, vertices.get(corner).y, 1e-6);
        }
    }
}
