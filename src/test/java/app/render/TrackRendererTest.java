package app.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import app.audio.resample.BiomeSource;
import app.curve.fit.Context;
import app.curve10.Registry;
import app.render4.BufferSource;
import app.search.BlockSetter;
import app.search2.SplinePath;

class TrackRendererTest {

    private final Context client = Context.getInstance();

    private final BufferSource lines = new BufferSource();

    private List<BufferSource.Vertex> draw(TrackRenderer renderer) {
        lines.begin(1, null);
        renderer.renderSegments(new SplinePath(), Registry.create(lines), 0.0, 0.0, 0.0);
        return lines.getCalls().get(lines.getCalls().size() - 1);
    }

    @Test
    void aCachedStructureNearTheCameraIsOutlinedWithItsPiecesInTheirColours() {
        TrackRenderer renderer = new TrackRenderer(client);
        BiomeSource here = client.biomes.currentBiome();
        BlockSetter structure = new BlockSetter(0, 60, 0, 31, 70, 31);
        BlockSetter selected = new BlockSetter(0, 60, 0, 15, 70, 15);
        BlockSetter other = new BlockSetter(16, 60, 16, 31, 70, 31);
        renderer.cacheSegments(structure, List.of(selected, other), List.of(true, false), here);

        List<BufferSource.Vertex> vertices = draw(renderer);
        // three boxes of twelve edges, two vertices an edge
        assertEquals(72, vertices.size());
        // the structure's box reaches one block past its end corner
        assertEquals(32.0, vertices.stream().limit(24).mapToDouble(v -> v.x).max().getAsDouble(), 1.0E-6);
        assertTrue(vertices.stream().limit(24).allMatch(v -> v.red == 1.0F && v.green == 1.0F && v.blue == 1.0F));
        List<BufferSource.Vertex> pieces = vertices.subList(24, 72);
        assertEquals(24, pieces.stream().filter(v -> v.blue == 0.0F).count(), "the selected piece has no blue");
        assertEquals(24, pieces.stream().filter(v -> v.blue == 1.0F && v.red == 0.0F).count());
    }

    @Test
    void farStructuresAndOtherWorldsAreNotDrawnAndClearingForgetsThem() {
        TrackRenderer renderer = new TrackRenderer(client);
        BiomeSource here = client.biomes.currentBiome();
        renderer.cacheSegments(new BlockSetter(1000, 60, 1000, 1010, 70, 1010), List.of(), List.of(), here);
        renderer.cacheSegments(new BlockSetter(0, 60, 0, 10, 70, 10), List.of(), List.of(), new BiomeSource());
        assertTrue(draw(renderer).isEmpty());

        renderer.cacheSegments(new BlockSetter(0, 60, 0, 10, 70, 10), List.of(), List.of(), here);
        assertEquals(24, draw(renderer).size());
        renderer.clearCaches();
        assertTrue(draw(renderer).isEmpty());
    }
}
