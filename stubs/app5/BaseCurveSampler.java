// Stand-in for the host engine's structure start: the pieces a structure places from one chunk, and the box they fill.
package app5;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ai.patrol.ChunkGenerator;
import app.curve11.Context2;
import app.curve18.CurveSampler;
import app.curve2.Feature;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.search.Constraints;
import app4.BaseFeature;
import app4.ConfigHolder;

public abstract class BaseCurveSampler {

    private Constraints box;

    /** The pieces placed so far, under the name starts use. */
    protected final List<Object> padding = new ArrayList<>();

    /** The random the placement draws from, seeded by the start's seed, under the name starts use. */
    protected final Random spacing;

    protected BaseCurveSampler(Feature<?> feature, int chunkX, int chunkZ, Constraints box, int references, long seed) {
        this.box = box;
        this.spacing = new Random(seed);
    }

    /** Places the structure's pieces from the chunk, with the settings of the structure. */
    public abstract void sample(ChunkGenerator generator, Context2 templates, int chunkX, int chunkZ, BaseFeature biome,
            ConfigHolder settings);

    /** Closes the start: its box becomes the one around the places of its pieces. */
    public void finish() {
        for (Object piece : padding) {
            if (piece instanceof Placer.Piece) {
                app.pathing.BlockPos at = ((Placer.Piece) piece).origin;
                box = box == null ? new Constraints(at.getX(), at.getY(), at.getZ(), at.getX(), at.getY(), at.getZ())
                    : new Constraints(Math.min(box.minX, at.getX()), Math.min(box.minY, at.getY()),
                        Math.min(box.minZ, at.getZ()), Math.max(box.maxX, at.getX()), Math.max(box.maxY, at.getY()),
                        Math.max(box.maxZ, at.getZ()));
            }
        }
    }

    /** Without a walk of its own a start hands the whole sample table over at once. */
    public void fillCurve(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
