package app.curve5;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.mojang.datafixers.util.Pair;

import aac.spectrum.BlockState;
import app.curve.Canvas;
import app.curve10.audio.resample2.SkullBlock;
import app.curve18.CurveSolver;
import app.curve20.World;
import app.curve6.BlockEntityInstance;
import app.pathing.PackedVec3i;
import app.render4.BufferSource;
import app.render4.WatcherRegistry;
import app.search2.SplinePath;
import app.search2.StyleSource;
import app6.animal.HeightMap;
import app7.SegmentPart;
import block.BlockEntityType;

class HeadAccessoryModelTest {

    private static final int BOX = 6 * 4;

    /** Draws a banner with a red and a blue pattern standing in the state; the vertices drawn. */
    private static List<BufferSource.Vertex> draw(BlockState state) {
        World world = new World();
        PackedVec3i pos = new PackedVec3i(1, 2, 3);
        world.setBlock(pos, state, 2);
        BlockEntityInstance banner = new BlockEntityInstance(new BlockEntityType<>(() -> null, Set.of()),
            List.of(Pair.of(new SegmentPart("stripe"), StyleSource.RED), Pair.of(new SegmentPart("cross"), StyleSource.BLUE)));
        banner.setLevelAndPosition(world, pos);
        BufferSource buffer = new BufferSource();
        buffer.begin(7, CurveSolver.POSITION_COLOR);
        new HeadAccessoryModel(new Canvas()).drawGlyph(banner, 0.0F, new SplinePath(), new WatcherRegistry(buffer, Map.of()),
            15, 0);
        return buffer.getCalls().get(0);
    }

    private static void assertTinted(List<BufferSource.Vertex> vertices, int from, float red, float green, float blue) {
        for (BufferSource.Vertex v : vertices.subList(from, from + BOX)) {
            assertEquals(red, v.red, 0.01F);
            assertEquals(green, v.green, 0.01F);
            assertEquals(blue, v.blue, 0.01F);
        }
    }

    @Test
    void aStandingBannerDrawsPoleBarFlagAndOneTintedLayerAPattern() {
        List<BufferSource.Vertex> vertices = draw(new SkullBlock().defaultBlockState());
        assertEquals(5 * BOX, vertices.size());
        assertTinted(vertices, 3 * BOX, 1.0F, 0.0F, 0.0F);
        assertTinted(vertices, 4 * BOX, 0.0F, 0.0F, 1.0F);
    }

    @Test
    void aWallBannerHasNoPole() {
        List<BufferSource.Vertex> vertices = draw(new HeightMap().defaultBlockState());
        assertEquals(4 * BOX, vertices.size());
        assertTinted(vertices, 2 * BOX, 1.0F, 0.0F, 0.0F);
    }

    @Test
    void aBannerTurnedAQuarterStandsUprightWithItsFlagAcrossZ() {
        // the flag layer of a banner at rotation 4 (of 16): 20 wide, 40 high, at two thirds
        List<BufferSource.Vertex> flag = draw(new SkullBlock().defaultBlockState().with(SkullBlock.ROTATION, 4))
            .subList(2 * BOX, 3 * BOX);
        assertEquals(20 / 16.0 * 2 / 3, extent(flag, v -> v.z), 0.02);
        assertEquals(40 / 16.0 * 2 / 3, extent(flag, v -> v.y), 0.02);
    }

    private static double extent(List<BufferSource.Vertex> vertices, java.util.function.ToDoubleFunction<BufferSource.Vertex> axis) {
        return vertices.stream().mapToDouble(axis).max().getAsDouble() - vertices.stream().mapToDouble(axis).min().getAsDouble();
    }
}
