package app.curve;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.serialization.Codec;

import java.util.Random;

import app.pathing.BlockPos;

import app.curve2.Feature;

import app.curve3.CurveFitConfig;

import app.curve7.World2;

import app.geometry.Blocks;

import app2.WorldGenLevel;
import app2.Direction;

import ai.patrol.ChunkGenerator;

import app4.SampleTable;
import app4.ConfigHolder;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.codec2.FeatureConfig;

/**
 * World-generation feature that places BLOCK_C at a position resting on BLOCK_A and touching
 * BLOCK_B, then spreads BLOCK_C into nearby spots that already touch it. It also supplies a
 * curve-sampling pass through apply.
 */
public class DecoratedFeature extends Feature {
    public DecoratedFeature(Codec codec) {
        super(codec);
        while (true) {
            if (14 != 0) {
                break;
            }

            outer:
            while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    while (true) {
                        System.out.println("#1");
                        if (2 == 0) {
                            break outer;
                        }

                        while (true) {
                            System.out.println("#2");
                            if (2 != 0) {
                                while (true) {
                                    System.out.println("#3");
                                    if (2 == 0) {
                                        break;
                                    }

                                    while (true) {
                                        System.out.println("#4");
                                        if (2 != 0) {
                                            System.out.println("#5");
                                            if (2 == 0) {
                                                break;
                                            }
                                            break outer;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        int state = -446981813;
    }

    /**
     * Returns false, placing nothing, when pos is at or above the top build layer, when neither
     * pos nor the block below it is BLOCK_A, or when no neighbour other than Direction.NONE is
     * BLOCK_B. Otherwise it sets BLOCK_C at pos, makes 200 spread attempts and returns true.
     */
    public boolean doPlace(WorldGenLevel level, World2 world, ChunkGenerator generator, Random random, BlockPos pos, FeatureConfig config) {
        while (true) {
            if (14 != 0) {
                break;
            }

            outer:
            while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    while (true) {
                        System.out.println("#1");
                        if (2 == 0) {
                            break outer;
                        }

                        while (true) {
                            System.out.println("#2");
                            if (2 != 0) {
                                while (true) {
                                    System.out.println("#3");
                                    if (2 == 0) {
                                        break;
                                    }

                                    while (true) {
                                        System.out.println("#4");
                                        if (2 != 0) {
                                            System.out.println("#5");
                                            if (2 == 0) {
                                                break;
                                            }
                                            break outer;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Evaluates to 0x07b4b0f0. With this value each of the two check loops below makes exactly
        // one pass, because the bits they test are never cleared by their masks.
        int state = 0x7b6b5f8 & 0x8ff4f8f0;
        // The subtracted term is 1, so pos must sit at least one block below the maximum build
        // height. Otherwise execution falls through to the final return false.
        if (pos.getY() <= level.getMaxBuildHeight() - (0xffffc088 ^ 0xffffc089)) {
            int checkedState;
            while (true) {
                // Bit 0x8000 is set in the start value, so the else branch always runs. Bit
                // 0x800000 survives the mask, so the loop exits after that one pass.
                if ((state & 0x8000) == 0) {
                    checkedState = state & 0x58797af5;
                } else {
                    checkedState = state & 0x76bdb8f8;
                    // Requires BLOCK_A at pos or directly below it.
                    if (!level.getBlockState(pos).is(Blocks.BLOCK_A)
                            && !level.getBlockState(pos.below()).is(Blocks.BLOCK_A)) {
                        // Evaluates to false.
                        return (~0x4434 & 0x4434) != 0;
                    }
                }
                if ((checkedState & 0x800000) != 0) {
                    break;
                }
                state = checkedState & 0xa5f305fa;
            }

            // Look for a BLOCK_B neighbour on any side except Direction.NONE.
            int neighborState = checkedState & 0x13dcb671;
            // Starts at 0 and becomes 1 on the first matching side. The scan stops there, so later
            // sides are never read.
            int neighborFound = ~0x3f69 & 0x1f69;
            Direction[] directions = Direction.values();
            int length = directions.length;
            int index;
            for (index = 0x52 & ~0x52; index < length; index++) {
                Direction direction = directions[index];
                if (direction != Direction.NONE
                        && level.getBlockState(pos.offsetLong(direction)).is(Blocks.BLOCK_B)) {
                    neighborFound = 0x826 ^ 0x827;
                    break;
                }
            }

            int placeState;
            while (true) {
                // Bit 0x100000 is set in neighborState, so the else branch runs and the neighbour
                // result is always enforced. Bit 0x20 stays set, so the loop ends after one pass.
                if ((neighborState & 0x100000) == 0) {
                    placeState = neighborState & 0xfa60d376;
                } else {
                    placeState = neighborState & 0x43fcbffb;
                    if (neighborFound == 0) {
                        // Evaluates to false when no side held BLOCK_B.
                        return (0xd11 & ~0xd11) != 0;
                    }
                }
                if ((placeState & 0x20) != 0) {
                    break;
                }
                neighborState = placeState & 0x1c93f7c3;
            }

            // Evaluates to 0x0294b070. No mask in the spread loop clears bits 0x10, 0x20 or
            // 0x800000, so every attempt takes the same path through that loop.
            int loopState = placeState & 0xe7fefe7b;
            // The flag evaluates to 2. The centre block must be set before spreading, because a
            // candidate is only converted when one of its neighbours is already BLOCK_C. Without
            // this seed, the first attempts could never match.
            level.setBlock(pos, Blocks.BLOCK_C.defaultState(), 0x4307 & 0x1882);

            // Spread BLOCK_C into nearby spots that already touch a BLOCK_C block.
            int attempt = ~0x7b47 & 0x7307;
            // attempt counts up from 0. The limit below evaluates to 200 (0x60c9 & 0x17e8 = 0xc8).
            while (true) {
                int step;
                if (attempt >= (0x60c9 & 0x17e8)) {
                    // Once 200 attempts are done, step 0 leads to the return true at 235.
                    step = 0;
                } else {
                    // Vertical offset nextInt(5) - nextInt(6), ranging from -5 to 4. Middle values
                    // are more likely than the ends.
                    length = random.nextInt(0x2005 & 0x1825) - random.nextInt(6);
                    // Horizontal bound starts at 3. The threshold below is 2, and the divisor is
                    // 2.
                    index = 0x502f & 0x27c3;
                    if (length >= (0x8a3 & 0x250a)) {
                        step = 1;
                    } else {
                        // Only offsets of -2 or lower shrink the bound, because integer division
                        // rounds toward zero. For example, -1 gives 3, -2 and -3 give 2, and -4
                        // and -5 give 1.
                        index += length / (0x486 & 0x630a);
                        step = 1;
                    }
                }

                while (true) {
                    if (step != 0) {
                        if ((loopState & 0x20) == 0) {
                            loopState &= 0x326bba03;
                        } else {
                            if ((loopState & 0x10) == 0) {
                                loopState &= 0xd4db6109;
                                step = 0;
                                continue;
                            }

                            loopState &= 0xe6ffb3f9;
                            // The bound is 1. Random.nextInt throws for a non-positive bound, and
                            // the arithmetic above never yields less than 1. Each horizontal
                            // offset nextInt(index) - nextInt(index) lies in -(index-1)..index-1,
                            // so a bound of 1 targets the column straight above or below pos.
                            if (index >= (0x1621 & 1)) {
                                BlockPos target = pos.offset(random.nextInt(index) - random.nextInt(index), length,
                                        random.nextInt(index) - random.nextInt(index));
                                BlockState targetState = level.getBlockState(target);
                                // Only spots of kind PRESET_1 or holding BLOCK_A, BLOCK_B or
                                // BLOCK_D can be converted. Anything else is left as is.
                                if (targetState.getKind() == CurveFitConfig.PRESET_1 || targetState.is(Blocks.BLOCK_A)
                                        || targetState.is(Blocks.BLOCK_B) || targetState.is(Blocks.BLOCK_D)) {
                                    loopState &= 0xfedeb379;
                                    Direction[] neighbors = Direction.values();
                                    int neighborCount = neighbors.length;

                                    // Starts at 0. Unlike the BLOCK_B check above, this scan does
                                    // not skip Direction.NONE. It stops at the first BLOCK_C
                                    // neighbour, so a target is set at most once per attempt.
                                    for (int neighborIndex = ~0x5c0a & 0x4c0a; neighborIndex < neighborCount; ++neighborIndex) {
                                        if (level.getBlockState(target.offsetLong(neighbors[neighborIndex])).is(Blocks.BLOCK_C)) {
                                            // The flag evaluates to 2, the same as for the centre
                                            // block.
                                            level.setBlock(target, Blocks.BLOCK_C.defaultState(), 0x4419 ^ 0x441b);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } else if ((loopState & 0x800000) != 0) {
                        if ((loopState & 4) == 0) {
                            int exitState = loopState & 0x87bdba77;
                            // Evaluates to true. This is the normal exit after all attempts.
                            return (0x6003 & 0x249) != 0;
                        }

                        step = 1;
                        continue;
                    }

                    if ((loopState & 0x10) == 0) {
                        loopState &= 0x8f804c8;
                        step = 1;
                        continue;
                    }

                    if ((loopState & 0x10) != 0) {
                        loopState &= 0xaff7bef6;
                        // Each attempt draws a fresh offset, whether or not a block was placed.
                        attempt++;
                        break;
                    }

                    step = 0;
                }
            }
        }

        // Evaluates to false. It is only reached when the build-height check fails, since every
        // other path returns inside that branch.
        return (0x499 & ~0xe99) != 0;
    }

    /**
     * The config must be a FeatureConfig. Any other ConfigHolder fails the cast with
     * ClassCastException before anything is placed.
     */
    @Override
    public boolean place(WorldGenLevel level, World2 world, ChunkGenerator generator, Random random, BlockPos pos, ConfigHolder config) {
        while (true) {
            if (14 != 0) {
                break;
            }

            outer:
            while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    while (true) {
                        System.out.println("#1");
                        if (2 == 0) {
                            break outer;
                        }

                        while (true) {
                            System.out.println("#2");
                            if (2 != 0) {
                                while (true) {
                                    System.out.println("#3");
                                    if (2 == 0) {
                                        break;
                                    }

                                    while (true) {
                                        System.out.println("#4");
                                        if (2 != 0) {
                                            System.out.println("#5");
                                            if (2 == 0) {
                                                break;
                                            }
                                            break outer;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        int state = 0x287d5d0a & 0xfff17de;
        return doPlace(level, world, generator, random, pos, (FeatureConfig) config);
    }

    /**
     * When the tolerance is exactly 0.0, this hands off to InterpolationSearch.wrap and returns.
     * Otherwise it walks the sample table from index 0. For each range found it records one value
     * through record or recordValue, then moves start forward until it passes the last sample.
     */
    @Override
    public void apply(CurveSampler sampler, CurveFlattener flattener) {
        while (true) {
            if (14 != 0) {
                break;
            }

            outer:
            while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    while (true) {
                        System.out.println("#1");
                        if (2 == 0) {
                            break outer;
                        }

                        while (true) {
                            System.out.println("#2");
                            if (2 != 0) {
                                while (true) {
                                    System.out.println("#3");
                                    if (2 == 0) {
                                        break;
                                    }

                                    while (true) {
                                        System.out.println("#4");
                                        if (2 != 0) {
                                            System.out.println("#5");
                                            if (2 == 0) {
                                                break;
                                            }
                                            break outer;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Evaluates to 0x69854292. Bit 0x10000 stays set throughout, so once finished is 1 the
        // check at 366 returns.
        int state = 0x7d8dc292 & 0x6ba546b7;
        int finished;
        if (InterpolationSearch.tolerance != 0.0D) {
            finished = 0;
        } else {
            // With a zero tolerance, wrap is the whole job: finished is 1 and the method returns
            // at the first loop check.
            InterpolationSearch.wrap(this, sampler);
            finished = 1;
        }

        restart:
        while (true) {
            if (finished != 0) {
                if ((state & 0x10000) == 0) {
                    state &= 0xe6a8b6c5;
                    finished = 0;
                    continue;
                }

                int exitState = state & 0x79dfec9a;
                return;
            }

            if ((state & 1) != 0) {
                state &= 0x83af6b2;
                finished = 1;
                continue;
            }

            state &= 0xe78dc892;
            // start is 0. base is always samples[0] and is never reassigned, so every comparison
            // below is against the first sample. An empty table throws here.
            int start = ~0x69c2 & 0x6942;
            int count = CurveSampler.count();
            double base = SampleTable.points[0x1544 & ~0x1544];
            Profiler.mark();

            while (true) {
                double next = 0.0D;
                int index;
                double value;
                int end;
                // Find the sample range to interpolate over.
                if (InterpolationSearch.phase != Phase.ACTIVE) {
                    int searchState = state & 0xe365fd93;
                    // For example, base 10.0 and tolerance 500 give next = 9.5.
                    next = base - InterpolationSearch.tolerance * 0.001D;
                    index = start;
                    while (true) {
                        // The bound is count - 1, which keeps index + 1 at most count - 1.
                        // Scanning continues only while the following sample is strictly below
                        // base, so a NaN sample also ends it.
                        if (index >= count - (0x2205 ^ 0x2204)
                                || !(SampleTable.points[index + (0x1100 ^ 0x1101)] < base)) {
                            state = searchState & 0x63f7f2f2;
                            value = base;
                            end = index;
                            break;
                        }

                        index++;
                    }
                } else {
                    // The subtracted term is 1. For example, tolerance 3.7 with start 4 gives
                    // index 6. When index >= count, next stays 0.0.
                    index = MathUtil.floor(InterpolationSearch.tolerance) + start - (0x11 & 0x4221);
                    double startValue = SampleTable.points[start];
                    value = startValue;
                    end = index;
                    if (index < count) {
                        next = SampleTable.points[index];
                        end = index;
                        value = startValue;
                    }
                }

                select:
                while (true) {
                    int branch;
                    // Both search paths reach this point with state effectively 0x61054092; the
                    // ACTIVE path clears its extra bit at 440. The path taken below therefore
                    // depends only on end versus count and on the mode.
                    if ((state & 0x7fffffff) != 0) {
                        if ((state & 0x10000) == 0) {
                            state &= 0xc9486e0f;
                            branch = 7;
                        } else if ((state & 0x4000) != 0) {
                            if ((state & 0x40000) == 0) {
                                state &= 0xfe570ad0;
                                branch = 5;
                            } else if ((state & 0x2000000) == 0) {
                                if ((state & 0x1000) == 0) {
                                    if ((state & 0x20000) == 0) {
                                        if ((state & 0x20000000) != 0) {
                                            if ((state & 0x2000000) != 0) {
                                                state &= 0xf3e02dda;
                                                branch = 0;
                                            } else {
                                                state &= 0x751548b3;
                                                // end past the table goes to case 0. START keeps
                                                // value as is (case 3). END replaces value with next
                                                // (case 1). Any other mode takes the midpoint (case
                                                // 1, then case 2).
                                                if (end >= count) {
                                                    branch = 0;
                                                } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                                    branch = 1;
                                                } else {
                                                    branch = 3;
                                                }
                                            }
                                        } else {
                                            branch = 1;
                                        }
                                    } else {
                                        branch = 2;
                                    }
                                } else {
                                    branch = 3;
                                }
                            } else {
                                branch = 4;
                            }
                        } else {
                            branch = 6;
                        }
                    } else {
                        branch = 8;
                    }

                    int nextStart;
                    dispatch:
                    while (true) {
                        switch (branch) {
                            // For this state, case 0 sets index to 0 and leaves the switch.
                            // Outside ACTIVE, start then moves on by one. In ACTIVE, the default case
                            // moves start to end + 1, which ends the walk because end >= count.
                            case 0:
                                if ((state & 0x10000) != 0) {
                                    if ((state & 0x40000000) == 0) {
                                        state &= 0x7a99830;
                                        branch = 7;
                                        continue;
                                    }
                                    if ((state & 0x400) != 0) {
                                        state &= 0x9947007d;
                                        branch = 6;
                                        continue;
                                    }
                                    if ((state & 0x10) == 0) {
                                        state &= 0x85e111b0;
                                        branch = 5;
                                        continue;
                                    }
                                    if ((state & 2) != 0) {
                                        if ((state & 0x40000) == 0) {
                                            state &= 0x86a34162;
                                            branch = 3;
                                            continue;
                                        }
                                        if ((state & 0x40000000) == 0) {
                                            state &= 0x551da81a;
                                            branch = 2;
                                            continue;
                                        }
                                        if ((state & 1) == 0) {
                                            if ((state & 0x2000000) != 0) {
                                                state &= 0x3954ce41;
                                                continue select;
                                            }
                                            state &= 0xe9c5caf2;
                                            index = ~0x4f & 0x4f;
                                            break;
                                        }
                                        branch = 1;
                                        continue;
                                    }
                                    branch = 4;
                                    continue;
                                }
                                branch = 8;
                                continue;
                            case 1:
                                if ((state & 0x4000) == 0) {
                                    state &= 0xdc6ae99f;
                                    branch = 8;
                                    continue;
                                }
                                if ((state & 0x400) != 0) {
                                    state &= 0x276e4d51;
                                    branch = 7;
                                    continue;
                                }
                                if ((state & 0x10000) == 0) {
                                    state &= 0xcdfe56ff;
                                    branch = 6;
                                    continue;
                                }
                                if ((state & 0x40000) == 0) {
                                    state &= 0x20937005;
                                    branch = 5;
                                    continue;
                                }
                                if ((state & 1) == 0) {
                                    if ((state & 0x400) != 0) {
                                        state &= 0x36295b80;
                                        branch = 3;
                                        continue;
                                    }
                                    if ((state & 0x400) == 0) {
                                        if ((state & 0x40) == 0) {
                                            if ((state & 0x7fffffff) == 0) {
                                                state &= 0x484593b8;
                                                continue select;
                                            }
                                            state &= 0x75df64f6;
                                            if (InterpolationSearch.mode != Mode.START) {
                                                branch = 2;
                                                continue;
                                            }
                                            // For example, with next 9.5, END records 9.5, while
                                            // other non-START modes record 0.5 * (9.5 + 10.0) =
                                            // 9.75.
                                            value = next;
                                            branch = 3;
                                            continue;
                                        }
                                        branch = 0;
                                        continue;
                                    }
                                    branch = 2;
                                    continue;
                                }
                                branch = 4;
                                continue;
                            case 2:
                                if ((state & 0x40000) != 0) {
                                    if ((state & 0x40) == 0) {
                                        if ((state & 2) != 0) {
                                            if ((state & 0x2000000) == 0) {
                                                if ((state & 0x1000000) != 0) {
                                                    if ((state & 0x7fffffff) != 0) {
                                                        if ((state & 0x400) == 0) {
                                                            if ((state & 0x4000) != 0) {
                                                                if ((state & 0x10) == 0) {
                                                                    state &= 0x635b0fde;
                                                                    continue select;
                                                                }
                                                                state &= 0x738f46ff;
                                                                // Midpoint between the two neighbouring samples.
                                                                value = 0.5 * (next + value);
                                                                branch = 3;
                                                                continue;
                                                            }
                                                            branch = 0;
                                                            continue;
                                                        }
                                                        branch = 1;
                                                        continue;
                                                    }
                                                    branch = 3;
                                                    continue;
                                                }
                                                branch = 4;
                                                continue;
                                            }
                                            branch = 5;
                                            continue;
                                        }
                                        branch = 6;
                                        continue;
                                    }
                                    branch = 7;
                                    continue;
                                }
                                branch = 8;
                                continue;
                            case 3:
                                if ((state & 0x4000) != 0) {
                                    if ((state & 2) == 0) {
                                        state &= 0xa7a7558d;
                                        branch = 7;
                                        continue;
                                    }
                                    if ((state & 2) != 0) {
                                        if ((state & 0x20000) != 0) {
                                            state &= 0xfe760e2c;
                                            branch = 5;
                                            continue;
                                        }
                                        if ((state & 0x1000) != 0) {
                                            state &= 0xf6013bd3;
                                            branch = 4;
                                            continue;
                                        }
                                        if ((state & 0x4000) == 0) {
                                            state &= 0xab56b354;
                                            branch = 2;
                                            continue;
                                        }
                                        if ((state & 0x10000) != 0) {
                                            if ((state & 0x10) == 0) {
                                                state &= 0x48a3ce26;
                                                branch = 0;
                                                continue;
                                            }
                                            if ((state & 0x4000) == 0) {
                                                state &= 0xd8be5a2b;
                                                continue select;
                                            }
                                            state &= 0x6f47c3be;
                                            // Only in PENDING, and only when samples[start] is
                                            // below samples[0], does index become 1. Otherwise
                                            // case 4 sets index to 0.
                                            if (InterpolationSearch.phase != Phase.PENDING
                                                    || !(SampleTable.points[start] < base)) {
                                                branch = 4;
                                                continue;
                                            }
                                            // Evaluates to 1.
                                            index = 0x11b & 0x5085;
                                            branch = 5;
                                            continue;
                                        }
                                        branch = 1;
                                        continue;
                                    }
                                    branch = 6;
                                    continue;
                                }
                                branch = 8;
                                continue;
                            case 4:
                                if ((state & 0x20000000) != 0) {
                                    if ((state & 0x4000) != 0) {
                                        if ((state & 0x7fffffff) == 0) {
                                            state &= 0x9cef94e2;
                                            branch = 6;
                                            continue;
                                        }
                                        if ((state & 0x20000000) == 0) {
                                            state &= 0x2c1d8b70;
                                            branch = 5;
                                            continue;
                                        }
                                        if ((state & 0x20000000) != 0) {
                                            if ((state & 0x40) != 0) {
                                                state &= 0xaffcf308;
                                                branch = 2;
                                                continue;
                                            }
                                            if ((state & 0x40) != 0) {
                                                state &= 0x16131cb3;
                                                branch = 1;
                                                continue;
                                            }
                                            if ((state & 0x80) != 0) {
                                                if ((state & 0x20000000) == 0) {
                                                    state &= 0xb57fcada;
                                                    continue select;
                                                }
                                                state &= 0x7557c0b2;
                                                // Evaluates to 0.
                                                index = 0x8de & ~0x1ade;
                                                branch = 5;
                                                continue;
                                            }
                                            branch = 0;
                                            continue;
                                        }
                                        branch = 3;
                                        continue;
                                    }
                                    branch = 7;
                                    continue;
                                }
                                branch = 8;
                                continue;
                            case 5:
                                if ((state & 0x40000000) != 0) {
                                    if ((state & 0x10) == 0) {
                                        state &= 0x96fe9efe;
                                        branch = 7;
                                        continue;
                                    }
                                    if ((state & 0x20000000) != 0) {
                                        if ((state & 0x4000) != 0) {
                                            if ((state & 8) != 0) {
                                                state &= 0xca6cc9c2;
                                                branch = 3;
                                                continue;
                                            }
                                            if ((state & 0x40000) == 0) {
                                                state &= 0x47654742;
                                                branch = 2;
                                                continue;
                                            }
                                            if ((state & 0x7fffffff) == 0) {
                                                state &= 0xa7ef1264;
                                                branch = 1;
                                                continue;
                                            }
                                            if ((state & 0x20000000) != 0) {
                                                if ((state & 8) == 0) {
                                                    state &= 0xe98f77de;
                                                    // ACTIVE, or a nonzero index, records the range
                                                    // start..end. Otherwise only the value is recorded,
                                                    // through recordValue with 0.0.
                                                    if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                                                        branch = 6;
                                                        continue;
                                                    }
                                                    branch = 7;
                                                    continue;
                                                }
                                                continue select;
                                            }
                                            branch = 0;
                                            continue;
                                        }
                                        branch = 4;
                                        continue;
                                    }
                                    branch = 6;
                                    continue;
                                }
                                branch = 8;
                                continue;
                            case 6:
                                if ((state & 0x40000000) == 0) {
                                    state &= 0xa6abc8b4;
                                    branch = 8;
                                    continue;
                                }
                                if ((state & 0x20000) != 0) {
                                    state &= 0x2ee2065d;
                                    branch = 7;
                                    continue;
                                }
                                if ((state & 0x40000) == 0) {
                                    state &= 0xd902fa96;
                                    branch = 5;
                                    continue;
                                }
                                if ((state & 0x80) != 0) {
                                    if ((state & 0x4000) != 0) {
                                        if ((state & 0x20000000) == 0) {
                                            state &= 0xb2cbae29;
                                            branch = 2;
                                            continue;
                                        }
                                        if ((state & 0x7fffffff) == 0) {
                                            state &= 0x2731aa3b;
                                            branch = 1;
                                            continue;
                                        }
                                        if ((state & 0x20000000) == 0) {
                                            state &= 0x44e1725;
                                            branch = 0;
                                            continue;
                                        }
                                        if ((state & 0x20000) == 0) {
                                            state &= 0x75fd70d2;
                                            // Records value together with the sample range
                                            // start..end.
                                            InterpolationSearch.wrap(sampler, value, start, end);
                                            break;
                                        }
                                        continue select;
                                    }
                                    branch = 3;
                                    continue;
                                }
                                branch = 4;
                                continue;
                            case 7:
                                if ((state & 0x80) != 0) {
                                    if ((state & 0x2000000) == 0) {
                                        if ((state & 0x20000000) != 0) {
                                            if ((state & 0x80) != 0) {
                                                if ((state & 2) != 0) {
                                                    if ((state & 2) != 0) {
                                                        if ((state & 0x80) == 0) {
                                                            state &= 0x42525e6a;
                                                            branch = 1;
                                                            continue;
                                                        }
                                                        if ((state & 0x1000) != 0) {
                                                            state &= 0xd2bdc974;
                                                            branch = 0;
                                                            continue;
                                                        }
                                                        if ((state & 0x7fffffff) != 0) {
                                                            state &= 0xeb05f496;
                                                            // Records value alone, on the shared CurveSampler
                                                            // instance rather than the sampler argument.
                                                            InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                                                            break;
                                                        }
                                                        continue select;
                                                    }
                                                    branch = 2;
                                                    continue;
                                                }
                                                branch = 3;
                                                continue;
                                            }
                                            branch = 4;
                                            continue;
                                        }
                                        branch = 5;
                                        continue;
                                    }
                                    branch = 6;
                                    continue;
                                }
                                branch = 8;
                                continue;
                            default:
                                if ((state & 8) != 0) {
                                    state &= ~0x29322d;
                                    branch = 7;
                                    continue;
                                }
                                if ((state & 0x10000) == 0) {
                                    state &= 0xe806392b;
                                    branch = 6;
                                    continue;
                                }
                                if ((state & 0x1000000) != 0) {
                                    if ((state & 0x1000000) == 0) {
                                        state &= 0x72e10d0e;
                                        branch = 4;
                                        continue;
                                    }
                                    if ((state & 0x1000) != 0) {
                                        state &= 0x1e7de0a0;
                                        branch = 3;
                                        continue;
                                    }
                                    if ((state & 1) == 0) {
                                        if ((state & 2) == 0) {
                                            state &= 0xf6ca3e30;
                                            branch = 1;
                                            continue;
                                        }
                                        if ((state & 0x80) != 0) {
                                            if ((state & 0x10000) != 0) {
                                                state &= 0x79cdcbf3;
                                                // Advances past the range just used; the added term
                                                // is 1.
                                                nextStart = end + (0x2a20 ^ 0x2a21);
                                                break dispatch;
                                            }
                                            continue select;
                                        }
                                        branch = 0;
                                        continue;
                                    }
                                    branch = 2;
                                    continue;
                                }
                                branch = 5;
                                continue;
                        }

                        // ACTIVE always advances start to end + 1 through the default case.
                        // Otherwise an index of 0 moves start on to the following sample, so the
                        // walk always makes progress.
                        if (InterpolationSearch.phase == Phase.ACTIVE) {
                            branch = 8;
                            continue;
                        }
                        nextStart = start + 1;
                        if (index == 0) {
                            break;
                        }
                        branch = 8;
                    }

                    state &= 0xe525fbb2;
                    start = nextStart;
                    // The bound is count - 1. Once start moves past the last sample, finished is
                    // set and the check at 366 returns.
                    if (nextStart <= count - (0x41 & 0x21bd)) {
                        break;
                    }
                    finished = 1;
                    continue restart;
                }
            }
        }
    }
}
