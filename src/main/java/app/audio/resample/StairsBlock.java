/*
 * Models a block with a central post and up to four horizontal arms, whose north, south, east and
 * west flags pick one of sixteen precomputed shapes. buildShapes makes each shape table, and
 * getShapeIndex turns a state's flags into a bit index that is cached per state. getShape and
 * getOcclusionShape read the second and first tables at that index. ENABLED alone decides
 * passability and face support, and rotate and mirror permute the four flags. onPlace walks the
 * shared sample table used by InterpolationSearch and reports one value per segment.
 */
package app.audio.resample;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.Map;

import app.pathing.BlockPos;

import app.search.BooleanProperties;
import app.search.Block;

import app.curve3.RegionOps;

import app.connect.ConnectableBlock;

import app.curve7.BooleanProperty;

import app.curve10.CollisionContext;

import app2.Direction;

import app.curve14.VoxelShape;

import app.ai.goal.Kind;

import app.search2.Bounds;

import app.geometry.Blocks;
import app.path.Clock;

import app4.SampleTable;
import app4.Axis;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.ActionContext;

public class StairsBlock extends Block
        implements ConnectableBlock {
    private static String[] sideNames;
    public static final BooleanProperty NORTH = BooleanProperties.northProperty;
    public static final BooleanProperty SOUTH = BooleanProperties.southProperty;
    public static final BooleanProperty EAST = BooleanProperties.eastProperty;
    public static final BooleanProperty WEST = BooleanProperties.westProperty;
    public static final BooleanProperty ENABLED = Blocks.ENABLED;
    /**
     * Keeps only the entries whose direction lies on a horizontal axis.
     */
    public static final Map<Direction, BooleanProperty> valuesByKey = BooleanProperties.propertyByDirection.entrySet()
            .stream()
            .filter(entry -> entry.getKey().getAxis()
                    .isHorizontal())
            .collect(Clock.toMap());
    /**
     * Indexed by getShapeIndex and returned by getOcclusionShape; collisionHeight serves as both
     * its post height and its arm top.
     */
    public final VoxelShape[] firstShapes;
    /**
     * Indexed the same way and returned by getShape; its post rises to postHeight and its arms top
     * out at modelOffset.
     */
    public final VoxelShape[] secondShapes;
    /**
     * Created in the field initializer, which runs before the constructor body starts filling it.
     */
    private final Object2IntMap<BlockState> indexCache = new Object2IntOpenHashMap();

    public StairsBlock(float height1, float sideRadius, float postHeight, float modelOffset, float collisionHeight, TextStyle style) {
        super(style);
        // height1 is passed as postRadius, so it sets the post's half-width rather than a height.
        this.firstShapes = this.buildShapes(height1, sideRadius, collisionHeight, 0.0F, collisionHeight);
        this.secondShapes = this.buildShapes(height1, sideRadius, postHeight, 0.0F, modelOffset);

        // fill the index cache for every possible state up front
        for (BlockState possibleState : this.shapeStates.getAll()) {
            // The returned index is discarded; the call only stores the result in the cache.
            this.getShapeIndex(possibleState);
        }
    }

    public VoxelShape[] buildShapes(float postRadius, float sideRadius, float topSlabHeight, float lowerSlabMinY, float lowerSlabMaxY) {
        // Coordinates are in sixteenths of a block, centred on 8: a radius of 2 gives a post
        // spanning 6 to 10 in x and z.
        float postMin = 8.0F - postRadius;
        float postMax = 8.0F + postRadius;
        float sideMin = 8.0F - sideRadius;
        float sideMax = 8.0F + sideRadius;
        VoxelShape post = Block.box(postMin, 0.0, postMin, postMax, topSlabHeight, postMax);
        // Each arm runs from the centre band out to one face: the north arm covers z 0 to sideMax,
        // and the east arm covers x sideMin to 16.
        VoxelShape northArm = Block.box(sideMin, lowerSlabMinY, 0.0, sideMax, lowerSlabMaxY, sideMax);
        VoxelShape southArm = Block.box(sideMin, lowerSlabMinY, sideMin, sideMax, lowerSlabMaxY, 16.0);
        VoxelShape westArm = Block.box(0.0, lowerSlabMinY, sideMin, sideMax, lowerSlabMaxY, sideMax);
        VoxelShape eastArm = Block.box(sideMin, lowerSlabMinY, sideMin, 16.0, lowerSlabMaxY, sideMax);
        VoxelShape northEast = RegionOps.merge(northArm, eastArm);
        VoxelShape southWest = RegionOps.merge(southArm, westArm);
        // Slot i holds the arms whose bits are set in i, with 1 south, 2 west, 4 north and 8 east,
        // matching flagFor; for example 13 = 1 + 4 + 8 merges the south, north and east arms.
        VoxelShape[] shapes = new VoxelShape[16];
        shapes[0] = RegionOps.empty();
        shapes[1] = southArm;
        shapes[2] = westArm;
        shapes[3] = southWest;
        shapes[4] = northArm;
        shapes[5] = RegionOps.merge(southArm, northArm);
        shapes[6] = RegionOps.merge(westArm, northArm);
        shapes[7] = RegionOps.merge(southWest, northArm);
        shapes[8] = eastArm;
        shapes[9] = RegionOps.merge(southArm, eastArm);
        shapes[10] = RegionOps.merge(westArm, eastArm);
        shapes[11] = RegionOps.merge(southWest, eastArm);
        shapes[12] = northEast;
        shapes[13] = RegionOps.merge(southArm, northEast);
        shapes[14] = RegionOps.merge(westArm, northEast);
        shapes[15] = RegionOps.merge(southWest, northEast);

        for (int i = 0; i < 16; i++) {
            // Every slot, including the empty slot 0, then gains the post, so a state with no
            // flags still yields the bare post.
            shapes[i] = RegionOps.merge(post, shapes[i]);
        }

        return shapes;
    }

    @Override
    public boolean canPassThrough(BlockState state, SpatialIndex spatialIndex, BlockPos pos) {
        boolean passable;
        // Passable exactly when ENABLED is false.
        if (state.getValue(ENABLED)) {
            passable = false;
        } else {
            passable = true;
        }

        return passable;
    }

    @Override
    public VoxelShape getShape(BlockState state, SpatialIndex spatialIndex, BlockPos pos, CollisionContext context) {
        // The index is always 0 to 15, because at most four bits can be set.
        return this.secondShapes[this.getShapeIndex(state)];
    }

    @Override
    public VoxelShape getOcclusionShape(BlockState state, SpatialIndex spatialIndex, BlockPos pos, CollisionContext context) {
        return this.firstShapes[this.getShapeIndex(state)];
    }

    private static int flagFor(Direction axis) {
        // The 2D index (south 0, west 1, north 2, east 3) keeps the OR of flags within the
        // 16-entry shape arrays.
        return 1 << axis.get2DDataValue();
    }

    public int getShapeIndex(BlockState state) {
        // Computed once per state; a state with north and west set gives 4 | 2 = 6, the slot
        // holding the west and north arms.
        return this.indexCache.computeIntIfAbsent(state, candidate -> {
            int index = 0;
            if (candidate.getValue(NORTH)) {
                index |= flagFor(Direction.NORTH);
            }

            if (candidate.getValue(SOUTH)) {
                index |= flagFor(Direction.SOUTH);
            }

            if (candidate.getValue(EAST)) {
                index |= flagFor(Direction.EAST);
            }

            if (candidate.getValue(WEST)) {
                index |= flagFor(Direction.WEST);
            }

            return index;
        });
    }

    @Override
    public Bounds getFaceSupport(BlockState state) {
        Bounds support;
        // When ENABLED is false the parent's support is used; otherwise the support comes from
        // Axis.X.of(false).
        if (!state.getValue(ENABLED)) {
            support = super.getFaceSupport(state);
        } else {
            support = Axis.X.of(false);
        }

        return support;
    }

    @Override
    public boolean isPathfindable(BlockState state, SpatialIndex spatialIndex, BlockPos pos, ActionContext path) {
        // The two masks share no set bits, so the AND is zero and this returns false for every
        // state, position and context.
        return (0x761C & 0xFFFF89E3) != 0;
    }

    @Override
    public BlockState rotate(BlockState state, Kind rotation) {
        // Each branch reads every value from the original state, not from the partly updated copy,
        // so no flag is overwritten before it is read. Case 1 swaps opposite sides, case 2 gives
        // north east's value, east south's and so on, and case 3 shifts the values the other way.
        switch (SwitchMapHolder.kindMap[rotation.ordinal()]) {
            case 1:
                return state.setValue(NORTH, state.getValue(SOUTH))
                        .setValue(EAST, state.getValue(WEST))
                        .setValue(SOUTH, state.getValue(NORTH))
                        .setValue(WEST, state.getValue(EAST));
            case 2:
                return state.setValue(NORTH, state.getValue(EAST))
                        .setValue(EAST, state.getValue(SOUTH))
                        .setValue(SOUTH, state.getValue(WEST))
                        .setValue(WEST, state.getValue(NORTH));
            case 3:
                return state.setValue(NORTH, state.getValue(WEST))
                        .setValue(EAST, state.getValue(NORTH))
                        .setValue(SOUTH, state.getValue(EAST))
                        .setValue(WEST, state.getValue(SOUTH));
            default:
                return state;
        }
    }

    @Override
    public BlockState mirror(BlockState state, Cell mirror) {
        switch (SwitchMapHolder.mirrorMap[mirror.ordinal()]) {
            // Case 1 swaps north and south, and case 2 swaps east and west. Other mirrors defer to
            // the parent.
            case 1:
                // Only the swapped pair changes; the other two flags and ENABLED are kept.
                return state.setValue(NORTH, state.getValue(SOUTH))
                        .setValue(SOUTH, state.getValue(NORTH));
            case 2:
                return state.setValue(EAST, state.getValue(WEST))
                        .setValue(WEST, state.getValue(EAST));
            default:
                return super.mirror(state, mirror);
        }
    }

    @Override
    public void onPlace(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips the walk and hands the block and sampler straight to
        // InterpolationSearch.wrap.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // first is the table's first sample and stays fixed; the phases other than active compare
        // later samples against it.
        double first = SampleTable.points[0];
        Profiler.mark();

        // walks the sample table in segments, emitting one value per segment
        while (true) {
            double other = 0.0;
            int index;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, a segment runs from start over the following samples
                // that are lower than first. value is first, and other lies a thousandth of the
                // tolerance below it.
                other = first - InterpolationSearch.tolerance * 0.001;
                index = start;
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }

                value = first;
                last = index;
            } else {
                // In the active phase a segment spans a fixed count of samples: with a tolerance
                // converting to 4 and start 0, last is 3, value is points[0] and other is
                // points[3].
                index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                last = index;
                if (index < count) {
                    other = SampleTable.points[index];
                }
            }

            // A segment that runs past the table end emits nothing; with count 10 and segments of
            // 4, the one starting at 8 would end at 11 and is dropped.
            if (last >= count) {
                index = 0;
            } else {
                // Mode CURRENT keeps value, START takes other, and any other mode averages the
                // two.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (other + value);
                    } else {
                        value = other;
                    }
                }

                // index is reused here as a flag: it is 1 only in the pending phase when the
                // sample at start is below first.
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first) {
                    index = 1;
                } else {
                    index = 0;
                }

                if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                    // Segment bounds go to wrap only when the phase is active or the flag is set;
                    // otherwise the value is reported against the current sampler.
                    InterpolationSearch.wrap(sampler, value, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            int next;
            // In the active phase, or when the flag is set, start moves past last. Otherwise it
            // moves one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                next = last + 1;
            } else {
                next = start + 1;
            }

            start = next;
            // The loop ends once start would pass the last sample; in the active example, starts
            // 0, 4 and 8 are visited and next = 12 ends it.
            if (next > count - 1) {
                return;
            }
        }
    }
}
