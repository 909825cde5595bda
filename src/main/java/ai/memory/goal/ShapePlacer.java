package ai.memory.goal;

import java.util.Random;
import java.util.Set;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import app.curve12.TrunkPlacer;
import app.curve12.TrunkPlacerType;
import app.curve2.FeaturePlacement;
import app.curve5.ChunkContext;
import app.curve8.CurveSegments;
import app.curve8.ModifiableLevel;
import app.geom.ScatterConfig;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.search.BlockSetter;

/**
 * A foliage placer ({@link TrunkPlacer}) under the names a placer of five settings gives its
 * members: the tree feature's call goes on to {@link #generate}, a layer is placed through
 * {@link #placeLayer} and a cell is left out where {@link #shouldSkip} says so.
 */
public abstract class ShapePlacer extends TrunkPlacer {

    /** The fifth setting: how many layers the foliage has. */
    public final int height;

    private final TrunkPlacerType<?> placerType;

    protected ShapePlacer(int radius, int radiusRandom, int offset, int offsetRandom, int height,
        TrunkPlacerType<?> placerType) {
        super(radius, radiusRandom, offset, offsetRandom);
        this.height = height;
        this.placerType = placerType;
    }

    /** The codec fields of the five settings: those of every placer, then the height. */
    public static <P extends ShapePlacer> Products.P5<RecordCodecBuilder.Mu<P>, Integer, Integer, Integer, Integer, Integer>
        codecParts(RecordCodecBuilder.Instance<P> instance) {
        return configCodec(instance).and(Codec.INT.fieldOf("height").forGetter((P placer) -> placer.height));
    }

    @Override
    public TrunkPlacerType<?> type() {
        return placerType;
    }

    /** Places the foliage at the attachment point (origin, radius offset, double trunk as 1). */
    public abstract void generate(CurveSegments level, Random random, ChunkContext config, int maxHeight,
        ScatterConfig attachment, int foliageHeight, int radius, Set<PackedVec3i> placed, int offset, BlockSetter box);

    /** Whether the cell at dx, y, dz of a layer of the radius stays empty. */
    public abstract boolean shouldSkip(Random random, int dx, int y, int dz, int radius, boolean doubleTrunk);

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void placeTrunk(ModifiableLevel level, Random random, ChunkContext config, int trunkHeight,
        FeaturePlacement origin, int branchStartHeight, int branchStartZScale, Set<BlockPos> branchStartPoints,
        int trunkOffset, BlockSetter pending) {
        ScatterConfig attachment = new ScatterConfig(origin.getOrigin(), origin.getSpan(), origin.isAlt() ? 1 : 0);
        generate((CurveSegments) level, random, config, trunkHeight, attachment, branchStartHeight, branchStartZScale,
            (Set) branchStartPoints, trunkOffset, pending);
    }

    @Override
    public int getHeight(Random random, int baseHeight, ChunkContext config) {
        return height;
    }

    @Override
    public boolean checkTrunkPos(Random random, int x, int y, int z, int treeHeight, boolean doCorners) {
        return shouldSkip(random, x, y, z, treeHeight, doCorners);
    }

    /** Places one layer of the radius at y above the origin; a non-zero doubleTrunk widens it by one on the positive side. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void placeLayer(CurveSegments level, Random random, ChunkContext config, PackedVec3i origin, int radius,
        Set<PackedVec3i> placed, int y, int doubleTrunk, BlockSetter box) {
        placeTrunkBlocks(level, random, config, origin, radius, (Set) placed, y, doubleTrunk != 0, box);
    }

    /** Hands the whole sample table to the search: the base has no walk of its own. */
    public void fillSamples(app.curve18.CurveSampler sampler, app.geom.CurveFlattener flattener) {
        app.math.InterpolationSearch.wrap(this, sampler);
    }
}
