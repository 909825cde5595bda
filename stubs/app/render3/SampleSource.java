// Stand-in for the host engine's structure pool element: one piece a pool offers, which a piece factory turns into a structure piece.
package app.render3;

import java.util.ArrayList;
import java.util.List;

import aac.spectrum.ResourceLocation;
import app.ai.goal.Kind;
import app.audio.resample.Cell;
import app.curve11.Context2;
import app.pathing.PackedVec3i;
import app.search.BlockSetter;
import app11.Builder2;
import app2.Direction;

public class SampleSource {

    /** The element an empty pool gives: one block of the empty template, with no connectors. */
    public static final SampleSource EMPTY = new SampleSource(new ResourceLocation("empty"), 0);

    private final ResourceLocation template;

    private final int groundDelta;

    private final List<Connector> connectors = new ArrayList<>();

    /** The element that places the named template, its ground level groundDelta above its bottom. */
    public SampleSource(ResourceLocation template, int groundDelta, Connector... connectors) {
        this.template = template;
        this.groundDelta = groundDelta;
        this.connectors.addAll(List.of(connectors));
    }

    /** How far the element's ground level lies above the bottom of its box. */
    public int range() {
        return groundDelta;
    }

    /** The box the element's template fills with its corner at pos, turned by the rotation around that corner. */
    public BlockSetter pickOffset(Context2 templates, PackedVec3i pos, Kind rotation) {
        return templates.createBuilder(template).build(pos, rotation, PackedVec3i.ZERO, Cell.EMPTY);
    }

    /** The element's connectors with its corner at pos, turned by the rotation as its box is. */
    public List<Connector> connectors(PackedVec3i pos, Kind rotation) {
        List<Connector> placed = new ArrayList<>();
        for (Connector c : connectors) {
            int[] xz = Builder2.transform(c.pos.getX(), c.pos.getZ(), rotation, PackedVec3i.ZERO, Cell.EMPTY);
            placed.add(new Connector(pos.offset(xz[0], c.pos.getY(), xz[1]), rotation.mapDirection(c.facing), c.pool));
        }
        return placed;
    }

    /** A connector: the block it stands in, the side it faces, and the pool of the pieces that join it there. */
    public static class Connector {
        public final PackedVec3i pos;
        public final Direction facing;
        public final ResourceLocation pool;

        public Connector(PackedVec3i pos, Direction facing, ResourceLocation pool) {
            this.pos = pos;
            this.facing = facing;
            this.pool = pool;
        }
    }
}
