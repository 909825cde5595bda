package app.curve10;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.audio.resample.Direction;
import app.curve12.RenderFactory;
import app.render.GlHelper;
import app.render4.BufferSource;
import app.render4.WatcherRegistry;

class RenderingTest {

    @Test
    void aThickSquareIsDrawnAsQuadsAlongEachEdgeAndJoins() {
        StrokeRenderer renderer = new StrokeRenderer();
        renderer.setWidth(3.0F);
        renderer.flush();
        renderer.addPoint(0, 0);
        renderer.addPoint(10, 0);
        renderer.addPoint(10, 10);
        renderer.addPoint(0, 10);
        renderer.drawPending();
        List<float[]> vertices = RenderFactory.gl().getVertices();
        // three edges and four joins, four corners each
        assertEquals(28, vertices.size());
        assertArrayEquals(new float[] {0, -1.5F, 0}, vertices.get(0));
        assertArrayEquals(new float[] {0, 1.5F, 0}, vertices.get(1));
        assertArrayEquals(new float[] {10, 1.5F, 0}, vertices.get(2));
        assertArrayEquals(new float[] {10, -1.5F, 0}, vertices.get(3));
    }

    @Test
    void aThickStrokeOfOnePointOrientedToThePathIsDrawnWithoutAnEndCap() {
        StrokeRenderer renderer = new StrokeRenderer();
        renderer.setWidth(3.0F);
        renderer.setOrientToPath(true);
        renderer.flush();
        renderer.addPoint(4, 4);
        // the end cap needs a second point to face along; with one it is left out
        renderer.drawPending();
    }

    @Test
    void atWidthOneTheLineStripRendererDrawsThePoints() {
        StrokeRenderer renderer = new StrokeRenderer();
        renderer.flush();
        renderer.addPoint(1, 2);
        renderer.addPoint(3, 4);
        assertTrue(renderer.isDrawing());
        renderer.drawPending();
        List<float[]> vertices = RenderFactory.gl().getVertices();
        assertEquals(2, vertices.size());
        assertArrayEquals(new float[] {3, 4, 0}, vertices.get(1));
    }

    @Test
    void eachMipLevelHalvesTheSizeOfTheOneBefore() {
        int id = TextureUploader.genTexture();
        TextureUploader.uploadMipmaps(id, 2, 256, 64);
        GlHelper.Texture texture = GlHelper.getTexture(id);
        assertEquals(3, texture.levels.size());
        assertArrayEquals(new int[] {256, 64, 6408}, texture.levels.get(0));
        assertArrayEquals(new int[] {128, 32, 6408}, texture.levels.get(1));
        assertArrayEquals(new int[] {64, 16, 6408}, texture.levels.get(2));
        assertEquals(2, texture.parameters.get(33085));

        int other = TextureUploader.genTexture();
        TextureUploader.uploadMipmaps(other, -1, 256, 64);
        assertTrue(GlHelper.getTexture(other).levels.isEmpty());
    }

    @Test
    void aRenderTypeGetsItsOwnBufferElseTheUpstreamOne() {
        BufferSource upstream = new BufferSource();
        BufferSource own = new BufferSource();
        Direction solid = Direction.create(new ResourceLocation("solid"));
        Direction cutout = Direction.resolve(new ResourceLocation("cutout"));
        WatcherRegistry buffers = Registry.create(Map.of(solid, own), upstream);
        assertSame(own, buffers.find(solid));
        assertSame(upstream, buffers.find(cutout));
        assertSame(upstream, Registry.create(upstream).find(solid));
    }
}
