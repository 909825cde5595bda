// Stand-in for the host engine's tree configuration: the trunk and foliage placers, the space a tree needs, its decorators, and where it stands.
package gen;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.Random;
import java.util.Set;

import app.codec2.TrunkPlacer;
import app.curve15.Kind;
import app.curve5.ChunkContext;
import app.pathing.PackedVec3i;
import app.search.BlockSetter;
import app2.WorldGenLevel;

public class GenLevel extends ChunkContext {

    /** The clear space a tree needs around its trunk, and the height it may be cut down to. */
    public static class Size {

        private final int radius;

        private final OptionalInt minHeight;

        public Size(int radius, OptionalInt minHeight) {
            this.radius = radius;
            this.minHeight = minHeight;
        }

        /** The height the tree may be cut down to when its full height has no room, if any. */
        public OptionalInt empty() {
            return minHeight;
        }

        /** How far around the trunk layer y of a tree of the height must be clear. */
        public int radiusAt(int height, int y) {
            return radius;
        }
    }

    /** Adds to a grown tree: it is given the logs and the leaves, each from the lowest up. */
    @FunctionalInterface
    public interface Decorator {

        void generate(WorldGenLevel level, Random random, List<PackedVec3i> logs, List<PackedVec3i> leaves,
                Set<PackedVec3i> placed, BlockSetter box);
    }

    /** Places the trunk. */
    public TrunkPlacer placer;

    /** Places the foliage on the trunk. */
    public app.curve12.TrunkPlacer util;

    public Size helper;

    public final List<Decorator> decorators = new ArrayList<>();

    /** Whether the tree stands at the position given, not on the top the height map gives. */
    public boolean DEBUG;

    /** How much higher the top of {@link Kind#Z} may lie than the top of {@link Kind#X}. */
    public int MAX_RANGE;

    /** The height map whose top the tree stands on. */
    public Kind axis = Kind.X;

    /** Whether dirt in the tree's space leaves room for it. */
    public boolean ENABLED_CHECK;

    public GenLevel() {
    }

    public GenLevel(StateProvider trunk, StateProvider foliage, TrunkPlacer placer, app.curve12.TrunkPlacer util,
            Size helper) {
        super(trunk, foliage, false);
        this.placer = placer;
        this.util = util;
        this.helper = helper;
    }
}
