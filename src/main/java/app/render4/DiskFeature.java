/*
 * Places a column of stalk blocks on a world generation level, can first lay a round patch of
 * ground cover on soil around its base, and passes sampled curve data to InterpolationSearch
 * during post-processing. place casts its config to CarverConfig and delegates to placeDisk.
 * placeDisk draws the column height, the probability check and the disk radius from the shared
 * Random, lays the disk with one cursor, and stacks and caps the column with another, using the
 * four static states. postProcess either wraps the whole feature once or walks SampleTable.points
 * upward from index 0 in runs chosen by the static phase, mode and tolerance. In both methods an
 * int named flags holds bits that branches test and clear, so each outcome depends on the bits set
 * in its starting value.
 */
package app.render4;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import com.mojang.serialization.Codec;

import java.util.Random;

import app.pathing.PackedVec3i;

import app.curve2.Feature;

import app.curve7.World2;

import app.geometry.Blocks;

import app.curve10.MutableBlockPos;

import app2.WorldGenLevel;
import app2.Direction;

import app.curve15.Kind;

import app4.SampleTable;
import app4.ConfigHolder;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;
import aac.spectrum.CarverConfig;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import pathing.Properties;

import app.curve19.ShapedBlock;

import ai.patrol.ChunkGenerator;

/**
 * All four fields are static and final, so every placement shares the same prebuilt states and an
 * instance keeps no state between calls.
 */
public class DiskFeature extends Feature {
    // column states: the shaft, the cap and the two segments below the cap
    private static final BlockState defaultState;
    private static final BlockState outerState;
    private static final BlockState topState;
    private static final BlockState bottomState;

    static {
        int mask = 0x95b08ced & 0x85b78e29;
        // The base state has AGE 1 (0x4083 & 0x161) and POWER 0 (every bit of 0x2b29 is also in
        // 0x2b2d, so the masked value is 0); the other three states are derived from it and keep
        // that age.
        defaultState = Blocks.STALK.getDefaultState()
            .with(ShapedBlock.AGE, 0x4083 & 0x161)
            .with(ShapedBlock.FACING, Properties.BASE)
            .with(ShapedBlock.POWER, 0x2b29 & ~0x2b2d);
        // The cap changes FACING to UPPER and POWER to 1 (0x110b & 0x4c5 leaves only the low bit).
        outerState = defaultState.with(ShapedBlock.FACING, Properties.UPPER)
            .with(ShapedBlock.POWER, 0x110b & 0x4c5);
        // Shares the cap's facing but keeps POWER 0, so the top segment and the cap differ only in
        // power.
        topState = defaultState.with(ShapedBlock.FACING, Properties.UPPER);
        // FACING LOWER with POWER 0; it is written one block below the top segment.
        bottomState = defaultState.with(ShapedBlock.FACING, Properties.LOWER);
    }

    /**
     * Hands the codec straight to Feature and does no other setup.
     */
    public DiskFeature(Codec codec) {
        super(codec);
        int mask = 1625029842;
    }

    /**
     * Returns false only when pos fails level.isInWorld. When the stalk default cannot survive at
     * pos it returns true with nothing placed; otherwise it returns true after the disk and column
     * steps. context and generator are not read.
     */
    public boolean placeDisk(WorldGenLevel level, World2 context,
                             ChunkGenerator generator, Random random,
                             PackedVec3i pos, CarverConfig carverConfig) {
        // flags starts as 0xa024b177, and its set bits choose the branches below. After the disk
        // and column steps it is 0x8020b171.
        int flags = 0xa076b177 & 0xb5a5f77f;
        // count goes up on each pass through the final loop's step branch, and that loop can
        // return true only once count is positive.
        int count = 0x6490 & ~0x6490;
        // Two independent copies of pos: cursorA climbs the column and cursorB jumps around the
        // disk, so laying the disk never moves the column's starting point.
        MutableBlockPos cursorA = pos.mutable();
        MutableBlockPos cursorB = pos.mutable();
        boolean step;
        int result;
        // Outside the world nothing is placed. step false with count 0 then leads the final loop
        // to result 0.
        if (!level.isInWorld(cursorA)) {
            step = false;
        } else if (!Blocks.STALK.getDefaultState()
            .canSurvive(level, cursorA)) {
            // step true skips all placement, yet the final loop still turns this path into true.
            step = true;
        } else {
            // attempts is the target column height, 5 to 16: nextInt(12) gives 0 to 11, and 0x1285
            // & 5 is 5. It is drawn before the probability float and the radius, and that order
            // fixes which value each draw gets for a given seed.
            int attempts = random.nextInt(12) + (0x1285 & 5);
            // nextFloat returns a value in [0, 1). A probability of 0 or less therefore never lays
            // the disk, and 1 or more always does.
            if (random.nextFloat() < carverConfig.probability) {
                // cover the ground in a disk around the base
                int radius = random.nextInt(0x2400 ^ 0x2404) + (0x6413 & 0x81);
                int x = pos.getX() - radius;
                // x runs from pos.x - radius to pos.x + radius. After the first cell flags settles
                // at 0x8020b171. Its 0x100 bit stays set, so each inner pass takes the z branch,
                // and its 0x1000 bit makes the finished z loop step x and start z over.
                while (true) {
                    flags &= 0xe226bb73;
                    if (x > pos.getX() + radius) {
                        break;
                    }

                    int z = pos.getZ() - radius;
                    while (true) {
                        if ((flags & 0x100) == 0) {
                            flags &= 0xf3c3e8a9;
                        } else {
                            flags &= 0xf862b1f9;
                            if (z <= pos.getZ() + radius) {
                                int dx = x - pos.getX();
                                int dz = z - pos.getZ();
                                // Keeps only cells inside the circle. With radius 2 the offset (2,
                                // 0) passes because 4 <= 4, but (2, 1) fails because 5 > 4, so the
                                // 5 by 5 square shrinks to 13 cells.
                                if (dx * dx + dz * dz <= radius * radius) {
                                    // The target is one block below the surface height of that
                                    // column (0x125d & 0x4003 is 1). It is looked up for each
                                    // cell, so the disk follows uneven ground.
                                    cursorB.set(x, level.getHeight(Kind.SURFACE, x, z) - (0x125d & 0x4003), z);
                                    // Only blocks that isSoil accepts are replaced; cells holding
                                    // anything else inside the circle are left unchanged.
                                    if (isSoil(level.getBlockState(cursorB)
                                        .getBlock())) {
                                        // The update flag is 2 (0x843 & 0x222), the same value
                                        // every setBlock in this method ends up passing.
                                        level.setBlock(cursorB, Blocks.GROUND_COVER.getDefaultState(), 0x843 & 0x222);
                                    }
                                }

                                flags &= 0xd1a6fd7b;
                                ++z;
                                continue;
                            }
                        }

                        // Reached once z passes pos.z + radius; because bit 0x1000 is set, control
                        // moves on to the next x.
                        if ((flags & 0x1000) != 0) {
                            flags &= 0xd8b8f7ff;
                            ++x;
                            break;
                        }
                    }
                }
            }

            // stack the column upwards, then cap it if it got tall enough
            int savedFlags = flags & 0x9e6ab171;
            // ring counts placed shaft blocks and starts at 0, since every bit of 0x6a90 is also
            // in 0x6a94. savedFlags is 0x8020b171 whether or not the disk ran, so the steps after
            // the column see the same flags on both paths.
            int ring = ~0x6a94 & 0x6a90;
            while (true) {
                // The column stops after attempts blocks or as soon as cursorA leaves the world.
                // cursorA then sits one block above the last shaft placed.
                if (ring >= attempts || !level.isInWorld(cursorA)) {
                    flags = savedFlags & 0xa4ffb177;
                    // The difference is the number of shafts placed. With fewer than 3 (0x633 &
                    // 0x2943 is 3) the column stays without a cap. With 3 or more, the three
                    // writes below stay above pos, so the block at pos remains a shaft.
                    if (cursorA.getY() -
                        pos.getY() < (0x633 & 0x2943)) {
                        step = true;
                        break;
                    }
                    // Example with attempts 5 and room above: shafts fill pos.y to pos.y + 4 and
                    // the cap goes at pos.y + 5. Each one-step move down (0xffff9108 ^ 0xffff9109
                    // is 1) then turns pos.y + 4 into the top segment and pos.y + 3 into the lower
                    // one.
                    level.setBlock(cursorA, outerState, 0x1402 & 0x2013);
                    level.setBlock(cursorA.move(Direction.DOWN, 0xffff9108 ^ 0xffff9109), topState, 1 ^ 3);
                    level.setBlock(cursorA.move(Direction.DOWN, 0xffff8422 ^ 0xffff8423), bottomState,
                        0xffffe002 ^ 0xffffe000);
                    step = true;
                    break;
                }

                // Each pass writes a shaft with update flag 2 and moves up 1 (0x809 & 0x6d3 is 1).
                // It does not check what already occupies those cells.
                level.setBlock(cursorA, defaultState, 0x2012 & 0x1246);
                cursorA.move(Direction.UP, 0x809 & 0x6d3);
                ++ring;
            }
        }

        // Turns step, flags and count into the result. On the placement path flags is 0x8020b171
        // with step true: bit 0x10 is set and 0x2000000 is clear, so count becomes 1 and step
        // false. Next, 0x40000000 is clear and 0x2000 is set with count 1, giving result 1. The
        // survive-failure path starts from 0xa024b177 and takes the same two turns.
        while (true) {
            if (step) {
                if ((flags & 0x10) != 0) {
                    if ((flags & 0x2000000) != 0) {
                        flags &= 0xa2053dce;
                        step = false;
                        continue;
                    }

                    flags &= 0xa764f3ff;
                    ++count;
                    step = false;
                    continue;
                }
            } else {
                if ((flags & 0x40000000) != 0) {
                    flags &= 0x1f4ee5f3;
                    step = true;
                    continue;
                }

                // On the outside-world path flags is 0xa024b177 and count is 0. Bit 0x2000 is set
                // but count is 0, so control falls through with flags at 0x8024b175.
                if ((flags & 0x2000) == 0) {
                    flags &= 0x2fe7a258;
                } else {
                    flags &= 0xc766b3fd;
                    if (count > 0) {
                        // 0x209 & 0x30c3 is 1, so this exit returns true.
                        result = 0x209 & 0x30c3;
                        break;
                    }
                }
            }

            if ((flags & 0x8000) == 0) {
                flags &= 0x62e7cc4a;
                step = true;
                continue;
            }

            // 0x8000 is set in 0x8024b175, so the outside-world path ends here with result 0
            // (~0x4b46 & 0x4b46) and returns false.
            if ((flags & 0x8000) != 0) {
                flags &= 0xf4edf1f1;
                result = ~0x4b46 & 0x4b46;
                break;
            }

            step = false;
        }

        int mask = flags & 0xbd7fbbf3;
        // Every path above sets result to 1 or 0, so this maps it straight to true or false.
        return result != 0;
    }

    /**
     * The cast throws ClassCastException for any ConfigHolder that is not a CarverConfig; all
     * other arguments are passed on unchanged.
     */
    @Override
    public boolean place(WorldGenLevel level, World2 context,
                         ChunkGenerator generator, Random random,
                         PackedVec3i pos, ConfigHolder featureContext) {
        int mask = 0xeeab9056 & 0xaf525d7f;
        return this.placeDisk(level, context, generator, random, pos, (CarverConfig) featureContext);
    }

    /**
     * Reads the static InterpolationSearch settings and SampleTable.points, and sends either the
     * feature itself or runs of sample indices to InterpolationSearch.wrap overloads. Locals and
     * flags hold all the loop state, so nothing carries over between calls.
     */
    @Override
    public void postProcess(CurveSampler pageSource, CurveFlattener sink) {
        boolean step;
        // flags starts as 0x3eae0e4b. Its 0x800 bit stays set throughout, so whenever step is true
        // at the top of the outer loop the method returns.
        int flags = 0x3fae0e7b & 0xfeef1fcf;
        // A tolerance of exactly 0.0 hands the feature and pageSource to wrap once and then
        // returns. Any other value, negative ones included, walks the samples.
        if (InterpolationSearch.tolerance != 0.0) {
            step = false;
        } else {
            InterpolationSearch.wrap(this, pageSource);
            step = true;
        }

        outer:
        while (true) {
            if (step) {
                if ((flags & 0x800) == 0) {
                    flags &= 0xe2c080d5;
                    step = false;
                    continue;
                }

                int mask = flags & 0xbf772e4c;
                return;
            }

            // Bit 0x4000000 is set in the starting flags, so a nonzero tolerance always leads into
            // the walk, with flags becoming 0x3e260e49.
            if ((flags & 0x4000000) != 0) {
                flags &= 0xbe377f6d;
                // count is the first index of the current run and starts at 0, since every bit of
                // 0x1f81 is also in 0x1fc1.
                int count = ~0x1fc1 & 0x1f81;
                // index is the number of samples; the walk continues only while the next run start
                // is at most index - 1.
                int index = CurveSampler.count();

                // value is points[0] (0x2bc4 & ~0x2fc4 is 0) and stays fixed for the whole walk.
                // Every scan and comparison below is therefore against the first sample, not
                // against the current run's start.
                double value = SampleTable.points[0x2bc4 & ~0x2fc4];

                Profiler.mark();

                while (true) {
                    // low feeds the START mode and the midpoint below. In ACTIVE it stays 0.0 only
                    // when hi reaches index, and that case emits nothing.
                    double low = 0.0D;

                    int hi;
                    int hi2;
                    double value2;
                    if (InterpolationSearch.phase != Phase.ACTIVE) {
                        flags = flags & 0xbe6fcc5c;
                        // Outside ACTIVE, low lies tolerance thousandths below value: value 10
                        // with tolerance 2 gives low 9.998.
                        low = value - InterpolationSearch.tolerance * 0.001D;

                        // advance while the next sample is still below the start value
                        hi = count;
                        // The scan stops at index - 1, and the + 1 offset (0x48ab & 0x2205 is 1)
                        // makes it test the following sample. Example: points [5, 3, 4, 6] at
                        // count 0 give hi 2, because 3 and 4 are below 5 and 6 is not.
                        while (hi < index - (0xffffc801 ^ 0xffffc800) &&
                            SampleTable.points[hi +
                                (0x48ab & 0x2205)] <
                                value) {
                            ++hi;
                        }

                        flags = flags & 0xbff70cea;
                        // hi2 keeps the end of the run because hi is reused as a 0 or 1 marker in
                        // the dispatch; value2 starts as value.
                        hi2 = hi;
                        value2 = value;
                    } else {
                        // In ACTIVE the run length comes from the tolerance: the run ends at
                        // floor(tolerance) + count - 1. Tolerance 3.7 at count 2 gives hi 4 and
                        // the run 2 to 4. value2 is the run's first sample, and low is its last,
                        // read only when hi is a valid index.
                        hi = MathUtil.floor(InterpolationSearch.tolerance) + count - (0xffff8064 ^ 0xffff8065);
                        value2 = SampleTable.points[count];
                        hi2 = hi;
                        if (hi < index) {
                            low = SampleTable.points[hi];
                        }
                    }

                    search:
                    while (true) {
                        int step2;
                        // Both branches reach this chain with flags whose tested bits lead to the
                        // innermost test, which leaves flags at 0x3e220c48. A run ending at or
                        // past index then goes to case 0, a mode other than CURRENT to case 1, and
                        // CURRENT to case 3.
                        if ((flags & 0x400) == 0) {
                            flags &= 0xc86be611;
                            step2 = 8;
                        } else if ((flags & 0x2000000) != 0) {
                            if ((flags & 0x7fffffff) != 0) {
                                if ((flags & 0x10000000) != 0) {
                                    if ((flags & 0x2000000) == 0) {
                                        flags &= 0xe773aa0d;
                                        step2 = 4;
                                    } else if ((flags & 0x40) != 0) {
                                        if ((flags & 0x400) != 0) {
                                            if ((flags & 0x200000) == 0) {
                                                flags &= 0xb87809b0;
                                                step2 = 1;
                                            } else if ((flags & 8) == 0) {
                                                flags &= 0x5b941cc5;
                                                step2 = 0;
                                            } else {
                                                flags &= 0xfefa9c5c;
                                                if (hi2 >= index) {
                                                    step2 = 0;
                                                } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                                    step2 = 1;
                                                } else {
                                                    step2 = 3;
                                                }
                                            }
                                        } else {
                                            step2 = 2;
                                        }
                                    } else {
                                        step2 = 3;
                                    }
                                } else {
                                    step2 = 5;
                                }
                            } else {
                                step2 = 6;
                            }
                        } else {
                            step2 = 7;
                        }

                        int nextIndex;
                        dispatch:
                        while (true) {
                            // Each case tests flags again. With 0x3e220c48, or 0x36220c48 after
                            // the midpoint or an emit (the two differ only in bit 0x8000000, which
                            // no test here reads), control runs from 1 to 2 or 3, from 2 to 3,
                            // from 3 to 4 or 5, from 4 to 5, and from 5 to 6 or 7. Case 0 sets hi,
                            // cases 6 and 7 emit, and the default case computes the next index.
                            switch (step2) {
                                // hi2 >= index sets hi to 0 and emits nothing. The next index is
                                // count + 1 outside ACTIVE, or hi2 + 1 in ACTIVE. Both are past index
                                // - 1, so the method then returns.
                                case 0:
                                    if ((flags & 0x10000000) == 0) {
                                        flags &= 0xfb3c60d1;
                                        step2 = 8;
                                        continue;
                                    }

                                    if ((flags & 0x10000000) == 0) {
                                        flags &= 0x3baaadd4;
                                        step2 = 7;
                                        continue;
                                    }

                                    if ((flags & 0x40000000) == 0) {
                                        if ((flags & 0x80) == 0) {
                                            if ((flags & 0x7fffffff) == 0) {
                                                flags &= 0x2ff37feb;
                                                step2 = 4;
                                                continue;
                                            }

                                            if ((flags & 0x2000000) != 0) {
                                                if ((flags & 0x40) != 0) {
                                                    if ((flags & 0x10000000) == 0) {
                                                        flags &= 0x6c601dbc;
                                                        step2 = 1;
                                                        continue;
                                                    }

                                                    if ((flags & 0x4000000) == 0) {
                                                        flags &= 0xac598c91;
                                                        continue search;
                                                    }

                                                    flags &= 0xbea6defa;
                                                    hi = ~0x43ad & 0x432d;
                                                    break;
                                                }

                                                step2 = 2;
                                                continue;
                                            }

                                            step2 = 3;
                                            continue;
                                        }

                                        step2 = 5;
                                        continue;
                                    }

                                    step2 = 6;
                                    continue;
                                case 1:
                                    if ((flags & 0x800) != 0) {
                                        if ((flags & 0x800) == 0) {
                                            flags &= 0x954b4d91;
                                            step2 = 7;
                                            continue;
                                        }

                                        if ((flags & 0x4000000) == 0) {
                                            flags &= 0x2dd1012c;
                                            step2 = 6;
                                            continue;
                                        }

                                        if ((flags & 0x400) == 0) {
                                            flags &= 0x8f0593da;
                                            step2 = 5;
                                            continue;
                                        }

                                        if ((flags & 0x400) != 0) {
                                            if ((flags & 0x40000000) == 0) {
                                                if ((flags & 0x400) == 0) {
                                                    flags &= 0xb3aa9c0;
                                                    step2 = 2;
                                                    continue;
                                                }

                                                if ((flags & 8) == 0) {
                                                    flags &= 0x97e6d105;
                                                    step2 = 0;
                                                    continue;
                                                }

                                                if ((flags & 0x400) != 0) {
                                                    flags &= 0x3efe7e4b;
                                                    // Case 1 chooses value2 by mode: START replaces it
                                                    // with low and goes straight to case 3, and any
                                                    // other mode goes through case 2 for the midpoint.
                                                    if (InterpolationSearch.mode != Mode.START) {
                                                        step2 = 2;
                                                        continue;
                                                    }

                                                    value2 = low;
                                                    step2 = 3;
                                                    continue;
                                                }
                                                continue search;
                                            }

                                            step2 = 3;
                                            continue;
                                        }

                                        step2 = 4;
                                        continue;
                                    }

                                    step2 = 8;
                                    continue;
                                case 2:
                                    if ((flags & 0x40000000) != 0) {
                                        flags &= 0x5a91843a;
                                        step2 = 8;
                                        continue;
                                    }

                                    if ((flags & 8) == 0) {
                                        flags &= 0xa44a7f1d;
                                        step2 = 7;
                                        continue;
                                    }

                                    if ((flags & 4) == 0) {
                                        if ((flags & 8) != 0) {
                                            if ((flags & 0x7fffffff) == 0) {
                                                flags &= 0x97e270;
                                                step2 = 4;
                                                continue;
                                            }

                                            if ((flags & 4) == 0) {
                                                if ((flags & 0x100) != 0) {
                                                    flags &= 0x130f5eac;
                                                    step2 = 1;
                                                    continue;
                                                }

                                                if ((flags & 0x800) != 0) {
                                                    if ((flags & 0x40000000) != 0) {
                                                        flags &= 0x333497b0;
                                                        continue search;
                                                    }

                                                    flags &= 0x363a1cd9;
                                                    // Outside ACTIVE, with value 10 and tolerance 2,
                                                    // this gives 9.999. In ACTIVE it averages the run's
                                                    // first and last samples.
                                                    value2 = 0.5 * (low + value2);
                                                    step2 = 3;
                                                    continue;
                                                }

                                                step2 = 0;
                                                continue;
                                            }

                                            step2 = 3;
                                            continue;
                                        }

                                        step2 = 5;
                                        continue;
                                    }

                                    step2 = 6;
                                    continue;
                                case 3:
                                    if ((flags & 0x800) != 0) {
                                        if ((flags & 0x20000000) != 0) {
                                            if ((flags & 0x2000000) != 0) {
                                                if ((flags & 4) != 0) {
                                                    flags &= 0x52678066;
                                                    step2 = 5;
                                                    continue;
                                                }

                                                if ((flags & 0x40000000) != 0) {
                                                    flags &= 0x6529d4f1;
                                                    step2 = 4;
                                                    continue;
                                                }

                                                if ((flags & 0x10000000) != 0) {
                                                    if ((flags & 0x100) == 0) {
                                                        if ((flags &
                                                            0x40) != 0) {
                                                            if ((flags & 0x2000000) != 0) {
                                                                flags &= 0xbe66aeee;
                                                                // Marker 1 is possible only in PENDING: if the run's
                                                                // first sample lies below value, hi becomes 1 (0xa5
                                                                // & 0x401) and the run is emitted as a range.
                                                                // Otherwise case 4 sets hi to 0. ACTIVE is never
                                                                // PENDING, so ACTIVE always goes through case 4.
                                                                if (InterpolationSearch.phase != Phase.PENDING ||
                                                                    !(SampleTable.points[count] < value)) {
                                                                    step2 = 4;
                                                                    continue;
                                                                }

                                                                hi = 0xa5 & 0x401;
                                                                step2 = 5;
                                                                continue;
                                                            }

                                                            continue search;
                                                        }

                                                        step2 = 0;
                                                        continue;
                                                    }

                                                    step2 = 1;
                                                    continue;
                                                }

                                                step2 = 2;
                                                continue;
                                            }

                                            step2 = 6;
                                            continue;
                                        }

                                        step2 = 7;
                                        continue;
                                    }

                                    step2 = 8;
                                    continue;
                                case 4:
                                    if ((flags & 0x800) == 0) {
                                        flags &= 0x147b6b3c;
                                        step2 = 8;
                                        continue;
                                    }

                                    if ((flags & 0x7fffffff) == 0) {
                                        flags &= 0x77d519c2;
                                        step2 = 7;
                                        continue;
                                    }

                                    if ((flags & 0x40000000) == 0) {
                                        if ((flags & 0x20000000) != 0) {
                                            if ((flags & 0x100) == 0) {
                                                if ((flags & 0x100) == 0) {
                                                    if ((flags & 0x400) == 0) {
                                                        flags &= 0x3c0d1868;
                                                        step2 = 1;
                                                        continue;
                                                    }

                                                    if ((flags & 0x7fffffff) != 0) {
                                                        if ((flags & 0x20000) != 0) {
                                                            flags &= 0xbf6eeedd;
                                                            // hi becomes 0, since every bit of 0x7229 is also in
                                                            // 0x7329; outside ACTIVE this later selects the
                                                            // single-value emit.
                                                            hi = 0x7229 & ~0x7329;
                                                            step2 = 5;
                                                            continue;
                                                        }

                                                        continue search;
                                                    }

                                                    step2 = 0;
                                                    continue;
                                                }

                                                step2 = 2;
                                                continue;
                                            }

                                            step2 = 3;
                                            continue;
                                        }

                                        step2 = 5;
                                        continue;
                                    }

                                    step2 = 6;
                                    continue;
                                case 5:
                                    if ((flags & 0x400) == 0) {
                                        flags &= 0xfbd13103;
                                        step2 = 8;
                                        continue;
                                    }

                                    if ((flags & 8) == 0) {
                                        flags &= 0xa3b461f8;
                                        step2 = 7;
                                        continue;
                                    }

                                    if ((flags & 8) == 0) {
                                        flags &= 0x713eaec9;
                                        step2 = 6;
                                        continue;
                                    }

                                    if ((flags & 0x20000) != 0) {
                                        if ((flags & 0x20000) != 0) {
                                            if ((flags & 0x200000) == 0) {
                                                flags &= 0x3cba73a4;
                                                step2 = 2;
                                                continue;
                                            }

                                            if ((flags & 0x80) == 0) {
                                                if ((flags & 0x20000) != 0) {
                                                    if ((flags & 0x400) != 0) {
                                                        flags &= 0xbe3e1f49;
                                                        // ACTIVE always goes on to case 6. Outside ACTIVE,
                                                        // hi 0 picks case 7 and hi 1 picks case 6.
                                                        if (InterpolationSearch.phase != Phase.ACTIVE &&
                                                            hi == 0) {
                                                            step2 = 7;
                                                            continue;
                                                        }

                                                        step2 = 6;
                                                        continue;
                                                    }
                                                    continue search;
                                                }

                                                step2 = 0;
                                                continue;
                                            }

                                            step2 = 1;
                                            continue;
                                        }

                                        step2 = 3;
                                        continue;
                                    }

                                    step2 = 4;
                                    continue;
                                case 6:
                                    if ((flags & 0x7fffffff) == 0) {
                                        flags &= 0x57981a6f;
                                        step2 = 8;
                                        continue;
                                    }

                                    if ((flags & 0x10000000) == 0) {
                                        flags &= 0x18d65150;
                                        step2 = 7;
                                        continue;
                                    }

                                    if ((flags & 0x20000) != 0) {
                                        if ((flags & 0x2000000) != 0) {
                                            if ((flags & 0x80) != 0) {
                                                flags &= 0x56967be2;
                                                step2 = 3;
                                                continue;
                                            }

                                            if ((flags & 0x10000000) == 0) {
                                                flags &= 0x6c94a75d;
                                                step2 = 2;
                                                continue;
                                            }

                                            if ((flags & 0x2000000) == 0) {
                                                flags &= 0xb1429673;
                                                step2 = 1;
                                                continue;
                                            }

                                            if ((flags & 0x2000000) != 0) {
                                                if ((flags & 0x20000) != 0) {
                                                    flags &= 0x76f7ac4d;
                                                    // Sends value2 together with the run bounds count
                                                    // and hi2. After the switch, the default case moves
                                                    // the next start past hi2.
                                                    InterpolationSearch.wrap(pageSource, value2, count, hi2);
                                                    break;
                                                }

                                                continue search;
                                            }

                                            step2 = 0;
                                            continue;
                                        }

                                        step2 = 4;
                                        continue;
                                    }

                                    step2 = 5;
                                    continue;
                                // After this single-value emit, outside ACTIVE the next index
                                // moves to count + 1.
                                case 7:
                                    if ((flags & 0x80) == 0) {
                                        if ((flags & 0x40) == 0) {
                                            flags &= 0xefd0524a;
                                            step2 = 6;
                                            continue;
                                        }

                                        if ((flags & 0x80) != 0) {
                                            flags &= 0x1442e101;
                                            step2 = 5;
                                            continue;
                                        }

                                        if ((flags & 0x2000000) != 0) {
                                            if ((flags & 0x10000000) == 0) {
                                                flags &= 0xf1239cf6;
                                                step2 = 3;
                                                continue;
                                            }

                                            if ((flags & 0x4000000) != 0) {
                                                if ((flags & 0x20000) != 0) {
                                                    if ((flags & 0x4000000) != 0) {
                                                        if ((flags & 0x20000000) != 0) {
                                                            flags &= 0x766eafcf;
                                                            // Sends only value2, paired with
                                                            // CurveSampler.current() and 0.0 instead of
                                                            // pageSource and run bounds.
                                                            InterpolationSearch.wrap(CurveSampler.current(), value2, 0.0D);
                                                            break;
                                                        }

                                                        continue search;
                                                    }

                                                    step2 = 0;
                                                    continue;
                                                }

                                                step2 = 1;
                                                continue;
                                            }

                                            step2 = 2;
                                            continue;
                                        }

                                        step2 = 4;
                                        continue;
                                    }

                                    step2 = 8;
                                    continue;
                                default:
                                    if ((flags & 0x20000000) == 0) {
                                        flags &= 0x498a71a4;
                                        step2 = 7;
                                        continue;
                                    }

                                    if ((flags & 0x20000000) == 0) {
                                        flags &= 0xfac7c8d;
                                        step2 = 6;
                                        continue;
                                    }

                                    if ((flags & 0x800) == 0) {
                                        flags &= 0x5ce5f3e3;
                                        step2 = 5;
                                        continue;
                                    }

                                    if ((flags & 8) == 0) {
                                        flags &= 0x4bca8ab7;
                                        step2 = 4;
                                        continue;
                                    }

                                    if ((flags & 0x20000) != 0) {
                                        if ((flags & 0x20000000) == 0) {
                                            flags &= 0xd6e28b74;
                                            step2 = 2;
                                            continue;
                                        }

                                        if ((flags & 0x20000000) != 0) {
                                            if ((flags & 8) == 0) {
                                                flags &= 0xa4ac08;
                                                step2 = 0;
                                                continue;
                                            }

                                            if ((flags & 8) != 0) {
                                                flags &= 0xb6b30c5a;
                                                // The next run starts one past hi2 (0x899 & 0x6027
                                                // is 1): after the ACTIVE run 2 to 4 the walk moves
                                                // on to 5.
                                                nextIndex = hi2 + (0x899 & 0x6027);
                                                break dispatch;
                                            }

                                            continue search;
                                        }

                                        step2 = 1;
                                        continue;
                                    }

                                    step2 = 3;
                                    continue;
                            }

                            // ACTIVE always continues to hi2 + 1 through the default case.
                            // Otherwise nextIndex moves to count + 1 when hi is 0, and moves to hi2 + 1
                            // when hi is 1.
                            if (InterpolationSearch.phase == Phase.ACTIVE) {
                                step2 = 8;
                                continue;
                            }

                            nextIndex = count + 1;
                            if (hi == 0) {
                                break;
                            }

                            step2 = 8;
                        }

                        flags &= 0xbea7ee5a;
                        count = nextIndex;
                        // Runs continue while nextIndex <= index - 1 (0x1414 ^ 0x1415 is 1). Once
                        // it passes the last sample, step true sends control to the outer check,
                        // where the still-set 0x800 bit returns.
                        if (nextIndex <= index - (0x1414 ^ 0x1415)) {
                            break;
                        }

                        step = true;
                        continue outer;
                    }
                }
            }

            // Reached only when the 0x4000000 test fails, because the walk above leaves only by
            // jumping back to the outer loop. Setting step then sends the next pass to the 0x800
            // check.
            step = true;
        }
    }
}
