/*
 * Places a tree at a position and then records its blocks for a final update. generateTree asks
 * placeBranches to pick a start height, check the ground below and the space above with
 * findTopHeight, and hand the log set and the foliage set, along with the bounding box, to the
 * config's trunk and foliage placers. Decorators then add to a third set. collectPositions marks
 * logs and decorations in a voxel grid sized to the box and rewrites the SOIL value of nearby
 * blocks by distance, before Builder2.build runs over that grid. placeLeaves is a separate routine
 * that walks the sample table in runs.
 */
package app.audio.resample2;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.mojang.serialization.Codec;

import java.util.Comparator;
import java.util.List;
import java.util.OptionalInt;
import java.util.Random;
import java.util.Set;

import app.pathing.PackedVec3i;

import app.search.Block;
import app.search.BlockSetter;

import app.curve2.Feature;

import app.curve3.CurveFitConfig;

import gen.GenLevel;

import app.curve7.World2;

import app.curve8.CurveSegments;
import app2.Direction;

import app.geometry.Blocks;

import app.curve10.MutableBlockPos;

import app2.Direction4;
import app2.WorldGenLevel;

import ai.memory.goal.ScanBoard;

import ai.patrol.ChunkGenerator;

import sampling.StateProperties;

import app.curve15.Kind;

import app.curve5.ChunkContext;
import app.math.InterpolationSearch;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;
import aac.spectrum.TargetMatcher;

import app6.BitVoxelGrid;
import app6.RenderContext;

import app4.SampleTable;

import app.curve18.CurveSampler;

import app.curve20.Drawable;

import app11.Builder2;

public class TreeFeature extends Feature {

    public TreeFeature(Codec codec) {
        super(codec);
    }

    /**
     * True where canReplace holds or the state is in the LEAVES tag, so existing leaves do not
     * block the space check in findTopHeight.
     */
    public static boolean isReplaceable(TargetMatcher sampler, PackedVec3i point) {
        return canReplace(sampler, point) || sampler.matches(point, state -> state.isIn(Direction.LEAVES));
    }

    /**
     * Matches only dirt; findTopHeight treats a match as an obstruction unless
     * config.ENABLED_CHECK is set.
     */
    private static boolean isNotReplaceable(TargetMatcher sampler, PackedVec3i point) {
        return sampler.matches(point, state -> state.is(Blocks.DIRT));
    }

    private static boolean isLeafReplaceable(TargetMatcher sampler, PackedVec3i point) {
        return sampler.matches(point, state -> state.is(Blocks.VINE));
    }

    public static boolean isValidPlacement(TargetMatcher sampler, PackedVec3i point) {
        return sampler.matches(point, state -> state.isAir() || state.isIn(Direction.FOLIAGE));
    }

    private static boolean isSoilReplaceable(TargetMatcher sampler, PackedVec3i point) {
        return sampler.matches(point, state -> {
            Block block = state.getBlock();
            return isSoil(block) || block == Blocks.LAVA;
        });
    }

    private static boolean isWaterReplaceable(TargetMatcher sampler, PackedVec3i point) {
        return sampler.matches(point, state -> state.getValue() == CurveFitConfig.PRESET_7);
    }

    /**
     * Every write in this class, including decorate and the SOIL rewrites in collectPositions,
     * goes through here with the same fixed flag value 19.
     */
    public static void setBlock(Drawable sampler, PackedVec3i placementPos, BlockState blockState) {
        sampler.setBlock(placementPos, blockState, 19);
    }

    /**
     * A point passes if it is air or foliage, has the PRESET_7 value, or is a vine.
     */
    public static boolean canReplace(TargetMatcher sampler, PackedVec3i point) {
        return isValidPlacement(sampler, point) || isWaterReplaceable(sampler, point) || isLeafReplaceable(sampler, point);
    }

    private boolean placeBranches(CurveSegments level, Random random, PackedVec3i treePos, Set<PackedVec3i> placements, Set<PackedVec3i> decorationPositions, BlockSetter context, GenLevel generator) {
        // Height drives both the foliage height and the radius; the radius is computed from the
        // part below the foliage, height minus foliageHeight.
        int height = generator.placer.getTreeHeight(random);
        int foliageHeight = generator.util.getHeight(random, height, generator);
        int radius = generator.util.getRadius(random, height - foliageHeight);
        PackedVec3i startPos;
        // Outside DEBUG the start Y comes from the level, not from treePos. For example, a floor
        // at 60 and a surface at 64 with MAX_RANGE 3 gives 4 > 3, so nothing is placed.
        if (!generator.DEBUG) {
            int floorY = level.offsetPosition(Kind.X, treePos).getY();
            int surfaceY = level.offsetPosition(Kind.Z, treePos).getY();
            if (surfaceY - floorY > generator.MAX_RANGE) {
                return false;
            }
            int y;
            // Axis X takes the floor, Z takes the surface, and any other axis samples its own
            // offset position.
            if (generator.axis == Kind.X) {
                y = floorY;
            } else if (generator.axis == Kind.Z) {
                y = surfaceY;
            } else {
                y = level.offsetPosition(generator.axis, treePos).getY();
            }
            startPos = new PackedVec3i(treePos.getX(), y, treePos.getZ());
        } else {
            startPos = treePos;
        }
        // The column plus one block must fit between Y 1 and 256; a start at Y 250 with height 6
        // gives 257 and is rejected.
        if (startPos.getY() < 1 || startPos.getY() + height + 1 > 256) {
            return false;
        }
        // The block under the start must be soil or lava.
        if (!isSoilReplaceable(level, startPos.below())) {
            return false;
        }
        OptionalInt optional = generator.helper.empty();
        int topHeight = findTopHeight(level, height, startPos, generator);
        // findTopHeight returns at most height - 1 when something blocks, so the first test passes
        // only for a clear column. A blocked column is still accepted if the optional limit is
        // present and topHeight reaches it.
        if (topHeight >= height || optional.isPresent() && topHeight >= optional.getAsInt()) {
            // The trunk placer fills placements and returns positions. Foliage is placed at each
            // of them into decorationPositions, which is the caller's foliage set.
            generator.placer.placeTrunk(level, random, topHeight, startPos, placements, context, generator).forEach(pos -> {
                generator.util.place(level, random, generator, topHeight, pos, foliageHeight, radius, (Set) decorationPositions, context);
            });
            return true;
        }
        return false;
    }

    // Returns two below the first layer that is obstructed, or the full height when nothing blocks.
    private int findTopHeight(TargetMatcher level, int treeHeight, PackedVec3i treePos, GenLevel config) {
        MutableBlockPos mutableBlockPos = new MutableBlockPos();
        // Checks one layer above the tree as well, using the layer radius from the config helper.
        // A block at y = 5 gives 3; one at y = 0 or 1 gives a negative value, which fails the
        // first test in placeBranches.
        for (int y = 0; y <= treeHeight + 1; ++y) {
            int radius = config.helper.radiusAt(treeHeight, y);
            for (int x = -radius; x <= radius; ++x) {
                for (int z = -radius; z <= radius; ++z) {
                    mutableBlockPos.set(treePos, x, y, z);
                    if (!isReplaceable(level, mutableBlockPos)
                            || !config.ENABLED_CHECK && isNotReplaceable(level, mutableBlockPos)) {
                        return y - 2;
                    }
                }
            }
        }
        return treeHeight;
    }

    @Override
    public void decorate(Drawable sampler, PackedVec3i placementPos, BlockState blockState) {
        setBlock(sampler, placementPos, blockState);
    }

    /**
     * Returns false without building when the box was never widened (minX still above maxX), when
     * placement failed, or when no logs were recorded.
     */
    public final boolean generateTree(WorldGenLevel level, World2 structureAccessor, ChunkGenerator chunkGenerator, Random random, PackedVec3i pos, GenLevel config) {
        Set<PackedVec3i> logs = Sets.newHashSet();
        Set<PackedVec3i> foliage = Sets.newHashSet();
        Set<PackedVec3i> decorations = Sets.newHashSet();
        BlockSetter blockBox = BlockSetter.createConstraints();
        boolean placed = placeBranches(level, random, pos, logs, foliage, blockBox, config);
        if (blockBox.minX > blockBox.maxX || !placed || logs.isEmpty()) {
            return false;
        }
        if (!config.decorators.isEmpty()) {
            // Copies are sorted by Y ascending so decorators see logs and foliage from bottom to
            // top; the sets themselves stay unordered.
            List<PackedVec3i> sortedLogs = Lists.newArrayList(logs);
            List<PackedVec3i> sortedFoliage = Lists.newArrayList(foliage);
            sortedLogs.sort(Comparator.comparingInt(PackedVec3i::getY));
            sortedFoliage.sort(Comparator.comparingInt(PackedVec3i::getY));
            // Decorators add into decorations, which are marked in the grid along with the logs.
            config.decorators.forEach(decorator -> decorator.generate(level, random, sortedLogs, sortedFoliage, decorations, blockBox));
        }
        // Foliage is not passed here, so only decorations, logs and rewritten SOIL blocks are
        // marked in the grid.
        ScanBoard voxelShapePart = collectPositions(level, blockBox, logs, decorations);
        Builder2.build(level, 3, voxelShapePart, blockBox.minX, blockBox.minY, blockBox.minZ);
        return true;
    }

    /**
     * Grid coordinates are relative to the box's minimum corner, and only positions that the box
     * accepts with canPlace are marked. The six sets hold the rings of SOIL positions at values 1
     * to 6.
     */
    private ScanBoard collectPositions(RenderContext world, BlockSetter blockBox, Set<PackedVec3i> logPositions, Set<PackedVec3i> trunkPositions) {
        List<Set<PackedVec3i>> list = Lists.newArrayList();
        ScanBoard voxelSet = new BitVoxelGrid(blockBox.sizeX(), blockBox.sizeY(), blockBox.sizeZ());
        for (int j = 0; j < 6; ++j) {
            list.add(Sets.newHashSet());
        }
        MutableBlockPos mutable = new MutableBlockPos();
        // Iterates over a copy of the set passed as trunkPositions, which is the decorations set
        // from generateTree.
        for (PackedVec3i blockPos : Lists.newArrayList(trunkPositions)) {
            if (blockBox.canPlace(blockPos)) {
                voxelSet.add(blockPos.getX() - blockBox.minX, blockPos.getY() - blockBox.minY, blockPos.getZ() - blockBox.minZ, true, true);
            }
        }
        // Neighbours of the logs that carry the distance property start at distance 1.
        for (PackedVec3i blockPos : Lists.newArrayList(logPositions)) {
            if (blockBox.canPlace(blockPos)) {
                voxelSet.add(blockPos.getX() - blockBox.minX, blockPos.getY() - blockBox.minY, blockPos.getZ() - blockBox.minZ, true, true);
            }
            for (Direction4 axisCycleDirection : Direction4.values()) {
                mutable.offset(blockPos, axisCycleDirection);
                // Neighbours that are logs themselves are skipped. Any other neighbour with the
                // SOIL property is set to 1, whatever its current value.
                if (!logPositions.contains(mutable)) {
                    BlockState blockState = world.getBlockState(mutable);
                    if (blockState.has(StateProperties.SOIL)) {
                        list.get(0).add(mutable.immutable());
                        setBlock(world, mutable, blockState.setValue(StateProperties.SOIL, 1));
                        if (blockBox.canPlace(mutable)) {
                            voxelSet.add(mutable.getX() - blockBox.minX, mutable.getY() - blockBox.minY, mutable.getZ() - blockBox.minZ, true, true);
                        }
                    }
                }
            }
        }
        // Spread the distance outwards one ring at a time.
        for (int k = 1; k < 6; ++k) {
            // Ring k is built from ring k - 1 and writes the value k + 1, so values stay at most
            // 6. A neighbour is lowered only when its current value exceeds k + 1: a block at 7
            // beside a ring-0 block becomes 2 at k = 1, while one already at 2 or less keeps its
            // value, and the spread stops there.
            Set<PackedVec3i> rootSoil = list.get(k - 1);
            Set<PackedVec3i> nextRootSoil = list.get(k);
            for (PackedVec3i rootSoilPos : rootSoil) {
                if (blockBox.canPlace(rootSoilPos)) {
                    voxelSet.add(rootSoilPos.getX() - blockBox.minX, rootSoilPos.getY() - blockBox.minY, rootSoilPos.getZ() - blockBox.minZ, true, true);
                }
                for (Direction4 axisCycleDirection2 : Direction4.values()) {
                    mutable.offset(rootSoilPos, axisCycleDirection2);
                    // Skipping positions in the current and next ring keeps a block from being
                    // revisited within the same step.
                    if (!rootSoil.contains(mutable) && !nextRootSoil.contains(mutable)) {
                        BlockState rootState = world.getBlockState(mutable);
                        if (rootState.has(StateProperties.SOIL)
                                && rootState.getInt(StateProperties.SOIL).intValue() > k + 1) {
                            setBlock(world, mutable, rootState.setValue(StateProperties.SOIL, k + 1));
                            if (blockBox.canPlace(mutable)) {
                                voxelSet.add(mutable.getX() - blockBox.minX, mutable.getY() - blockBox.minY, mutable.getZ() - blockBox.minZ, true, true);
                            }
                            nextRootSoil.add(mutable.immutable());
                        }
                    }
                }
            }
        }
        return voxelSet;
    }

    @Override
    public boolean generateTree(WorldGenLevel level, World2 structureAccessor, ChunkGenerator chunkGenerator, Random random, PackedVec3i pos, ChunkContext context) {
        // The context must be a GenLevel; any other ChunkContext fails the cast with a
        // ClassCastException.
        return generateTree(level, structureAccessor, chunkGenerator, random, pos, (GenLevel) context);
    }

    // Walks the sample points run by run and passes each run to the interpolator.
    @Override
    public void placeLeaves(CurveSampler sampler, CurveFlattener flattener) {
        // With zero tolerance the whole sampler is handed over in one call and no runs are walked.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // first is the first sample. In phases other than ACTIVE it is both the run's value and
        // the bound that the index scan compares against.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lower = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                lower = first - InterpolationSearch.tolerance * 0.001;
                int index = start;
                // Extends the run while the next sample is below first, stopping at the last
                // index.
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                end = index;
            } else {
                // In ACTIVE phase a run spans floor(tolerance) samples: tolerance 4.7 at start 0
                // gives end 3. The run's lower bound is the sample at end when that index exists.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    lower = SampleTable.points[end];
                }
            }
            boolean advance = false;
            if (end < count) {
                // Mode CURRENT keeps the value, START takes the lower bound, and any other mode
                // averages the two, so lower 2.0 and value 3.0 give 2.5.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }
                // A PENDING run advances only when the sample at start is below first.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    // Runs that do not advance pass only the value to the current sampler, with a
                    // zero offset.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // start moves past end in INDEXED phase or on an advancing run, otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                start = end + 1;
            } else {
                start++;
            }
            // In ACTIVE phase a run whose end reaches count is not wrapped, and jumping past it
            // ends the loop here.
            if (start > count - 1) {
                return;
            }
        }
    }

}
