// Stand-in for the host engine's feature base, the part without a configuration type: the hooks that
// foliage placers and tree decorators override, kept out of the generic Feature so that the kinds
// that extend Feature raw override them with their own parameter types.
package app.curve2;

import java.util.List;
import java.util.Random;
import java.util.Set;

import aac.spectrum.BlockState;
import app.curve20.Drawable;
import app.curve16.CarverType;
import app.curve5.ChunkContext;
import app.curve7.BooleanProperty;
import app.curve8.CurveSegments;
import app.pathing.BlockPos;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.search.BlockSetter;
import app.search.Constraints;
import app6.RenderContext;

public abstract class FeatureBase {

    /**
     * Whether a row of foliage of the radius leaves out the offset (x, z) from its centre: the plain
     * placer leaves out what lies outside the radius; placers with another shape override this.
     */
    public boolean isWithinRadius(Random random, int x, int y, int z, int radius, boolean giantTrunk) {
        return x * x + z * z > radius * radius;
    }

    /** Places the foliage of a tree on its attachment; the plain placer places none. */
    public void generate(CurveSegments level, Random random, ChunkContext config, int height, FeaturePlacement placement,
                         int layerCount, int radius, Set<PackedVec3i> placed, int offset, BlockSetter bounds) {
    }

    /**
     * Places one row of foliage y above the centre: each offset within the radius (one more on the
     * positive side for a doubled trunk) that isWithinRadius does not leave out gets the state the
     * configuration's foliage provider gives, and joins placed and the bounds.
     */
    public void placeRing(CurveSegments level, Random random, ChunkContext config, PackedVec3i center, int radius,
                          Set<PackedVec3i> placed, int y, boolean wide, BlockSetter bounds) {
        int extra = wide ? 1 : 0;
        for (int dx = -radius; dx <= radius + extra; dx++) {
            for (int dz = -radius; dz <= radius + extra; dz++) {
                if (isWithinRadius(random, dx, y, dz, radius, wide)) {
                    continue;
                }
                PackedVec3i pos = new PackedVec3i(center.getX() + dx, center.getY() + y, center.getZ() + dz);
                level.setBlock(pos, config.NOISE.getState(random, pos), 19);
                bounds.expand(pos);
                placed.add(pos);
            }
        }
    }

    /** Decorates a grown tree from its logs and leaves; the plain decorator adds nothing. */
    public void carve(RenderContext level, Random random, List<BlockPos> logs, List<BlockPos> leaves,
                      Set<BlockPos> placed, Constraints bounds) {
    }

    /** The registered type of a decorator; the plain decorator has none. */
    public CarverType<?> getCodec() {
        return null;
    }

    /** Places a vine at the position, hanging on the side the property names, and adds it to placed and the bounds. */
    protected void carveStep(CurveSegments level, BlockPos pos, BooleanProperty side, Set<BlockPos> placed, Constraints bounds) {
        setBlock(level, pos, Blocks.VINE.defaultBlockState().with(side, true));
        placed.add(pos);
        bounds.expand(pos);
    }

    /** Sets the state at the position of the level, notifying the neighbours and the clients. */
    public void setBlock(Drawable level, BlockPos pos, BlockState state) {
        PackedVec3i at = pos instanceof PackedVec3i ? (PackedVec3i) pos : new PackedVec3i(pos.getX(), pos.getY(), pos.getZ());
        level.setBlock(at, state, 3);
    }
}
