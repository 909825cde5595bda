package app.curve5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import app.curve.fit.Context;
import app.curve10.Registry;
import app.curve9.RenderContext;
import app.render2.AbstractCurveFiller;
import app.render4.BufferSource;
import app.search2.SplinePath;

class BlockOutlineRendererTest {

    private static Set<Double> columns(List<BufferSource.Vertex> call, float red, float green, float blue) {
        Set<Double> xs = new TreeSet<>();
        for (BufferSource.Vertex v : call) {
            if (v.red == red && v.green == green && v.blue == blue) {
                xs.add(v.x);
                xs.add(v.z);
            }
        }
        return xs;
    }

    @Test
    void aCameraInChunkZeroGetsRedPostsAroundItsNeighboursAndBluePostsAtItsCorners() {
        Context client = Context.current();
        AbstractCurveFiller joined = client.player;
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setPosition(5.0, 70.0, 9.0);
        client.player = player;
        List<List<BufferSource.Vertex>> calls = RenderContext.getInstance().getBuffer().getCalls();
        int before = calls.size();
        try {
            new BlockOutlineRenderer(client).drawSelectionBox(new SplinePath(), Registry.create(new BufferSource()),
                0.0, 70.0, 0.0);
        } finally {
            client.player = joined;
        }
        assertEquals(before + 2, calls.size());
        List<BufferSource.Vertex> thin = calls.get(before);
        List<BufferSource.Vertex> thick = calls.get(before + 1);
        assertEquals(Set.of(-16.0, 0.0, 16.0, 32.0), columns(thin, 1.0F, 0.0F, 0.0F));
        assertEquals(Set.of(0.0, 16.0), columns(thick, 0.25F, 0.25F, 1.0F));
        // the lines run from height 0 to 256, seen from the camera at 70
        for (BufferSource.Vertex v : thin) {
            assertTrue(v.y >= -70.0 && v.y <= 186.0, "y " + v.y);
        }
        // 16 red posts, 7 yellow ones on each side, a yellow ring every 2 blocks
        assertEquals(16 * 4 + 14 * 8 + 129 * 7, thin.size());
        // 4 blue posts and a blue ring every 16 blocks
        assertEquals(4 * 4 + 17 * 7, thick.size());
    }
}
