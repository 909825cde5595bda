// Stand-in for the host engine's structure start: the pieces of one structure laid out from a chunk.
package app.codec2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ai.patrol.ChunkGenerator;
import ai.patrol.FeatureConfig3;
import app.curve11.Context2;
import app.curve18.CurveSampler;
import app.curve2.Feature;
import app.geom.CurveFlattener;
import app.search.BlockSetter;
import app.search.Constraints;
import app4.BaseFeature;
import app4.ConfigHolder;

public abstract class BaseRenderer<C> {

    /** The box around the pieces, as the structure gives it. */
    private final Object bounds;

    /** The pieces laid out so far, under the names structures use. */
    protected final List<Object> components = new ArrayList<>();

    protected final List<Object> pieces = components;

    protected final List<Object> population = components;

    protected final List<Object> heuristic = components;
    protected final List<Object> layouts = components;

    /** The box around the pieces laid out, as {@link #updateBounds()} last made it. */
    protected BlockSetter anchor = BlockSetter.newAnchor();

    /** The random source that lays out the pieces, seeded for the start's chunk. */
    protected final SeededRandom random = new SeededRandom();

    protected final SeededRandom rng = random;

    /** A random source seeded for one chunk of a world: the same world seed and chunk give the same layout. */
    public static class SeededRandom extends Random {

        /** Seeds from the world seed and the chunk's coordinates. */
        public void seed(long worldSeed, int chunkX, int chunkZ) {
            setSeed(31L * (31L * worldSeed + chunkX) + chunkZ);
        }
    }

    /** Makes the box around the pieces again: it holds every piece that is a box, and the box of every piece. */
    public void updateBounds() {
        BlockSetter box = BlockSetter.newAnchor();
        for (Object piece : pieces) {
            if (piece instanceof BlockSetter) {
                box.expand((BlockSetter) piece);
            } else if (piece instanceof app.curve.fit.AbstractLayoutEngine) {
                box.expand(((app.curve.fit.AbstractLayoutEngine) piece).getBounds());
            }
        }
        this.anchor = box;
        this.helper = box;
    }

    /** The box around the pieces laid out, under the name tunnel networks read it by. */
    protected BlockSetter helper = anchor;

    /**
     * Moves the pieces down so that the top of their box lies the margin below the level, and then
     * a random part of the way further toward the bottom of the world; pieces already that low stay.
     */
    public void fill(int level, Random random, int margin) {
        int top = level - margin;
        if (anchor.maxY > top) {
            int room = top - anchor.sizeY() + 1;
            int drop = anchor.maxY - top + (room > 1 ? random.nextInt(room) : 0);
            for (Object piece : pieces) {
                if (piece instanceof app.curve.fit.AbstractLayoutEngine) {
                    ((app.curve.fit.AbstractLayoutEngine) piece).scheduleAt(0, -drop, 0);
                }
            }
            anchor.apply(0, -drop, 0);
        }
    }

    /** {@link #fill} under the name a layout start calls it by, with a level that may lie outside an int's range. */
    public void growBranches(long level, Random random, int margin) {
        fill((int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, level)), random, margin);
    }

    /** Done laying out: makes the box around the pieces. */
    public void finish() {
        updateBounds();
    }

    public void commit() {
        updateBounds();
    }

    public void clearState() {
        updateBounds();
    }

    public void prepare() {
        updateBounds();
    }

    public BaseRenderer(Feature feature, int chunkX, int chunkZ, BlockSetter bounds, int references, long seed) {
        this(feature, chunkX, chunkZ, (Object) bounds, references, seed);
    }

    public BaseRenderer(Feature feature, int chunkX, int chunkZ, Constraints bounds, int references, long seed) {
        this(feature, chunkX, chunkZ, (Object) bounds, references, seed);
    }

    private BaseRenderer(Feature feature, int chunkX, int chunkZ, Object bounds, int references, long seed) {
        this.bounds = bounds;
        this.random.seed(seed, chunkX, chunkZ);
    }

    public List<Object> getComponents() {
        return components;
    }

    /**
     * The ways structures lay out their pieces; the host calls the one the structure overrides.
     * The start itself lays out nothing.
     */
    public void evolve(ChunkGenerator generator, Context2 templates, int chunkX, int chunkZ, BaseFeature biome,
        ConfigHolder config) {
    }

    public void drawTile(ChunkGenerator generator, Context2 templates, int chunkX, int chunkZ, BaseFeature biome,
        ConfigHolder config) {
    }

    public void placeShips(ChunkGenerator generator, Context2 templates, int chunkX, int chunkZ, BaseFeature biome,
        ConfigHolder config) {
    }

    public void buildCurve(FeatureConfig3 config, app11.Settings4 settings, int chunkX, int chunkZ,
        BaseFeature biome, ConfigHolder options) {
    }

    public void layoutText(FeatureConfig3 config, app11.Settings4 settings, int chunkX, int chunkZ,
        BaseFeature biome, ConfigHolder options) {
    }

    /** The sampling walks that structures override; the start adds nothing to them. */
    public void search(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void sample(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void renderSegment(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void paintCurve(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void searchForSolution(CurveSampler sampler, CurveFlattener flattener) {
    }
}
