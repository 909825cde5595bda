// Stand-in for the host engine's straight trunk placer: logs the trunk's height straight up from the start, with the foliage on top; trunk placers that add to the straight trunk extend it.
package app.render2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import app.codec2.TrunkPlacer;
import app.curve18.CurveSampler;
import app.curve2.FeaturePlacement;
import app.curve5.ChunkContext;
import app.curve8.CurveSegments;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.pathing.PackedVec3i;
import app.search.BlockSetter;

public abstract class TreeFeature extends TrunkPlacer {

    public TreeFeature(int baseHeight, int heightRandA, int heightRandB) {
        super(baseHeight, heightRandA, heightRandB);
    }

    /**
     * Places a log at each of the height positions from the start up, where the world lets it, and
     * gives one foliage point on top of the trunk.
     */
    public List<FeaturePlacement> generate(CurveSegments world, Random random, int height, PackedVec3i origin,
            Set<PackedVec3i> placed, BlockSetter bounds, ChunkContext config) {
        for (int y = 0; y < height; y++) {
            placeBlocks(world, random, origin.above(y), placed, bounds, config);
        }
        List<FeaturePlacement> placements = new ArrayList<>();
        placements.add(new FeaturePlacement(origin.above(height), 0, false));
        return placements;
    }

    /** What a tree feature calls to grow its trunk. */
    @Override
    public List<FeaturePlacement> placeTrunk(CurveSegments world, Random random, int height, PackedVec3i startPos,
            Set<PackedVec3i> logPositions, BlockSetter box, ChunkContext config) {
        return generate(world, random, height, startPos, logPositions, box, config);
    }

    /** The sampling walk: the placer itself hands the whole table over at once. */
    public void placeTrunk(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
