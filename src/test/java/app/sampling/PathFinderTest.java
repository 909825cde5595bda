package app.sampling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import ai.patrol.ChunkGenerator;
import app.curve.fit.PathNode;
import app.curve11.Context2;
import app.pathing.PackedVec3i;
import app.render3.SampleSource;

class PathFinderTest {

    /** Depth 0: only the start piece, from the pool (none is registered under the name: the fallback), set on the ground. */
    @Test
    void depthZeroPlacesOnlyTheStartPieceOnTheGround() {
        List<PathNode> out = new ArrayList<>();
        PathFinder.expandPath(new ResourceLocation("tower_start"), 0, PathNode::new, new ChunkGenerator(0, 256, 63),
            new Context2(), new PackedVec3i(8, 0, 8), out, new Random(1), true, true);
        assertEquals(1, out.size());
        assertSame(SampleSource.EMPTY, out.get(0).getElement());
        assertEquals(63, out.get(0).bounds().minY);
        assertEquals(63, out.get(0).getPos().getY());
    }
}
