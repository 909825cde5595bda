/*
 * Carves a small cobblestone room with up to two loot chests and a mob spawner into solid terrain,
 * and separately walks a shared sample table to emit interpolated values. spawnMobs forwards to
 * trySpawnMobs, which first scans the whole volume without writing and rejects the site unless
 * floor and ceiling are solid and there are one to five wall openings. It then rebuilds the walls,
 * clears the interior, places chests and finally sets the spawner's mob type. tickSpawner reads
 * the static tolerance, phase and mode of InterpolationSearch together with SampleTable.points,
 * and passes each result to InterpolationSearch.wrap.
 */
package app.curve17;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.serialization.Codec;

import java.util.Iterator;
import java.util.Random;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import app.pathing.PackedVec3i;

import app.search.Result;

import app.curve2.Feature;

import app.curve3.BlockEntityBase;

import app.curve.fit.AbstractLayoutEngine;

import app.curve7.World2;

import app.geometry.Blocks;

import app2.WorldGenLevel;
import app2.Direction;

import app.curve13.Filter2;

import app.search2.EntityType;

import app.path.Clock;

import app4.SampleTable;
import app4.ConfigHolder;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.LootContainer;
import model.Directions;

import ai.patrol.FeatureConfig3;

import app.codec2.FeatureConfig;

import aac.spectrum.BlockState;

public class MobSpawnerFeature extends Feature {
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * SKELETON fills two of the four slots, giving it twice the weight of each other type in any
     * draw that picks slots evenly.
     */
    private static final EntityType<?>[] spawnEntries;

    static {
        spawnEntries = new EntityType<?>[]{
                EntityType.ZOMBIE,
                EntityType.SKELETON,
                EntityType.SKELETON,
                EntityType.SPIDER
        };
    }

    /**
     * Assigned in the static block at the end of the class and written to every block the carving
     * pass clears.
     */
    private static final BlockState caveAirState;

    public MobSpawnerFeature(Codec codec) {
        super(codec);
    }

    public boolean trySpawnMobs(WorldGenLevel level, World2 generator, FeatureConfig3 config, Random random, PackedVec3i pos, FeatureConfig featureConfig) {
        int floorRadius = 3;
        // Width and depth are each 2 or 3, so the room, walls included, spans 7 or 9 blocks along
        // x and along z; width 2 gives x from -3 to 3.
        int width = random.nextInt(2) + 2;
        int xMin = -width - 1;
        int xMax = width + 1;
        int floorTopY = -1;
        int ceilingY = 4;
        int depth = random.nextInt(2) + 2;
        int zMin = -depth - 1;
        int zMax = depth + 1;
        int openings = 0;

        // Validate the room volume and count wall openings at floor level
        for (int x = xMin; x <= xMax; ++x) {
            for (int y = -1; y <= 4; ++y) {
                for (int z = zMin; z <= zMax; ++z) {
                    PackedVec3i blockPos = pos.offset(x, y, z);
                    boolean isSolid = level.getBlockState(blockPos).getMaterial().isSolid();
                    // Any block that is not solid in the floor layer (y = -1) or ceiling layer
                    // (y = 4) rejects the site before anything is written.
                    if (y == -1 && !isSolid) {
                        return false;
                    }

                    if (y == 4 && !isSolid) {
                        return false;
                    }

                    // An opening is a perimeter column whose blocks at y = 0 and y = 1 are both
                    // empty, a two-high gap; each wall column is counted at most once.
                    if ((x == xMin || x == xMax || z == zMin || z == zMax) && y == 0
                            && level.isEmptyBlock(blockPos) && level.isEmptyBlock(blockPos.above())) {
                        ++openings;
                    }
                }
            }
        }

        // The site is rejected with no entrance at all or with more than five gaps in the walls.
        if (openings < 1 || openings > 5) {
            return false;
        }

        for (int x = xMin; x <= xMax; ++x) {
            // Layers run top down, so the check on the block below sees what stood there before
            // this pass.
            for (int y = 3; y >= -1; --y) {
                for (int z = zMin; z <= zMax; ++z) {
                    PackedVec3i blockPos = pos.offset(x, y, z);
                    BlockState blockState = level.getBlockState(blockPos);
                    // This pass covers layers -1 to 3, so the ceiling layer checked earlier is not
                    // rewritten.
                    if (x == xMin || y == -1 || z == zMin || x == xMax || y == 4 || z == zMax) {
                        // The test uses the world Y of the block, not the offset y. A wall block
                        // standing over a non-solid block becomes cave air instead of cobblestone.
                        if (blockPos.getY() >= 0 && !level.getBlockState(blockPos.below()).getMaterial().isSolid()) {
                            level.setBlock(blockPos, caveAirState, 2);
                        } else if (blockState.getMaterial().isSolid() && !blockState.isOf(Blocks.CHEST)) {
                            // Short-circuiting means random is drawn only on floor blocks; there
                            // three draws in four give mossy cobblestone, and walls above the
                            // floor are always plain cobblestone.
                            if (y != -1 || random.nextInt(4) == 0) {
                                level.setBlock(blockPos, Blocks.COBBLESTONE.defaultState(), 2);
                            } else {
                                level.setBlock(blockPos, Blocks.MOSSY_COBBLESTONE.defaultState(), 2);
                            }
                        }
                    } else if (!blockState.isOf(Blocks.CHEST) && !blockState.isOf(Blocks.SPAWNER)) {
                        level.setBlock(blockPos, caveAirState, 2);
                    }
                }
            }
        }

        // Two rounds of up to three tries each, so at most two chests; a round stops at its first
        // success.
        for (int chestTries = 0; chestTries < 2; ++chestTries) {
            for (int attempt = 0; attempt < 3; ++attempt) {
                // With width 3 this is nextInt(7) - 3, an offset from -3 to 3, which stays inside
                // the interior and never reaches the wall at plus or minus 4.
                int chestX = pos.getX() + random.nextInt(width * 2 + 1) - width;
                int chestY = pos.getY();
                int chestZ = pos.getZ() + random.nextInt(depth * 2 + 1) - depth;
                PackedVec3i chestPos = new PackedVec3i(chestX, chestY, chestZ);
                if (level.isEmptyBlock(chestPos)) {
                    int sides = 0;
                    Iterator iterator = Directions.HORIZONTAL.iterator();
                    while (iterator.hasNext()) {
                        Direction direction = (Direction) iterator.next();
                        if (level.getBlockState(chestPos.relative(direction)).getMaterial().isSolid()) {
                            ++sides;
                        }
                    }

                    // A chest is only placed against exactly one wall
                    if (sides == 1) {
                        level.setBlock(chestPos, AbstractLayoutEngine.reorient(level, chestPos, Blocks.CHEST.defaultState()), 2);
                        LootContainer.fillWithLoot(level, random, chestPos, Filter2.DEFAULT);
                        break;
                    }
                }
            }
        }

        // The spawner goes at pos itself. If its block entity is not a Result the error is logged,
        // but the method still returns true and the room stays built.
        level.setBlock(pos, Blocks.SPAWNER.defaultState(), 2);
        BlockEntityBase blockEntity = level.getBlockEntity(pos);
        if (!(blockEntity instanceof Result)) {
            LOGGER.error("Failed to fetch mob spawner entity at ({}, {}, {})", pos.getX(), pos.getY(), pos.getZ());
        } else {
            Result SpawnerBlockEntity;
            SpawnerBlockEntity = (Result)blockEntity;
            SpawnerBlockEntity.getSpawner().setEntityType(this.pickSpawnType(random));
        }

        return true;
    }

    private EntityType<?> pickSpawnType(Random random) {
        return Clock.pick(spawnEntries, random);
    }

    @Override
    public boolean spawnMobs(WorldGenLevel level, World2 generator, FeatureConfig3 config, Random random, PackedVec3i pos, ConfigHolder context) {
        // The cast throws ClassCastException when context is not a FeatureConfig.
        return this.trySpawnMobs(level, generator, config, random, pos, (FeatureConfig)context);
    }

    @Override
    public void tickSpawner(CurveSampler sampler, CurveFlattener segment) {
        // A zero tolerance skips the walk and hands this feature and the sampler straight to
        // InterpolationSearch.wrap.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int i = 0;
        int sz = CurveSampler.count();
        // midV stays at the first sample for the whole walk and is the threshold the non-active
        // branch compares against.
        double midV = SampleTable.points[0];
        Profiler.mark();

        // Walks the sample table in runs, emitting one value per run
        while (true) {
            double lowV = 0.0;
            int bi;
            double value;
            int mid;
            // Outside the ACTIVE phase a run extends from i while the next sample is below midV.
            // Its value starts as midV, and lowV sits a thousandth of tolerance below it.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                lowV = midV - InterpolationSearch.tolerance * 0.001;
                bi = i;
                while (bi < sz - 1 && SampleTable.points[bi + 1] < midV) {
                    bi++;
                }
                value = midV;
                mid = bi;
            } else {
                // In the ACTIVE phase a run has the fixed length floor(tolerance). With tolerance
                // 3 and i = 0: mid = 2, value = points[0], lowV = points[2], and the next run
                // starts at 3.
                bi = MathUtil.floor(InterpolationSearch.tolerance) + i - 1;
                value = SampleTable.points[i];
                mid = bi;
                if (bi < sz) {
                    lowV = SampleTable.points[bi];
                }
            }

            // Only the ACTIVE branch can push mid past the end. Then nothing is emitted, and next
            // = mid + 1 exceeds the last index, which ends the walk.
            if (mid >= sz) {
                bi = 0;
            } else {
                // CURRENT keeps value, START uses lowV, and any other mode takes the midpoint of
                // the two.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = lowV;
                    } else {
                        value = 0.5 * (lowV + value);
                    }
                }

                // bi is reused as a flag: it is 1 only in the PENDING phase when the run's first
                // sample lies below midV.
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[i] < midV) {
                    bi = 1;
                } else {
                    bi = 0;
                }

                // ACTIVE or flagged runs are emitted with their index range i to mid. Otherwise
                // the value goes to the current sampler with 0.0, and only one sample is consumed.
                if (InterpolationSearch.phase == Phase.ACTIVE || bi != 0) {
                    InterpolationSearch.wrap(sampler, value, i, mid);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            int next;
            if (InterpolationSearch.phase == Phase.ACTIVE || bi != 0) {
                next = mid + 1;
            } else {
                next = i + 1;
            }

            i = next;
            // The walk ends once the next start index passes sz - 1.
            if (next > sz - 1) {
                return;
            }
        }
    }

    static {
        caveAirState = Blocks.CAVE_AIR.defaultState();
    }
}
