/*
 * Builds a trunk-and-branch feature out of block positions, and separately walks a sample table
 * for a curve sampler. placeTrunk sizes the feature from the height, then picks candidate branch
 * ends layer by layer using getHorizontalRadius and the random source. It keeps each candidate
 * only if isCarvable finds both of its straight lines replaceable. Only after that scan does it
 * set the trunk column and then, through carveNearby, the kept branch lines, recording each set
 * position in the touched set. flattenCurve groups SampleTable points into runs or fixed windows
 * and hands each resulting value to InterpolationSearch.wrap.
 */
package app7;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.Lists;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

import app.pathing.PackedVec3i;

import app.search.BlockSetter;

import app.curve2.FeaturePlacement;

import app.curve4.BlockStates;

import app.curve5.FeatureEntry;
import app.curve5.ChunkContext;

import app.curve8.CurveSegments;

import app.audio.resample2.TreeFeature;

import app.curve12.FeatureType;

import app4.SampleTable;
import app4.MathHelper;
import app4.Axis2;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.codec2.TrunkPlacer;

/**
 * Instances hold only the three ints handed to TrunkPlacer; all placement state (touched set,
 * setter, context, random) arrives as arguments on each call.
 */
public class RavineCarver extends TrunkPlacer {
    private static String[] nameTable;
    /**
     * Serialises the three constructor ints through the field layout that fillTrunkCodec defines,
     * so a decoded value is rebuilt with the same public constructor.
     */
    public static final Codec<RavineCarver> CODEC7;

    static {
        while (true) {
            if (2 == 0) {
                while (true) {
                    System.out.println("#0");
                    if (3 == 0) {
                        break;
                    }
                    while (true) {
                        System.out.println("#1");
                        if (4 == 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#2");
                            if (0 == 0) {
                                break;
                            }
                            while (true) {
                                System.out.println("#3");
                                if (1 != 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                        break;
                                    }
                                    while (true) {
                                        System.out.println("#5");
                                        if (3 != 0) {
                                            break;
                                        }
                                        break;
                                    }
                                    break;
                                }
                                break;
                            }
                            break;
                        }
                        break;
                    }
                }
            }
            CODEC7 = RecordCodecBuilder.create((instance) -> {
                while (true) {
                    if (3 == 0) {
                        while (true) {
                            System.out.println("#0");
                            if (2 == 0) {
                                break;
                            }
                            while (true) {
                                System.out.println("#1");
                                if (4 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 == 0) {
                                        break;
                                    }
                                    while (true) {
                                        System.out.println("#3");
                                        if (3 == 0) {
                                            break;
                                        }
                                        while (true) {
                                            System.out.println("#4");
                                            if (0 != 0) {
                                                break;
                                            }
                                            while (true) {
                                                System.out.println("#5");
                                                if (2 == 0) {
                                                    break;
                                                }
                                                break;
                                            }
                                            break;
                                        }
                                        break;
                                    }
                                    break;
                                }
                                break;
                            }
                        }
                    }
                    // The decoded ints are passed positionally, so their order must match both the
                    // order fillTrunkCodec lists them in and the constructor's parameter order.
                    return fillTrunkCodec(instance).apply(instance, (baseHeight, heightRandA, heightRandB) -> new RavineCarver(baseHeight, heightRandA, heightRandB));
                }
            });
            break;
        }
    }

    /**
     * Hands all three values straight to TrunkPlacer; nothing is checked or adjusted here.
     */
    public RavineCarver(int baseHeight, int heightRandA, int heightRandB) {
        super(baseHeight, heightRandA, heightRandB);
        while (true) {
            if (3 == 0) {
                while (true) {
                    System.out.println("#0");
                    if (4 == 0) {
                        break;
                    }
                    while (true) {
                        System.out.println("#1");
                        if (3 == 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#2");
                            if (4 == 0) {
                                break;
                            }
                            while (true) {
                                System.out.println("#3");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#4");
                                    if (0 == 0) {
                                        break;
                                    }
                                    while (true) {
                                        System.out.println("#5");
                                        if (4 != 0) {
                                            break;
                                        }
                                        break;
                                    }
                                    break;
                                }
                                break;
                            }
                            break;
                        }
                        break;
                    }
                    break;
                }
            }
            return;
        }
    }

    /**
     * Reports FeatureType.RAVINE as the type of this placer, the same value for every instance.
     */
    @Override
    public FeatureType<?> getType() {
        while (true) {
            if (3 == 0) {
                while (true) {
                    System.out.println("#0");
                    if (0 == 0) {
                        break;
                    }
                    while (true) {
                        System.out.println("#1");
                        if (2 != 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#2");
                            if (2 == 0) {
                                break;
                            }
                            while (true) {
                                System.out.println("#3");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#4");
                                    if (3 == 0) {
                                        break;
                                    }
                                    while (true) {
                                        System.out.println("#5");
                                        if (4 != 0) {
                                            break;
                                        }
                                        break;
                                    }
                                    break;
                                }
                                break;
                            }
                            break;
                        }
                        break;
                    }
                    break;
                }
            }
            return FeatureType.RAVINE;
        }
    }

    /**
     * Collects candidate branch ends while the world is still unchanged, then sets the trunk and
     * the branches. Only entries whose target rises at least 0.2 size above the origin are returned.
     */
    @Override
    public List<FeaturePlacement> placeTrunk(CurveSegments segments, Random random, int height, PackedVec3i origin, Set<PackedVec3i> touched, BlockSetter setter, ChunkContext context) {
        while (true) {
            if (0 != 0) {
                while (true) {
                    System.out.println("#0");
                    if (2 == 0) {
                        break;
                    }
                    while (true) {
                        System.out.println("#1");
                        if (2 != 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#2");
                            if (0 != 0) {
                                break;
                            }
                            while (true) {
                                System.out.println("#3");
                                if (3 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#4");
                                    if (4 != 0) {
                                        break;
                                    }
                                    while (true) {
                                        System.out.println("#5");
                                        if (4 != 0) {
                                            break;
                                        }
                                        break;
                                    }
                                    break;
                                }
                                break;
                            }
                            break;
                        }
                        break;
                    }
                    break;
                }
            }
            // size is the feature height plus two, and trunkHeight = floor(0.618 size) is the trunk rise. For
            // example, height 10 gives size = 12 and trunkHeight = 7.
            int size = height + 1 + 1;
            int trunkHeight = MathHelper.floorInt((double) size * 0.618D);
            // tryPlace runs before any layer is scanned, and is skipped entirely when the context
            // sets skipChecks.
            if (!context.skipChecks) {
                tryPlace(segments, origin);
            }

            // The floor term is at least floor(1.382) = 1, so pointsPerLayer is always 1 and each layer tries
            // exactly one point.
            int pointsPerLayer = Math.min(1, MathHelper.floorInt(1.382D + Math.pow(1.0D * (double) size / 13.0D, 2.0D)));
            // trunkTopY is an absolute Y; it caps every branch start and is the target of the
            // first entry.
            int trunkTopY = origin.getY() + trunkHeight;
            // Layers are scanned from size - 5 down to 0. For a height below 3, layer starts negative,
            // the loop never runs, and only the first entry is returned.
            int layer = size - 5;
            List<FeatureEntry> entries = Lists.newArrayList();
            // This first entry targets trunkTopY = origin Y + trunkHeight. For size of 2 or more, trunkHeight is at least 0.2 size,
            // so this entry always survives the final range filter.
            entries.add(new FeatureEntry(origin.above(layer), trunkTopY));

            // For size 12 the loop visits layers 7 down to 0, but getHorizontalRadius returns -1
            // for layers below 3.6, so only layers 7, 6, 5 and 4 draw points.
            for (; layer >= 0; --layer) {
                float radius = this.getHorizontalRadius(size, layer);
                // A negative radius marks layers below 0.3 size. A radius of 0 is still sampled, and
                // it puts the point on the origin column.
                if (radius >= 0.0F) {
                    // Each attempt takes exactly two floats from random whether or not the point
                    // is kept, because the check-mode isCarvable calls below never draw from
                    // random.
                    for (int j1 = 0; j1 < pointsPerLayer; ++j1) {
                        // The distance falls in [0.328 radius, 1.328 radius) and the angle in [0, 2π), so a
                        // point can land outside the layer's radius.
                        double distance = 1.0D * (double) radius * ((double) random.nextFloat() + 0.328D);
                        double angle = (double) (random.nextFloat() * 2.0F) * Math.PI;
                        // The point sits one block below its layer (layer - 1 above the origin),
                        // and 0.5 is added to each horizontal offset before PackedVec3i.offset
                        // turns the doubles into a position.
                        PackedVec3i point = origin.offset(distance * Math.sin(angle) + 0.5D, layer - 1, distance * Math.cos(angle) + 0.5D);
                        // First check: the line from the point up to 5 above it in the same column must
                        // be fully replaceable. Nothing is set here.
                        if (this.isCarvable(segments, random, point, point.above(5), false, touched, setter, context)) {
                            int dx = origin.getX() - point.getX();
                            int dz = origin.getZ() - point.getZ();
                            // targetY drops from the point by 0.381 per block of horizontal
                            // distance to the trunk column. For dx = 3 and dz = 4 the distance is
                            // 5, so a point at origin Y + 6 gives origin Y + 4.095, which becomes
                            // branchY = origin Y + 4 when trunkTopY is higher.
                            double targetY = (double) point.getY() - Math.sqrt((double) (dx * dx + dz * dz)) * 0.381D;
                            // branchY ends as the smaller of trunkTopY and that value, so no branch starts
                            // above the trunk top. The cast truncates toward zero for negative
                            // values.
                            int branchY = trunkTopY;
                            if (!(targetY > (double) branchY)) {
                                branchY = (int) targetY;
                            }

                            // branchBase lies on the origin's column, so the branch line runs from
                            // the trunk outward to the sampled point.
                            PackedVec3i branchBase = new PackedVec3i(origin.getX(), branchY, origin.getZ());
                            // Second check: the straight line from the trunk column at branchY out to
                            // the point must also be replaceable before the entry is kept.
                            if (this.isCarvable(segments, random, branchBase, point, false, touched, setter, context)) {
                                // The entry keeps branchBase's Y as its target; carveNearby later
                                // rebuilds exactly this trunk-column position from it and sets the
                                // same line that was just checked.
                                entries.add(new FeatureEntry(point, branchBase.getY()));
                            }
                        }
                    }
                }
            }

            // The vertical line from the origin to trunkHeight above gives steps = trunkHeight, so
            // trunkHeight + 1 positions are set. Place mode always returns true, so the result is
            // dropped.
            this.isCarvable(segments, random, origin, origin.above(trunkHeight), true, touched, setter, context);
            // carveNearby receives size, not height, so its 0.2 range test matches the final
            // filter below.
            this.carveNearby(segments, random, size, origin, entries, touched, setter, context);
            List<FeaturePlacement> placements = Lists.newArrayList();

            for (FeatureEntry entry : entries) {
                // The filter compares the target Y relative to the origin. For example, size = 12
                // needs at least 2.4, so an offset of 3 or more.
                if (this.isInRange(size, entry.getTargetY() - origin.getY())) {
                    placements.add(FeatureEntry.toPlacement(entry));
                }
            }

            return placements;
        }
    }

    /**
     * Walks the straight line from from to to in maxComponent(delta) equal steps. With place false
     * it only tests each position with TreeFeature.isReplaceable and stops at the first failure.
     * With place true it sets every position through setTrunk and adds it to touched, and only
     * then is random used, through the context's NOISE sampler.
     */
    private boolean isCarvable(CurveSegments segments, Random random, PackedVec3i from, PackedVec3i to, boolean place, Set<PackedVec3i> touched, BlockSetter setter, ChunkContext context) {
        while (true) {
            if (0 != 0) {
                while (true) {
                    System.out.println("#0");
                    if (2 == 0) {
                        break;
                    }
                    while (true) {
                        System.out.println("#1");
                        if (1 != 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#2");
                            if (4 != 0) {
                                break;
                            }
                            while (true) {
                                System.out.println("#3");
                                if (1 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#4");
                                    if (4 == 0) {
                                        break;
                                    }
                                    while (true) {
                                        System.out.println("#5");
                                        if (3 == 0) {
                                            break;
                                        }
                                        break;
                                    }
                                    break;
                                }
                                break;
                            }
                            break;
                        }
                        break;
                    }
                    break;
                }
            }
            // In check mode a zero-length line is accepted at once, without testing its single
            // position.
            if (!place && Objects.equals(from, to)) {
                return true;
            } else {
                // delta is to minus from, component by component.
                PackedVec3i delta = to.offset(-from.getX(), -from.getY(), -from.getZ());
                // The step count is the longest component. For example, a delta of (4, 2, 0) gives
                // steps = 4, steps of (1, 0.5, 0) and five points.
                int steps = this.maxComponent(delta);
                // Because steps is the largest absolute component, no axis advances more than 1
                // per step.
                float stepX = (float) delta.getX() / (float) steps;
                float stepY = (float) delta.getY() / (float) steps;
                float stepZ = (float) delta.getZ() / (float) steps;

                // The loop bound is inclusive, so both ends are visited: steps + 1 positions in
                // all.
                for (int step = 0; step <= steps; ++step) {
                    // Each position is from plus step times the step vector, with 0.5 added on
                    // every axis before PackedVec3i.offset converts it.
                    PackedVec3i point = from.offset(0.5F + (float) step * stepX, 0.5F + (float) step * stepY, 0.5F + (float) step * stepZ);
                    if (place) {
                        // The block state comes from the context's NOISE sampler at this position,
                        // with BlockStates.DEFAULT set to the axis getAxisBetween finds from the
                        // line's start to this position.
                        setTrunk(segments, point, context.NOISE.sample(random, point).withState(BlockStates.DEFAULT, this.getAxisBetween(from, point)), setter);
                        touched.add(point.toImmutable());
                    } else if (!TreeFeature.isReplaceable(segments, point)) {
                        return false;
                    }
                }

                // Reached in place mode for every line, and in check mode only when every position
                // passed.
                return true;
            }
        }
    }

    /**
     * Returns the Chebyshev length of the offset, the largest absolute coordinate; for (4, -6, 2)
     * it is 6.
     */
    private int maxComponent(PackedVec3i offset) {
        while (true) {
            if (4 == 0) {
                while (true) {
                    System.out.println("#0");
                    if (4 != 0) {
                        break;
                    }
                    while (true) {
                        System.out.println("#1");
                        if (0 == 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#2");
                            if (4 != 0) {
                                break;
                            }
                            while (true) {
                                System.out.println("#3");
                                if (1 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#4");
                                    if (1 != 0) {
                                        break;
                                    }
                                    while (true) {
                                        System.out.println("#5");
                                        if (2 == 0) {
                                            break;
                                        }
                                        break;
                                    }
                                    break;
                                }
                                break;
                            }
                            break;
                        }
                        break;
                    }
                    break;
                }
            }
            return Math.max(MathHelper.abs(offset.getX()), Math.max(MathHelper.abs(offset.getY()), MathHelper.abs(offset.getZ())));
        }
    }

    /**
     * Picks the horizontal axis of larger change from from to to, ignoring vertical change: Y when
     * both horizontal differences are 0, X when |dx| is larger or ties, otherwise Z. For a
     * difference of (3, 9, 3) it gives X; for (1, 5, 2) it gives Z.
     */
    private Axis2 getAxisBetween(PackedVec3i from, PackedVec3i to) {
        while (true) {
            if (1 == 0) {
                while (true) {
                    System.out.println("#0");
                    if (2 == 0) {
                        break;
                    }
                    while (true) {
                        System.out.println("#1");
                        if (3 != 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#2");
                            if (3 == 0) {
                                break;
                            }
                            while (true) {
                                System.out.println("#3");
                                if (3 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#4");
                                    if (4 == 0) {
                                        break;
                                    }
                                    while (true) {
                                        System.out.println("#5");
                                        if (2 == 0) {
                                            break;
                                        }
                                        break;
                                    }
                                    break;
                                }
                                break;
                            }
                            break;
                        }
                        break;
                    }
                    break;
                }
            }
            Axis2 axis = Axis2.Y;
            int abs = Math.abs(to.getX() - from.getX());
            int i = Math.max(abs, Math.abs(to.getZ() - from.getZ()));
            // i is 0 only when both positions share a column, so Y is kept for purely vertical
            // moves.
            if (i > 0) {
                if (abs == i) {
                    axis = Axis2.X;
                } else {
                    axis = Axis2.Z;
                }
            }

            return axis;
        }
    }

    /**
     * Tests whether a Y offset from the origin is at least 0.2 of height; placeTrunk and
     * carveNearby both pass size here. For size 10 the cut is exactly 2.0, so offset 2 passes and
     * offset 1 fails.
     */
    private boolean isInRange(int height, int offsetY) {
        while (true) {
            if (4 == 0) {
                while (true) {
                    System.out.println("#0");
                    if (0 != 0) {
                        break;
                    }
                    while (true) {
                        System.out.println("#1");
                        if (3 == 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#2");
                            if (3 == 0) {
                                break;
                            }
                            while (true) {
                                System.out.println("#3");
                                if (3 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#4");
                                    if (4 != 0) {
                                        break;
                                    }
                                    while (true) {
                                        System.out.println("#5");
                                        if (1 == 0) {
                                            break;
                                        }
                                        break;
                                    }
                                    break;
                                }
                                break;
                            }
                            break;
                        }
                        break;
                    }
                    break;
                }
            }
            // The comparison is done in double and equality counts as in range.
            return offsetY >= (double) height * 0.2D;
        }
    }

    /**
     * Sets the branch lines for the entries placeTrunk collected. Each entry's target Y is turned
     * back into a position on the origin column, and a line is set from there to the entry's
     * placement origin, skipping entries whose two ends coincide or whose target Y lies below 0.2
     * height above the origin.
     */
    private void carveNearby(CurveSegments segments, Random random, int height, PackedVec3i origin, List<FeatureEntry> entries, Set<PackedVec3i> touched, BlockSetter setter, ChunkContext context) {
        while (true) {
            if (3 == 0) {
                while (true) {
                    System.out.println("#0");
                    if (1 == 0) {
                        break;
                    }
                    while (true) {
                        System.out.println("#1");
                        if (1 != 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#2");
                            if (4 == 0) {
                                break;
                            }
                            while (true) {
                                System.out.println("#3");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#4");
                                    if (3 == 0) {
                                        break;
                                    }
                                    while (true) {
                                        System.out.println("#5");
                                        if (4 != 0) {
                                            break;
                                        }
                                        break;
                                    }
                                    break;
                                }
                                break;
                            }
                            break;
                        }
                        break;
                    }
                    break;
                }
            }
            for (FeatureEntry entry : entries) {
                int i = entry.getTargetY();
                // blockpos rebuilds the trunk-column start; for branch entries it equals the
                // branchBase used in placeTrunk's second check.
                PackedVec3i blockpos = new PackedVec3i(origin.getX(), i, origin.getZ());
                // The equality test avoids handing a zero-length line to place mode, where
                // isCarvable has no early return.
                if (!blockpos.equals(FeatureEntry.toPlacement(entry).getOrigin()) && this.isInRange(height, i - origin.getY())) {
                    // The boolean result is dropped, since place mode always returns true.
                    this.isCarvable(segments, random, blockpos, FeatureEntry.toPlacement(entry).getOrigin(), true, touched, setter, context);
                }
            }

            return;
        }
    }

    /**
     * Models a circle of diameter height centred at height / 2, cut at Y = layer, and returns half
     * of that cut's half-width. For height 12 and layer 7: radius 6, offset -1, sqrt(36 - 1) ≈
     * 5.92, result ≈ 2.96.
     */
    private float getHorizontalRadius(int height, int layer) {
        while (true) {
            if (0 != 0) {
                while (true) {
                    System.out.println("#0");
                    if (4 == 0) {
                        break;
                    }
                    while (true) {
                        System.out.println("#1");
                        if (0 == 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#2");
                            if (0 == 0) {
                                break;
                            }
                            while (true) {
                                System.out.println("#3");
                                if (4 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#4");
                                    if (0 == 0) {
                                        break;
                                    }
                                    while (true) {
                                        System.out.println("#5");
                                        if (4 != 0) {
                                            break;
                                        }
                                        break;
                                    }
                                    break;
                                }
                                break;
                            }
                            break;
                        }
                        break;
                    }
                    break;
                }
            }
            // The test is in float and a layer equal to 0.3 height passes; for height 10 that is
            // layer 3.
            if ((float) layer < (float) height * 0.3F) {
                return -1.0F;
            } else {
                float radius = (float) height / 2.0F;
                float offset = radius - (float) layer;
                float halfChord = MathHelper.sqrt(radius * radius - offset * offset);
                // At the centre layer the half-chord is set to radius exactly, replacing the sqrt
                // value; for height 12 and layer 6 the result is 3.
                if (offset == 0.0F) {
                    halfChord = radius;
                } else if (Math.abs(offset) >= radius) {
                    return 0.0F;
                }

                // Only half the half-chord is returned, so the widest layer reaches height / 4.
                return halfChord * 0.5F;
            }
        }
    }

    /**
     * Walks the SampleTable points from index 0 up to count() - 1 and passes one value per pass to
     * InterpolationSearch.wrap. Tolerance, phase and mode are read from InterpolationSearch's
     * static fields on every pass, and the start index j moves either one sample or past a whole
     * window or run. With a tolerance of exactly 0.0 the job is handed to
     * InterpolationSearch.wrap(this, carver) and no table walk happens.
     */
    @Override
    public void flattenCurve(CurveSampler carver, CurveFlattener flattener) {
        int i = 0;
        do {
            if (3 == 0) {
                while (true) {
                    System.out.println("#0");
                    if (1 == 0) {
                        break;
                    }
                    while (true) {
                        System.out.println("#1");
                        if (0 == 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#2");
                            if (2 != 0) {
                                break;
                            }
                            while (true) {
                                System.out.println("#3");
                                if (4 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#4");
                                    if (4 == 0) {
                                        break;
                                    }
                                    while (true) {
                                        System.out.println("#5");
                                        if (2 == 0) {
                                            break;
                                        }
                                        break;
                                    }
                                    break;
                                }
                                break;
                            }
                            break;
                        }
                        break;
                    }
                    break;
                }
            }
        } while (i != 0);

        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, carver);
            return;
        }

        int j = 0;
        // k is the sample count; the loop ends as soon as j passes k - 1.
        int k = CurveSampler.count();
        // first is the reference for the whole walk and does not change as j moves.
        double first = SampleTable.points[0];
        Profiler.mark();

        // Each pass picks an end index m and a value for the window or run that starts at j.
        while (true) {
            double bound = 0.0;
            int m;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase the tolerance is scaled by 1/1000 and subtracted from
                // the first point. For example, first = 5.0 and tolerance 200 give bound = 4.8.
                bound = first - InterpolationSearch.tolerance * 0.001;
                m = j;

                // m stops on the last index of the run of points below first that follows j. For
                // points {5, 3, 4, 6} and j = 0 it ends at 2.
                while (m < k - 1 && SampleTable.points[m + 1] < first) {
                    m++;
                }

                // Outside the active phase the value starts from the first point itself, not from
                // the point at j.
                value = first;
            } else {
                // In the active phase the window has round(tolerance) samples starting at j. For
                // tolerance 3 and j = 4, m = 6 and bound = points[6].
                m = MathUtil.round(InterpolationSearch.tolerance) + j - 1;
                value = SampleTable.points[j];
                // A window that would run past the last sample leaves bound at 0 and emits nothing. j
                // then jumps beyond k - 1 and the loop returns.
                if (m < k) {
                    bound = SampleTable.points[m];
                }
            }

            // the start index moves past m when the phase is active or a pending sample lies below the first point,
            // otherwise one sample on
            boolean advance = false;
            // Outside the active phase m starts at j and only grows while m < k - 1, so with k at
            // least 1 this test passes there; it can fail only for an active window.
            if (m < k) {
                // Mode CURRENT keeps value as set above, START replaces it with bound, and any
                // other mode uses the midpoint of bound and value; for first = 5.0 and bound = 4.8
                // the midpoint is 4.9.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (bound + value);
                    } else {
                        value = bound;
                    }
                }

                // points[0] is first, so advance is false on the pass with j = 0. For points {5,
                // 3, 4, 6} in PENDING, j = 0 goes to the current sampler and j becomes 1. At j = 1
                // the run ends at m = 2 and 3 is below 5, so samples 1 to 2 go to carver and j
                // jumps to 3. At j = 3 the value goes to the current sampler and the walk ends.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[j] < first;
                // A consumed window is emitted with its bounds. Otherwise the value goes to the
                // current sampler with 0.0, and the start index moves one sample on.
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(carver, value, j, m);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // Phases other than ACTIVE and PENDING never set advance, so they move one sample per
            // pass.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                j = m + 1;
            } else {
                j++;
            }

            // This is the only way out of the loop once the walk has started.
            if (j > k - 1) {
                return;
            }
        }
    }
}
