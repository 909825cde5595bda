package app.codec2;

import java.util.HashMap;
import java.util.Map;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.geometry2.TreeNode;
import app.math.InterpolationSearch;
import app.pathing.PackedVec3i;
import app2.Direction;

/**
 * Resolves values: the value registered for a tree node, and the light level at a position, kept
 * per layer (Direction.SKY for sky light, Direction.BLOCK for block light). A position no level was
 * set for is dark.
 */
public class Resolver {

    private final Map<TreeNode, Object> values = new HashMap<>();

    private final Map<Direction, Layer> layers = new HashMap<>();

    public void register(TreeNode node, Object value) {
        values.put(node, value);
    }

    /** The value registered for the node, or null where none was. */
    public Object lookup(TreeNode node) {
        return values.get(node);
    }

    /** The light levels of one layer. */
    public Layer forDirection(Direction layer) {
        return layers.computeIfAbsent(layer, key -> new Layer());
    }

    /** The brighter of the sky light, dimmed by offset, and the block light at the position. */
    public int measureWithOffset(PackedVec3i pos, int offset) {
        int sky = forDirection(Direction.SKY).measure(pos) - offset;
        int block = forDirection(Direction.BLOCK).measure(pos);
        return Math.max(0, Math.max(sky, block));
    }

    /** Without a walk of its own a resolver hands the whole sample table over at once. */
    public void resolve(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    /** Light levels from 0 to 15 by position. */
    public static class Layer {

        private final Map<Long, Integer> levels = new HashMap<>();

        public void set(PackedVec3i pos, int level) {
            levels.put(key(pos), Math.max(0, Math.min(15, level)));
        }

        public int measure(PackedVec3i pos) {
            return levels.getOrDefault(key(pos), 0);
        }

        private static long key(PackedVec3i pos) {
            return ((long) pos.getX() & 0x3FFFFFF) << 38 | ((long) pos.getZ() & 0x3FFFFFF) << 12 | (pos.getY() & 0xFFF);
        }
    }
}
