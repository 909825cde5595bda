/*
 * Builds a worm carver whose carvable block set is filled once in the constructor into the
 * inherited replaceableBlocks field. canCarve answers from constants alone, and carve hands the
 * block work to CaveCarver2.carveBlocks together with this carver, the chunk, mask, random source,
 * cursor and bounds. sampleCurve is separate from carving: it reads the static InterpolationSearch
 * state (tolerance, phase, mode) and the static SampleTable.points array, and passes one value per
 * visited start position to an InterpolationSearch.wrap overload. Its local flag bits are only
 * ever ANDed with constants, and traced from their start value they settle on one pattern, so the
 * branches they pick are fixed. The real choices come from end against count, mode, phase and
 * index, and the method works only on locals of its own.
 */
package timeline;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.ImmutableSet;
import com.mojang.serialization.Codec;

import java.util.BitSet;
import java.util.Random;
import java.util.function.Function;

import org.apache.commons.lang3.mutable.MutableBoolean;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.geometry.Blocks;

import app.curve10.CaveCarver2;
import app.curve10.MutableBlockPos;

import app4.SampleTable;
import app4.BaseFeature;

import app.geom.CurveFlattener;
import app5.WormCarver;
import aac.spectrum.CarverConfig;

import app6.ChunkAccess;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * A worm carver whose carvable block set is fixed when it is built. canCarve always
 * answers false, and carve hands the block work to CaveCarver2.carveBlocks.
 */
public class CaveCarver extends WormCarver {

    /**
     * codec is passed to WormCarver first. replaceableBlocks is then set to the 36 blocks listed
     * below.
     */
    public CaveCarver(Codec<CarverConfig> codec) {
        // The codec goes to WormCarver first, so the superclass constructor has finished before
        // replaceableBlocks is assigned below.
        super(codec);
        // 14 != 0 is constant true and the branch ends in return, so this loop runs its body
        // exactly once.
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    l1: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l2: while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l1;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int unused = -1448976620;
                // Six blocks are held in locals and the other thirty go into an array because the
                // varargs form of ImmutableSet.of takes six leading elements followed by an array
                // of the rest.
                Block block1 = Blocks.BLOCK_1;
                Block block2 = Blocks.BLOCK_2;
                Block block3 = Blocks.BLOCK_3;
                Block block4 = Blocks.BLOCK_4;
                Block block5 = Blocks.BLOCK_5;
                Block block6 = Blocks.BLOCK_6;
                // The array length of 30 plus the six locals gives the 36 arguments; every slot
                // must be filled, since ImmutableSet.of rejects null elements.
                Block[] blocks = new Block[30];
                // The six computed indices evaluate to 0 through 5 in order. 0x1784 has no bit
                // outside 0x37a4, so the first gives 0. 0x829 & 0x5217 keeps only bit 0, giving 1,
                // and 0x1e6 & 0xc0a keeps bit 1, giving 2. The two XORs give 3 and 4, and 0x2415 &
                // 0x1845 gives 5, so each slot from 0 to 29 is written once.
                blocks[0x1784 & ~0x37a4] = Blocks.BLOCK_7;
                blocks[0x829 & 0x5217] = Blocks.BLOCK_8;
                blocks[0x1e6 & 0xc0a] = Blocks.BLOCK_9;
                blocks[0x2890 ^ 0x2893] = Blocks.BLOCK_10;
                blocks[0x60a ^ 0x60e] = Blocks.BLOCK_11;
                blocks[0x2415 & 0x1845] = Blocks.BLOCK_12;
                // From here on the indices are literal and continue the run from 6 to 29 without
                // gaps, so the order of BLOCK_ constants in the array matches their numbering.
                blocks[6] = Blocks.BLOCK_13;
                blocks[7] = Blocks.BLOCK_14;
                blocks[8] = Blocks.BLOCK_15;
                blocks[9] = Blocks.BLOCK_16;
                blocks[10] = Blocks.BLOCK_17;
                blocks[11] = Blocks.BLOCK_18;
                blocks[12] = Blocks.BLOCK_19;
                blocks[13] = Blocks.BLOCK_20;
                blocks[14] = Blocks.BLOCK_21;
                blocks[15] = Blocks.BLOCK_22;
                blocks[16] = Blocks.BLOCK_23;
                blocks[17] = Blocks.BLOCK_24;
                blocks[18] = Blocks.BLOCK_25;
                blocks[19] = Blocks.BLOCK_26;
                blocks[20] = Blocks.BLOCK_27;
                blocks[21] = Blocks.BLOCK_28;
                blocks[22] = Blocks.BLOCK_29;
                blocks[23] = Blocks.BLOCK_30;
                blocks[24] = Blocks.BLOCK_31;
                blocks[25] = Blocks.BLOCK_32;
                blocks[26] = Blocks.BLOCK_33;
                blocks[27] = Blocks.BLOCK_34;
                blocks[28] = Blocks.BLOCK_35;
                blocks[29] = Blocks.BLOCK_36;
                // ImmutableSet.of drops duplicates, so if two BLOCK_ constants are the same object
                // the set holds fewer than 36 entries; the set cannot be changed afterwards, which
                // keeps the carvable blocks fixed for the life of the carver.
                this.replaceableBlocks = ImmutableSet.of(block1, block2, 
                        block3, block4,
                        block5, block6,
                        blocks);
                return;
            }
        }
    }

    /**
     * Neither the chunk, the six bounds nor the two offsets are read; the answer is fixed for
     * every call.
     */
    @Override
    public boolean canCarve(ChunkAccess chunk, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, int offsetX, int offsetZ) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    l1: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l2: while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l1;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int unused = 0x65c2089d & 0x877edaa9;
                // 0x2a94 has no bit that 0x2f94 lacks, so ~0x2f94 & 0x2a94 is 0 and the comparison
                // evaluates to false whatever the arguments are.
                return (~0x2f94 & 0x2a94) != 0;
            }
        }
    }

    /**
     * Returns exactly what CaveCarver2.carveBlocks returns, with this carver as its first
     * argument, followed by the chunk, carving mask, random source, pos cursor, the six bounds and
     * the two offsets in the same order as received here.
     */
    @Override
    public boolean carve(ChunkAccess chunk, Function<PackedVec3i, BaseFeature> featureLookup, BitSet carvingMask, Random random, MutableBlockPos pos, MutableBlockPos checkPos, MutableBlockPos abovePos, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, int offsetX, int offsetZ, MutableBoolean mutableFlag) {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    l1: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l2: while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l1;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                int unused = 0x40c19513 & 0xf0c73d95;
                // featureLookup, checkPos, abovePos and mutableFlag are not passed on, so
                // carveBlocks cannot read or update them through this call.
                return CaveCarver2.carveBlocks(this, chunk, carvingMask, random, pos, minX, minY, minZ, maxX, maxY, maxZ, offsetX, offsetZ);
            }
        }
    }

    /**
     * Walks the sample table from the current time and passes the selected values to the sampler.
     */
    public void sampleCurve(CurveSampler sampler, CurveFlattener flattener) {
        // As in the other members the body runs once; the only way out of the method is the return
        // inside l4.
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    l1: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l2: while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l1;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // flags starts as 0xc4d5dc1e & 0xdf359ebd = 0xc4159c1c. Every later change ANDs it
                // with a constant, so bits can only be cleared. Bit 0x2000000 is clear from the
                // start and can never come back, which makes every pass through the pending branch
                // of l4 return.
                int flags = 0xc4d5dc1e & 0xdf359ebd;
                // pending doubles as the exit signal: once it is 1, the next pass of l4 returns.
                int pending;
                // A tolerance of exactly 0.0 skips the sampling walk: the whole call goes to the
                // two-argument wrap, and l4 returns on its first pass. Any other tolerance,
                // including a negative value or NaN (NaN != 0.0 is true), starts the walk with
                // pending at 0.
                if (InterpolationSearch.tolerance != 0.0) {
                    pending = 0;
                } else {
                    // This two-argument form is used only on the zero-tolerance path; the walk
                    // below never calls it.
                    InterpolationSearch.wrap(this, sampler);
                    pending = 1;
                }
                l4: while (true) {
                    // The pending test comes first so that both the zero-tolerance path and the
                    // end of the walk leave through the same return.
                    if (pending != 0) {
                        if ((flags & 0x2000000) == 0) {
                            int unused = flags & 0xc7a5bcdf;
                            return;
                        }
                        pending = 0;
                        continue;
                    }
                    // Bit 0x10000 is set in the starting flags, so control passes this branch and
                    // sets up the walk.
                    if ((flags & 0x10000) == 0) {
                        flags &= 0x55f30068;
                        pending = 1;
                        continue;
                    }
                    // 0xddbddedf keeps every bit of 0xc4159c1c, so flags is unchanged by this
                    // step.
                    flags &= 0xddbddedf;
                    // 0x36c8 has no bit outside 0x3ec8, so start begins at 0, the first sample.
                    int start = 0x36c8 & ~0x3ec8;
                    // count is read once and bounds every index below, so SampleTable.points needs
                    // at least count entries and at least one, because points[0] is read next.
                    // With count 0 the first pass gets end 0 >= count, makes no wrap call, and the
                    // walk ends at once.
                    int count = CurveSampler.count();
                    // The mask again evaluates to 0, so firstTime is points[0]; it is read once
                    // and stays the reference time for the whole walk even as start advances.
                    double firstTime = SampleTable.points[~0x35dd & 0x20dd];
                    Profiler.mark();
                    // Each pass handles one start position: it picks index, end, value and
                    // nextValue, runs the state machine to at most one wrap call, then moves start
                    // on or leaves. Example outside ACTIVE and PENDING: points 5, 3, 4, 7, count
                    // 4, mode CURRENT. Start 0 gets end 2 and value 5.0, goes through states 3, 4,
                    // 5 and 7 to wrap(CurveSampler.current(), 5.0, 0.0), and the next pass uses
                    // start 1.
                    while (true) {
                        double nextValue = 0.0;
                        int index;
                        double value;
                        int end;
                        // Outside ACTIVE the window end is found by scanning forward from start;
                        // in ACTIVE it has a fixed width derived from tolerance.
                        if (InterpolationSearch.phase != Phase.ACTIVE) {
                            int masked = flags & 0xecddcc39;
                            // nextValue is firstTime pulled back by a thousandth of tolerance;
                            // firstTime 5.0 and tolerance 2.0 give 4.998. It is read later only
                            // when mode is not CURRENT.
                            nextValue = firstTime - InterpolationSearch.tolerance * 0.001;
                            index = start;
                            // The scan moves index on while index is below count - 1 and the
                            // following sample is still earlier than firstTime. end is therefore
                            // the last position whose successor is not before firstTime, or count
                            // - 1. With points 5, 3, 4, 7 and start 0 it stops at 2, because
                            // points[3] = 7 is not below 5. If start is already count - 1, index
                            // stays at start.
                            while (true) {
                                // 0x185 & 0x5c01 and the XOR below both evaluate to 1, so the test
                                // is index >= count - 1 and the lookahead reads points[index + 1].
                                // Checking the bound first keeps that read inside the first count
                                // entries.
                                if (index >= count - (0x185 & 0x5c01)
                                        || !(SampleTable.points[index
                                        + (0xffffb002 ^ 0xffffb003)] < firstTime)) {
                                    // On the first pass the two masks leave flags at 0xc0158c18;
                                    // outside ACTIVE, value always starts as firstTime rather than
                                    // the sample at start.
                                    flags = masked & 0xf2ddac1d;
                                    value = firstTime;
                                    end = index;
                                    break;
                                }
                                index++;
                            }
                        } else {
                            // In ACTIVE the window spans floor(tolerance) samples from start:
                            // 0x4502 ^ 0x4503 is 1, so with tolerance 2.5 and start 4 both index
                            // and end are 5.
                            index = MathUtil.floor(InterpolationSearch.tolerance) + start - (0x4502 ^ 0x4503);
                            // value starts at the sample at start. nextValue is read from the
                            // table only when index is below count and otherwise keeps its initial
                            // 0.0; that case is sent to state 0, which never reads it.
                            double startValue = SampleTable.points[start];
                            value = startValue;
                            end = index;
                            if (index < count) {
                                nextValue = SampleTable.points[index];
                                end = index;
                                value = startValue;
                            }
                        }
                        // l6 picks the first state. Both paths above leave flags with 0x8000,
                        // 0x10000, 0x10 and 0x400 set and with 0x200000 and 0x200 clear, so the
                        // first five tests fail and control reaches the final else. Its mask turns
                        // either value into 0xc0058c18, and every mask on the path actually taken
                        // afterwards, on this pass and later ones, keeps that value unchanged.
                        l6: while (true) {
                            int state;
                            if ((flags & 0x8000) == 0) {
                                flags &= 0x4d9be74f;
                                state = 8;
                            } else if ((flags & 0x8000) == 0) {
                                flags &= 0x9bbff8bf;
                                state = 7;
                            } else if ((flags & 0x200000) != 0) {
                                flags &= 0xb1a92df3;
                                state = 6;
                            } else if ((flags & 0x10000) == 0) {
                                flags &= 0x268edccf;
                                state = 5;
                            } else if ((flags & 0x200000) == 0) {
                                if ((flags & 0x10) == 0) {
                                    flags &= 0x9c2ecbe4;
                                    state = 3;
                                } else if ((flags & 0x10000) != 0) {
                                    if ((flags & 0x200) != 0) {
                                        flags &= 0x33a2a3e3;
                                        state = 1;
                                    } else if ((flags & 0x400) == 0) {
                                        flags &= 0x7fe8798;
                                        state = 0;
                                    } else {
                                        flags &= 0xeb87ae38;
                                        // end >= count leads to state 0, which makes no wrap call.
                                        // Otherwise mode CURRENT goes straight to state 3 and
                                        // keeps value as it is, while any other mode passes
                                        // through state 1.
                                        if (end >= count) {
                                            state = 0;
                                        } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                            state = 1;
                                        } else {
                                            state = 3;
                                        }
                                    }
                                } else {
                                    state = 2;
                                }
                            } else {
                                state = 4;
                            }
                            // nextStart is set on both ways out of l7: to start + 1 by the code
                            // after the switch, or to end + 1 by state 8.
                            int nextStart;
                            // Each case sets state and continues, breaks the switch after a wrap
                            // call or after the skip in state 0, or, in state 8, breaks l7 itself;
                            // the continue l6 branches are not reached with the settled flags.
                            l7: while (true) {
                                switch (state) {
                                    // With the settled flags, state 0 only sets index to 0 and
                                    // leaves the switch, so this start gets no wrap call; how far
                                    // start moves then depends on phase in the code after the
                                    // switch.
                                    case 0:
                                        if ((flags & 0x200) == 0) {
                                            if ((flags & 0x10) != 0) {
                                                if ((flags & 0x10) == 0) {
                                                    flags &= 0x4f0160a9;
                                                    state = 6;
                                                    continue;
                                                }
                                                if ((flags & 0x200000) == 0) {
                                                    if ((flags & 0x800) != 0) {
                                                        if ((flags & 0x200) != 0) {
                                                            flags &= 0x4edea666;
                                                            state = 3;
                                                            continue;
                                                        }
                                                        if ((flags & 0x40000) != 0) {
                                                            if ((flags & 0x200) == 0) {
                                                                if ((flags & 0x200000) != 0) {
                                                                    flags &= 0x6673d289;
                                                                    continue l6;
                                                                }
                                                                flags &= 0xe0f5ee9f;
                                                                index = 0x219d & ~0x219d;
                                                                break;
                                                            }
                                                            state = 1;
                                                            continue;
                                                        }
                                                        state = 2;
                                                        continue;
                                                    }
                                                    state = 4;
                                                    continue;
                                                }
                                                state = 5;
                                                continue;
                                            }
                                            state = 7;
                                            continue;
                                        }
                                        state = 8;
                                        continue;
                                    // State 1 is reached only when mode is not CURRENT: START
                                    // replaces value with nextValue, and any other mode goes to
                                    // state 2 to average.
                                    case 1:
                                        if ((flags & 0x8000000) != 0) {
                                            flags &= 0xdd70508e;
                                            state = 8;
                                            continue;
                                        }
                                        if ((flags & 0x100) == 0) {
                                            if ((flags & 0x400) != 0) {
                                                if ((flags & 0x200000) != 0) {
                                                    flags &= 0x4d5a6fd5;
                                                    state = 5;
                                                    continue;
                                                }
                                                if ((flags & 0x40000) == 0) {
                                                    flags &= 0xd513fc34;
                                                    state = 4;
                                                    continue;
                                                }
                                                if ((flags & 0x200) == 0) {
                                                    if ((flags & 0x40000) == 0) {
                                                        flags &= 0x6818d78d;
                                                        state = 2;
                                                        continue;
                                                    }
                                                    if ((flags & 0x10000) == 0) {
                                                        flags &= 0xd16243a8;
                                                        state = 0;
                                                        continue;
                                                    }
                                                    if ((flags & 0x400) == 0) {
                                                        flags &= 0xf7e6cbc6;
                                                        continue l6;
                                                    }
                                                    flags &= 0xc055cf58;
                                                    if (InterpolationSearch.mode != Mode.START) {
                                                        state = 2;
                                                        continue;
                                                    }
                                                    // Under START the value is nextValue itself:
                                                    // firstTime - tolerance * 0.001 outside ACTIVE, or
                                                    // points[index] in ACTIVE. An ACTIVE index at or
                                                    // past count was already sent to state 0, so here
                                                    // nextValue is always a real table read in that
                                                    // phase.
                                                    value = nextValue;
                                                    state = 3;
                                                    continue;
                                                }
                                                state = 3;
                                                continue;
                                            }
                                            state = 6;
                                            continue;
                                        }
                                        state = 7;
                                        continue;
                                    case 2:
                                        if ((flags & 8) != 0) {
                                            if ((flags & 8) == 0) {
                                                flags &= 0x9c3f70cf;
                                                state = 7;
                                                continue;
                                            }
                                            if ((flags & 0x200) != 0) {
                                                flags &= 0x73ec50f7;
                                                state = 6;
                                                continue;
                                            }
                                            if ((flags & 8) == 0) {
                                                flags &= 0xd52f19ce;
                                                state = 5;
                                                continue;
                                            }
                                            if ((flags & 0x20000) == 0) {
                                                if ((flags & 0x100) == 0) {
                                                    if ((flags & 0x200) != 0) {
                                                        flags &= 0x6d6ef983;
                                                        state = 1;
                                                        continue;
                                                    }
                                                    if ((flags & 0x40) == 0) {
                                                        if ((flags & 0x80000) == 0) {
                                                            flags &= 0xfaffacde;
                                                            // The value becomes the midpoint of value and
                                                            // nextValue. Outside ACTIVE, with firstTime 5.0 and
                                                            // tolerance 2.0, that is 0.5 * (4.998 + 5.0) =
                                                            // 4.999; in ACTIVE it is the mean of points[start]
                                                            // and points[index].
                                                            value = 0.5 * (nextValue + value);
                                                            state = 3;
                                                            continue;
                                                        }
                                                        continue l6;
                                                    }
                                                    state = 0;
                                                    continue;
                                                }
                                                state = 3;
                                                continue;
                                            }
                                            state = 4;
                                            continue;
                                        }
                                        state = 8;
                                        continue;
                                    // State 3 runs on every path that reaches a wrap call and
                                    // fixes index, which decides both the form of the call and,
                                    // outside ACTIVE, the step of start.
                                    case 3:
                                        if ((flags & 0x40000) != 0) {
                                            if ((flags & 0x8000000) == 0) {
                                                if ((flags & 0x200) == 0) {
                                                    if ((flags & 0x40000000) != 0) {
                                                        if ((flags & 0x200) != 0) {
                                                            flags &= 0x70199211;
                                                            state = 4;
                                                            continue;
                                                        }
                                                        if ((flags & 0x10000) == 0) {
                                                            flags &= 0xb773b80c;
                                                            state = 2;
                                                            continue;
                                                        }
                                                        if ((flags & 0x40000) == 0) {
                                                            flags &= 0xefbaf7bd;
                                                            state = 1;
                                                            continue;
                                                        }
                                                        if ((flags & 0x80000) == 0) {
                                                            if ((flags & 0x10) != 0) {
                                                                flags &= 0xd2e5fc1a;
                                                                // index becomes 1 (0x1111 & 0x803 keeps only bit 0)
                                                                // only when phase is PENDING and the sample at start
                                                                // is earlier than firstTime. Every other case goes
                                                                // to state 4, which sets index to 0.
                                                                if (InterpolationSearch.phase != Phase.PENDING
                                                                        || !(SampleTable.points[start]
                                                                        < firstTime)) {
                                                                    state = 4;
                                                                    continue;
                                                                }
                                                                index = 0x1111 & 0x803;
                                                                state = 5;
                                                                continue;
                                                            }
                                                            continue l6;
                                                        }
                                                        state = 0;
                                                        continue;
                                                    }
                                                    state = 5;
                                                    continue;
                                                }
                                                state = 6;
                                                continue;
                                            }
                                            state = 7;
                                            continue;
                                        }
                                        state = 8;
                                        continue;
                                    // State 4 clears index before state 5, so a scan result or an
                                    // ACTIVE window position left in index cannot reach the
                                    // decision there.
                                    case 4:
                                        if ((flags & 0x200) != 0) {
                                            flags &= 0x625e6a5d;
                                            state = 8;
                                            continue;
                                        }
                                        if ((flags & 0x80000) == 0) {
                                            if ((flags & 0x80000) == 0) {
                                                if ((flags & 0x80000) != 0) {
                                                    flags &= 0xf22a60b7;
                                                    state = 5;
                                                    continue;
                                                }
                                                if ((flags & 0x800) != 0) {
                                                    if ((flags & 8) != 0) {
                                                        if ((flags & 0x200000) == 0) {
                                                            if ((flags & 0x40000) == 0) {
                                                                flags &= 0x3324001e;
                                                                state = 0;
                                                                continue;
                                                            }
                                                            if ((flags & 0x200) == 0) {
                                                                flags &= 0xf6cf8c1d;
                                                                // ~0xfc1 & 0x5c1 is 0, because 0x5c1 has no bit
                                                                // outside 0xfc1.
                                                                index = ~0xfc1 & 0x5c1;
                                                                state = 5;
                                                                continue;
                                                            }
                                                            continue l6;
                                                        }
                                                        state = 1;
                                                        continue;
                                                    }
                                                    state = 2;
                                                    continue;
                                                }
                                                state = 3;
                                                continue;
                                            }
                                            state = 6;
                                            continue;
                                        }
                                        state = 7;
                                        continue;
                                    // State 5 only routes: the settled flags pass each test down
                                    // to the check on phase and index.
                                    case 5:
                                        if ((flags & 0x7fffffff) == 0) {
                                            flags &= 0x3c44d902;
                                            state = 8;
                                            continue;
                                        }
                                        if ((flags & 0x10) == 0) {
                                            flags &= 0xda12267a;
                                            state = 7;
                                            continue;
                                        }
                                        if ((flags & 0x200) != 0) {
                                            flags &= 0x4fb8fa16;
                                            state = 6;
                                            continue;
                                        }
                                        if ((flags & 0x8000) == 0) {
                                            flags &= 0xe8c60840;
                                            state = 4;
                                            continue;
                                        }
                                        if ((flags & 0x20000) == 0) {
                                            if ((flags & 0x40000000) == 0) {
                                                flags &= 0x5d725cbd;
                                                state = 2;
                                                continue;
                                            }
                                            if ((flags & 0x20000) != 0) {
                                                flags &= 0xd8fc7b56;
                                                state = 1;
                                                continue;
                                            }
                                            if ((flags & 0x7fffffff) == 0) {
                                                flags &= 0x9894fdbd;
                                                state = 0;
                                                continue;
                                            }
                                            if ((flags & 8) != 0) {
                                                flags &= 0xcebd8ebe;
                                                // ACTIVE, or index 1, leads to state 6, which wraps
                                                // the passed sampler with the window bounds. Only
                                                // outside ACTIVE with index 0 does state 7 wrap the
                                                // sampler's current instance with value and 0.0
                                                // instead.
                                                if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                                                    state = 6;
                                                    continue;
                                                }
                                                state = 7;
                                                continue;
                                            }
                                            continue l6;
                                        }
                                        state = 3;
                                        continue;
                                    // With the settled flags every earlier branch of state 6 is
                                    // passed over and control reaches the window form of wrap.
                                    case 6:
                                        if ((flags & 0x10000) == 0) {
                                            flags &= 0x589b24a2;
                                            state = 8;
                                            continue;
                                        }
                                        if ((flags & 0x20000) != 0) {
                                            flags &= 0xc2e5befe;
                                            state = 7;
                                            continue;
                                        }
                                        if ((flags & 8) != 0) {
                                            if ((flags & 0x100) == 0) {
                                                if ((flags & 0x200000) != 0) {
                                                    flags &= 0xf178924e;
                                                    state = 3;
                                                    continue;
                                                }
                                                if ((flags & 0x10) != 0) {
                                                    if ((flags & 0x400) == 0) {
                                                        flags &= 0x26e91be3;
                                                        state = 1;
                                                        continue;
                                                    }
                                                    if ((flags & 0x10) != 0) {
                                                        if ((flags & 8) == 0) {
                                                            flags &= 0x441260da;
                                                            continue l6;
                                                        }
                                                        flags &= 0xe85fecdf;
                                                        // This form passes value together with start and
                                                        // end, the first and last positions of the window
                                                        // chosen above.
                                                        InterpolationSearch.wrap(sampler,
                                                                value, start, end);
                                                        break;
                                                    }
                                                    state = 0;
                                                    continue;
                                                }
                                                state = 2;
                                                continue;
                                            }
                                            state = 4;
                                            continue;
                                        }
                                        state = 5;
                                        continue;
                                    // State 7 likewise falls through to a single call, then leaves
                                    // the switch.
                                    case 7:
                                        if ((flags & 0x800) != 0) {
                                            if ((flags & 0x80000) == 0) {
                                                if ((flags & 0x40000) != 0) {
                                                    if ((flags & 0x200000) == 0) {
                                                        if ((flags & 0x40000) == 0) {
                                                            flags &= 0x544eccb6;
                                                            state = 3;
                                                            continue;
                                                        }
                                                        if ((flags & 0x200000) == 0) {
                                                            if ((flags & 0x7fffffff) != 0) {
                                                                if ((flags & 0x200000) != 0) {
                                                                    flags &= 0x57ba0d8f;
                                                                    state = 0;
                                                                    continue;
                                                                }
                                                                if ((flags & 0x800) != 0) {
                                                                    flags &= 0xe7dfae1c;
                                                                    // This form does not use the sampler argument of
                                                                    // sampleCurve or the window bounds; it takes
                                                                    // CurveSampler.current() and a third argument of
                                                                    // 0.0.
                                                                    InterpolationSearch.wrap(CurveSampler.current(),
                                                                            value, 0.0);
                                                                    break;
                                                                }
                                                                continue l6;
                                                            }
                                                            state = 1;
                                                            continue;
                                                        }
                                                        state = 2;
                                                        continue;
                                                    }
                                                    state = 4;
                                                    continue;
                                                }
                                                state = 5;
                                                continue;
                                            }
                                            state = 6;
                                            continue;
                                        }
                                        state = 8;
                                        continue;
                                    // State 8 handles the ACTIVE step and the index-1 step: it
                                    // sets nextStart from end and leaves l7 directly, so the start
                                    // + 1 code after the switch is skipped.
                                    default:
                                        if ((flags & 0x8000) != 0) {
                                            if ((flags & 0x100) == 0) {
                                                if ((flags & 0x10000) != 0) {
                                                    if ((flags & 0x10000) != 0) {
                                                        if ((flags & 0x40000) == 0) {
                                                            flags &= 0x5ad3d3b4;
                                                            state = 3;
                                                            continue;
                                                        }
                                                        if ((flags & 0x400) != 0) {
                                                            if ((flags & 0x10) != 0) {
                                                                if ((flags & 0x40000) != 0) {
                                                                    if ((flags & 0x40000000) == 0) {
                                                                        flags &= 0x642b041;
                                                                        continue l6;
                                                                    }
                                                                    flags &= 0xed8ddc9c;
                                                                    // 0x61 & 0x1119 is 1, so the next start is end + 1
                                                                    // and the walk jumps past the whole window. In
                                                                    // ACTIVE this makes start grow by floor(tolerance)
                                                                    // per pass, for example by 2 for tolerance 2.5.
                                                                    nextStart = end + (0x61 & 0x1119);
                                                                    break l7;
                                                                }
                                                                state = 0;
                                                                continue;
                                                            }
                                                            state = 1;
                                                            continue;
                                                        }
                                                        state = 2;
                                                        continue;
                                                    }
                                                    state = 4;
                                                    continue;
                                                }
                                                state = 5;
                                                continue;
                                            }
                                            state = 6;
                                            continue;
                                        }
                                        state = 7;
                                        continue;
                                }
                                // In ACTIVE the step always goes through state 8 to end + 1,
                                // whether or not the pass made a wrap call.
                                if (InterpolationSearch.phase == Phase.ACTIVE) {
                                    state = 8;
                                    continue;
                                }
                                // Outside ACTIVE with index 0, start moves one sample on for the
                                // next pass. A nonzero index goes to state 8 and advances to
                                // end + 1.
                                nextStart = start + 1;
                                if (index == 0) {
                                    break;
                                }
                                state = 8;
                            }
                            // This mask also leaves 0xc0058c18 unchanged; start then takes
                            // nextStart for the next pass.
                            flags &= 0xe21fed9c;
                            start = nextStart;
                            // 0x4403 ^ 0x4402 is 1, so another pass runs while the new start is at
                            // most count - 1. With count 4 and steps of one, starts 0 to 3 are
                            // each visited once, and after start 3 the value 4 sets pending so
                            // that l4 returns.
                            if (nextStart <= count - (0x4403 ^ 0x4402)) {
                                break;
                            }
                            pending = 1;
                            continue l4;
                        }
                    }
                }
            }
        }
    }
}
