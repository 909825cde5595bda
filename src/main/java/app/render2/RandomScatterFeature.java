/*
 * Produces scatter positions for a feature and walks the shared sample data in ranges. The
 * Bounds-typed generatePositions compares a noise sample at the origin with bounds.threshold to
 * choose how many candidates to make. It then lazily builds that many random columns in the 16 by
 * 16 block starting at the origin, each with a random height below twice a value read from the
 * RenderContext; the FeatureConfig override only casts its config and delegates. fillColumns reads
 * the static InterpolationSearch state (tolerance, phase, mode) along with SampleTable.points and
 * CurveSampler.count(), splits the samples into ranges starting at lo, and passes each range and a
 * computed bound to one of the InterpolationSearch.wrap overloads. Its flag word never changes
 * which branch a bit test takes, so only phase, mode and how each range compares with the first
 * sample steer it.
 */
package app.render2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.serialization.Codec;

import java.util.Objects;
import java.util.Random;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import app.pathing.BlockPos;

import app.codec2.FeatureConfig;

import ai.patrol.ChunkGenerator;

import app.curve15.Kind;

import app4.SampleTable;
import app4.BaseFeature;

import app.geom.CurveFlattener;

import app6.RenderContext;
import app.curve2.Feature;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.model.Bounds;

/**
 * Declares no fields, so every result depends only on the arguments and on the static state of
 * InterpolationSearch, SampleTable and CurveSampler.
 */
public class RandomScatterFeature extends Feature {
    /**
     * Passes the codec to Feature; nothing after the super call changes object state.
     */
    public RandomScatterFeature(Codec codec) {
        super(codec);
        // The constant test 14 != 0 holds, so the first pass reaches the break after the seed
        // assignment and the constructor returns.
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    loopA: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            loopB: while (true) {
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
                                                continue loopB;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break loopA;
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
                int seed = 1765979939;
                break;
            }
        }
    }

    /**
     * Returns a lazy stream: random is not drawn from until a terminal operation pulls elements,
     * so draws happen in consumption order and interleave with any other use of the same Random at
     * that time. Each element takes two draws for x and z, and a third for y only when its span is
     * positive, so a column without room still consumes two values. The stream holds at most limit
     * positions.
     */
    public java.util.stream.Stream<BlockPos> generatePositions(
            RenderContext context,
            ChunkGenerator generator,
            Random random,
            Bounds bounds,
            BlockPos origin) {
        // As in the constructor, the loop body runs once and always leaves through the return of
        // the stream built below.
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    loopA: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            loopB: while (true) {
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
                                                continue loopB;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break loopA;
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
                int flags = 0x9d8c98c8 & 0xbedd5219;
                // The noise is sampled at the origin scaled by 1/200, so origin (400, -200) is
                // sampled at (2.0, -1.0). The third argument is false because every bit of 0x364a
                // is also set in 0x374a. A NaN sample fails the < test and so also takes the large
                // count.
                int limit;
                // A noise value at or above the threshold selects the large count.
                if (!(BaseFeature.Geometry.sample(origin.getX()
                        / 200.0, origin.getZ() / 200.0, (0x364a & ~0x374a) != 0)
                        < bounds.threshold)) {
                    flags &= 0xd78eb84a;
                    // largeLimit and smallLimit are used as given; a zero or negative limit makes
                    // IntStream.range empty, so the stream yields no positions at all.
                    limit = bounds.largeLimit;
                } else {
                    limit = bounds.smallLimit;
                }
                int masked = flags & 0x4fcf40fc;
                int end = limit;
                // 0x6c3 & ~0x6c3 is 0, so the indices run from 0 to end - 1 and only set how many
                // candidates are tried; the lambda never reads index.
                return IntStream.range(0x6c3 & ~0x6c3, end).mapToObj(index -> {
                    // Each element runs this body once and returns from its first pass.
                    while (true) {
                        if (14 != 0) {
                            if (2 == 0) {
                                loopC: while (true) {
                                    System.out.println("#0");
                                    if (2 != 0) {
                                        loopD: while (true) {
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
                                                            continue loopD;
                                                        }
                                                        while (true) {
                                                            System.out.println("#4");
                                                            if (2 != 0) {
                                                                System.out.println("#5");
                                                                if (2 != 0) {
                                                                    break loopC;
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
                            int base = 0xde93b698 & 0xdffbf05c;
                            // x and z each get an offset of 0..15 from the origin, drawn x first
                            // and then z; with origin (32, 48) the column lies in x 32..47 and z
                            // 48..63. Changing this draw order changes which positions a given
                            // seed produces.
                            int x = random.nextInt(16) + origin.getX();
                            int z = random.nextInt(16) + origin.getZ();
                            // The doubled value at (x, z) bounds the random y; non-positive values give no position.
                            int span = context.offsetPosition(Kind.DEFAULT,
                                    x, z) * (0x4383 & 0x26);
                            BlockPos pos;
                            // 0x4383 & 0x26 is 2. Random.nextInt throws IllegalArgumentException
                            // for a bound of zero or less, so this test also guards the call. With
                            // offsetPosition returning 64, span is 128 and y falls in 0..127. A
                            // value above Integer.MAX_VALUE / 2 overflows to a negative span and
                            // takes the null branch.
                            if (span > 0) {
                                int tmp = base & 0xbeb3ff1f;
                                pos = new BlockPos(x,
                                        random.nextInt(span), z);
                            } else {
                                // Null marks a column without room; the filter on the stream drops
                                // it, which is why fewer than limit positions can come out.
                                pos = null;
                            }
                            return pos;
                        }
                    }
                }).filter(Objects::nonNull);
            }
        }
    }

    /**
     * Accepts any FeatureConfig but casts it to Bounds, so a config of another type fails with
     * ClassCastException before any position is made. A null config passes the cast and fails with
     * NullPointerException once bounds.threshold is read, after the noise sample. The raw Stream
     * it returns carries BlockPos elements.
     */
    @Override
    public java.util.stream.Stream generatePositions(RenderContext context, ChunkGenerator generator,
            Random random,
            FeatureConfig config,
            BlockPos origin) {
        // The body runs once and ends in the delegating return.
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    loopA: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            loopB: while (true) {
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
                                                continue loopB;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break loopA;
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
                int flags = 0x78782da6 & 0xde7c69a6;
                return generatePositions(context, generator, random,
                        (Bounds) config, origin);
            }
        }
    }

    /**
     * Walks SampleTable.points in ranges and hands each range to InterpolationSearch.wrap. lo is
     * where the current range starts and cursor is its last index. After each range lo becomes
     * either lo + 1 or cursor + 1, and the method returns once lo passes count - 1. With tolerance
     * exactly 0.0 it instead calls wrap(this, path) once and returns. path reaches wrap only in
     * that call and in the four-argument call of case 6.
     */
    @Override
    public void fillColumns(CurveSampler path,
            CurveFlattener flattener) {
        // This loop runs its body once; the only normal exit from the method is the return inside
        // searchLoop.
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    loopA: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            loopB: while (true) {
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
                                                continue loopB;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break loopA;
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
                // flags starts as 0x202a8815: bits 0x1, 0x10, 0x8000, 0x20000, 0x80000, 0x200000
                // and 0x20000000 are set, and 0x1000, 0x10000, 0x40000 and 0x100000 are clear.
                // Each AND the walk reaches keeps that pattern, and an AND can never set a bit, so
                // every bit test below takes the same branch each time. Which cases run therefore
                // depends only on phase, mode, cursor, count, idx and one sample comparison.
                int flags = 0x60aaeadf & 0xb86e8815;
                int pending;
                // The comparison is exact: 0.0 and -0.0 both count as zero and take the wrap(this,
                // path) branch, while NaN or any tiny nonzero tolerance starts the range walk.
                if (InterpolationSearch.tolerance != 0.0) {
                    pending = 0;
                } else {
                    InterpolationSearch.wrap(this, path);
                    // With pending set and bit 0x200000 set in flags, the first pass of searchLoop
                    // returns at once, so no range is walked.
                    pending = 1;
                }
                // searchLoop is only re-entered to finish: every time pending is set, the test
                // below returns.
                searchLoop: while (true) {
                    if (pending != 0) {
                        if ((flags & 0x200000) != 0) {
                            int lo = flags & 0xe36edfd3;
                            return;
                        }
                        pending = 0;
                        continue;
                    }
                    // Bit 0x20000000 is set, so this block runs and fixes lo, count and first
                    // before the per-range loop starts.
                    if ((flags & 0x20000000) != 0) {
                        flags &= 0xfd2ee911;
                        // Every bit of 0x219a is also in 0x73bb, so lo starts at sample 0.
                        int lo = 0x219a & ~0x73bb;
                        // count is read once here; the range limits below keep this value even if
                        // the wrap calls change what CurveSampler.count() returns.
                        int count = CurveSampler.count();
                        // 0x4f12 & ~0x6f12 is 0, so first is sample 0 and serves as the reference
                        // for every range. points must hold at least one element, or this read
                        // throws ArrayIndexOutOfBoundsException before any range is checked.
                        double first = SampleTable.points[0x4f12 & ~0x6f12];
                        // Called once per walk, after first is read and before the first range.
                        Profiler.mark();
                        // One pass per range; a pass ends by breaking out of stateLoop when the
                        // next lo is still within count - 1, and otherwise goes back to
                        // searchLoop, which returns.
                        while (true) {
                            // probe stays 0.0 only in ACTIVE when cursor is at or past count, and
                            // that range goes to case 0, which never reads probe.
                            double probe = 0.0;
                            int idx;
                            double bound;
                            int cursor;
                            // Outside ACTIVE the end of the range is found by scanning; in ACTIVE
                            // it comes from the tolerance. phase is read afresh on every pass.
                            if (InterpolationSearch.phase != Phase.ACTIVE) {
                                int mask = flags & 0x313fa035;
                                // probe lies a thousandth of the tolerance below first; with first
                                // 5.0 and tolerance 2.0 it is 4.998. Mode START later uses probe
                                // as the bound, and modes other than START and CURRENT use its
                                // midpoint with first.
                                probe = first - InterpolationSearch.tolerance * 0.001;
                                idx = lo;
                                while (true) {
                                    // Both constants are 1, so the scan stops at count - 1 or at
                                    // the last index whose next sample is not below first. The
                                    // short-circuit keeps points[idx + 1] inside 0..count-1. With
                                    // points 5, 3, 4, 6 and lo 0, idx moves 0, 1, 2 and stops at 2
                                    // because 6 is not below 5. A NaN sample also stops the scan.
                                    if (idx >= count - (0xffff8310 ^ 0xffff8311)
                                            || !(SampleTable.points[idx + (0x93 & 0xa0d)]
                                            < first)) {
                                        flags = mask & 0x357fe7d3;
                                        // Outside ACTIVE the bound starts at first itself; cases 1
                                        // and 2 may lower it toward probe.
                                        bound = first;
                                        cursor = idx;
                                        break;
                                    }
                                    idx++;
                                }
                            } else {
                                // 0x4901 & 0x1209 is 1, so cursor is lo +
                                // MathUtil.round(tolerance) - 1. If that rounding gives 4 and lo
                                // is 0, the range is samples 0..3 and probe becomes points[3].
                                idx = MathUtil.round(InterpolationSearch.tolerance) + lo - (0x4901 & 0x1209);
                                // In ACTIVE the starting bound is the sample at lo rather than
                                // first.
                                double value = SampleTable.points[lo];
                                bound = value;
                                cursor = idx;
                                // When cursor is at or past count, probe is not read; case 0 then
                                // makes no wrap call, and nextLo becomes cursor + 1, which ends
                                // the walk.
                                if (idx < count) {
                                    probe = SampleTable.points[idx];
                                    cursor = idx;
                                    bound = value;
                                }
                            }
                            // Flag-driven dispatch; the flags decide which state handles the current range.
                            stateLoop: while (true) {
                                // tmp holds the next case number. The switch below moves between
                                // cases by setting tmp and continuing switchLoop, and case number
                                // 8 is handled by the default label.
                                int tmp;
                                if ((flags & 1) == 0) {
                                    flags &= 0x255b50ba;
                                    tmp = 8;
                                } else if ((flags & 0x20000000) != 0) {
                                    if ((flags & 0x20000) != 0) {
                                        if ((flags & 0x10) == 0) {
                                            flags &= 0xf5d0401e;
                                            tmp = 5;
                                        } else if ((flags & 0x8000) == 0) {
                                            flags &= 0xbe33abac;
                                            tmp = 4;
                                        } else if ((flags & 0x8000) != 0) {
                                            if ((flags & 0x100000) != 0) {
                                                flags &= 0xd2f9d931;
                                                tmp = 2;
                                            } else if ((flags & 0x10000) != 0) {
                                                flags &= 0xd9358e8d;
                                                tmp = 1;
                                            } else if ((flags & 0x20000000) != 0) {
                                                // The branch reached for every range: a cursor at or
                                                // past count goes to case 0, a mode other than
                                                // CURRENT goes to case 1 to adjust the bound, and
                                                // CURRENT goes straight to case 3 with the bound
                                                // unchanged.
                                                flags &= 0x636eea3d;
                                                if (cursor >= count) {
                                                    tmp = 0;
                                                } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                                    tmp = 1;
                                                } else {
                                                    tmp = 3;
                                                }
                                            } else {
                                                tmp = 0;
                                            }
                                        } else {
                                            tmp = 3;
                                        }
                                    } else {
                                        tmp = 6;
                                    }
                                } else {
                                    tmp = 7;
                                }
                                // Set only by the default case or by the code after the switch; it
                                // becomes the next lo.
                                int nextLo;
                                // With the flag pattern held here, the cases run as a short chain:
                                // 1 goes to 2 or 3, 2 to 3, 3 to 4 or 5, 4 to 5, and 5 to 6 or 7.
                                // Cases 0, 6 and 7 leave the switch statement, and case 8 sets
                                // nextLo and leaves switchLoop.
                                switchLoop: while (true) {
                                    switch (tmp) {
                                        // Reached only when cursor is at or past count; no range
                                        // is handed to wrap.
                                        case 0:
                                            if ((flags & 0x20000) == 0) {
                                                flags &= 0xc8e04e37;
                                                tmp = 8;
                                                continue;
                                            }
                                            if ((flags & 0x10) != 0) {
                                                if ((flags & 0x20000) == 0) {
                                                    flags &= 0x658056e3;
                                                    tmp = 6;
                                                    continue;
                                                }
                                                if ((flags & 0x40000) != 0) {
                                                    flags &= 0x6de4f3bd;
                                                    tmp = 5;
                                                    continue;
                                                }
                                                if ((flags & 0x8000) == 0) {
                                                    flags &= 0x1a6ec2ab;
                                                    tmp = 4;
                                                    continue;
                                                }
                                                if ((flags & 0x80000) == 0) {
                                                    flags &= 0xf5e7ba1f;
                                                    tmp = 3;
                                                    continue;
                                                }
                                                if ((flags & 0x40000) == 0) {
                                                    if ((flags & 0x20000) != 0) {
                                                        if ((flags & 1) != 0) {
                                                            flags &= 0xf7ea9bf3;
                                                            // 0x6780 & ~0x6780 is 0. Outside ACTIVE, that moves
                                                            // lo one sample on, which ends the call when count is 0.
                                                            idx = 0x6780 & ~0x6780;
                                                            break;
                                                        }
                                                        continue stateLoop;
                                                    }
                                                    tmp = 1;
                                                    continue;
                                                }
                                                tmp = 2;
                                                continue;
                                            }
                                            tmp = 7;
                                            continue;
                                        // Mode START replaces the bound with probe and goes on to
                                        // case 3; any other mode goes to case 2 for a midpoint.
                                        // With probe 4.998, START gives a bound of 4.998.
                                        case 1:
                                            if ((flags & 0x20000000) == 0) {
                                                flags &= 0x5b7fcc52;
                                                tmp = 8;
                                                continue;
                                            }
                                            if ((flags & 0x10000) == 0) {
                                                if ((flags & 0x80000) != 0) {
                                                    if ((flags & 0x10000) == 0) {
                                                        if ((flags & 0x20000) != 0) {
                                                            if ((flags & 0x80000) != 0) {
                                                                if ((flags & 0x8000) == 0) {
                                                                    flags &= 0x44c09159;
                                                                    tmp = 2;
                                                                    continue;
                                                                }
                                                                if ((flags & 1) != 0) {
                                                                    if ((flags & 0x10) == 0) {
                                                                        flags &= 0x6456eb18;
                                                                        continue stateLoop;
                                                                    }
                                                                    flags &= 0xabbb941b;
                                                                    if (InterpolationSearch.mode != Mode.START) {
                                                                        tmp = 2;
                                                                        continue;
                                                                    }
                                                                    bound = probe;
                                                                    tmp = 3;
                                                                    continue;
                                                                }
                                                                tmp = 0;
                                                                continue;
                                                            }
                                                            tmp = 3;
                                                            continue;
                                                        }
                                                        tmp = 4;
                                                        continue;
                                                    }
                                                    tmp = 5;
                                                    continue;
                                                }
                                                tmp = 6;
                                                continue;
                                            }
                                            tmp = 7;
                                            continue;
                                        // Sets bound to the average of probe and the current
                                        // bound, then runs case 3. Outside ACTIVE with first 5.0
                                        // and tolerance 2.0 this gives 0.5 * (4.998 + 5.0) =
                                        // 4.999; in ACTIVE it is the midpoint of points[lo] and
                                        // points[cursor].
                                        case 2:
                                            if ((flags & 0x7fffffff) == 0) {
                                                flags &= 0x6ab57b84;
                                                tmp = 8;
                                                continue;
                                            }
                                            if ((flags & 0x20000000) == 0) {
                                                flags &= 0x62a38603;
                                                tmp = 7;
                                                continue;
                                            }
                                            if ((flags & 0x7fffffff) == 0) {
                                                flags &= 0xa1d7ad4c;
                                                tmp = 6;
                                                continue;
                                            }
                                            if ((flags & 0x8000) == 0) {
                                                flags &= 0x645fd570;
                                                tmp = 5;
                                                continue;
                                            }
                                            if ((flags & 0x80000) != 0) {
                                                if ((flags & 0x20000000) == 0) {
                                                    flags &= 0xe4febcce;
                                                    tmp = 3;
                                                    continue;
                                                }
                                                if ((flags & 0x10) == 0) {
                                                    flags &= 0x2e03a26c;
                                                    tmp = 1;
                                                    continue;
                                                }
                                                if ((flags & 0x100000) != 0) {
                                                    flags &= 0xc43f17c2;
                                                    tmp = 0;
                                                    continue;
                                                }
                                                if ((flags & 0x7fffffff) == 0) {
                                                    flags &= 0xf87a6e66;
                                                    continue stateLoop;
                                                }
                                                flags &= 0x2aeea7ff;
                                                bound = 0.5 * (probe + bound);
                                                tmp = 3;
                                                continue;
                                            }
                                            tmp = 4;
                                            continue;
                                        // Decides whether the range is handed over with its own
                                        // index span. Only when phase is PENDING and the sample at
                                        // lo is below first does idx become 1, which leads through
                                        // case 5 to case 6; every other range, including every
                                        // ACTIVE one, goes through case 4.
                                        case 3:
                                            if ((flags & 0x40000) == 0) {
                                                if ((flags & 0x20000000) == 0) {
                                                    flags &= 0x482e4d77;
                                                    tmp = 7;
                                                    continue;
                                                }
                                                if ((flags & 0x10) == 0) {
                                                    flags &= 0xd66be55e;
                                                    tmp = 6;
                                                    continue;
                                                }
                                                if ((flags & 0x40000) == 0) {
                                                    if ((flags & 0x20000) != 0) {
                                                        if ((flags & 0x8000) == 0) {
                                                            flags &= 0x77fd5aca;
                                                            tmp = 2;
                                                            continue;
                                                        }
                                                        if ((flags & 0x10) == 0) {
                                                            flags &= 0xb8840499;
                                                            tmp = 1;
                                                            continue;
                                                        }
                                                        if ((flags & 0x10) != 0) {
                                                            if ((flags & 0x200000) != 0) {
                                                                flags &= 0xb6afa333;
                                                                // With lo 0, points[0] < first is false for any
                                                                // non-NaN sample, so the first range of a PENDING
                                                                // walk always goes to case 4.
                                                                if (InterpolationSearch.phase != Phase.PENDING
                                                                        || !(SampleTable.points[lo]
                                                                        < first)) {
                                                                    tmp = 4;
                                                                    continue;
                                                                }
                                                                // 0x6a3 & 0x55 is 1; a nonzero idx later sends the
                                                                // range to case 6 and makes lo jump to cursor + 1.
                                                                idx = 0x6a3 & 0x55;
                                                                tmp = 5;
                                                                continue;
                                                            }
                                                            continue stateLoop;
                                                        }
                                                        tmp = 0;
                                                        continue;
                                                    }
                                                    tmp = 4;
                                                    continue;
                                                }
                                                tmp = 5;
                                                continue;
                                            }
                                            tmp = 8;
                                            continue;
                                        // Clears idx so that, outside ACTIVE, the range goes to
                                        // case 7 and lo moves one sample on.
                                        case 4:
                                            if ((flags & 0x1000) == 0) {
                                                if ((flags & 1) != 0) {
                                                    if ((flags & 0x8000) != 0) {
                                                        if ((flags & 0x8000) == 0) {
                                                            flags &= 0x9268eae5;
                                                            tmp = 5;
                                                            continue;
                                                        }
                                                        if ((flags & 0x8000) == 0) {
                                                            flags &= 0xb7524d79;
                                                            tmp = 3;
                                                            continue;
                                                        }
                                                        if ((flags & 0x40000) != 0) {
                                                            flags &= 0x4119c2ec;
                                                            tmp = 2;
                                                            continue;
                                                        }
                                                        if ((flags & 0x40000) == 0) {
                                                            if ((flags & 0x20000) != 0) {
                                                                if ((flags & 0x20000000) != 0) {
                                                                    flags &= 0xb7abef99;
                                                                    // Every bit of 0x2ca1 is also in 0x3cb1, so idx
                                                                    // becomes 0.
                                                                    idx = 0x2ca1 & ~0x3cb1;
                                                                    tmp = 5;
                                                                    continue;
                                                                }
                                                                continue stateLoop;
                                                            }
                                                            tmp = 0;
                                                            continue;
                                                        }
                                                        tmp = 1;
                                                        continue;
                                                    }
                                                    tmp = 6;
                                                    continue;
                                                }
                                                tmp = 7;
                                                continue;
                                            }
                                            tmp = 8;
                                            continue;
                                        // Routes to case 6 when phase is ACTIVE or idx is nonzero,
                                        // and to case 7 otherwise. phase is read again here, so a
                                        // change made by an earlier wrap call counts.
                                        case 5:
                                            if ((flags & 0x200000) != 0) {
                                                if ((flags & 1) != 0) {
                                                    if ((flags & 0x200000) == 0) {
                                                        flags &= 0xa89a9543;
                                                        tmp = 6;
                                                        continue;
                                                    }
                                                    if ((flags & 0x8000) == 0) {
                                                        flags &= 0x4cdca815;
                                                        tmp = 4;
                                                        continue;
                                                    }
                                                    if ((flags & 0x10000) != 0) {
                                                        flags &= 0x330dc176;
                                                        tmp = 3;
                                                        continue;
                                                    }
                                                    if ((flags & 0x10) == 0) {
                                                        flags &= 0x4695845;
                                                        tmp = 2;
                                                        continue;
                                                    }
                                                    if ((flags & 1) == 0) {
                                                        flags &= 0x4f5c0916;
                                                        tmp = 1;
                                                        continue;
                                                    }
                                                    if ((flags & 0x200000) == 0) {
                                                        flags &= 0x32e9b253;
                                                        tmp = 0;
                                                        continue;
                                                    }
                                                    if ((flags & 0x40000) != 0) {
                                                        flags &= 0x99ddc3a;
                                                        continue stateLoop;
                                                    }
                                                    flags &= 0x2bbbd05b;
                                                    if (InterpolationSearch.phase == Phase.ACTIVE || idx != 0) {
                                                        tmp = 6;
                                                        continue;
                                                    }
                                                    tmp = 7;
                                                    continue;
                                                }
                                                tmp = 7;
                                                continue;
                                            }
                                            tmp = 8;
                                            continue;
                                        // Passes path, the bound and the whole span lo..cursor to
                                        // wrap. The plain break leaves only the switch statement,
                                        // so the code after it chooses nextLo.
                                        case 6:
                                            if ((flags & 0x80000) == 0) {
                                                flags &= 0xc690ee04;
                                                tmp = 8;
                                                continue;
                                            }
                                            if ((flags & 0x10000) != 0) {
                                                flags &= 0xdb960b01;
                                                tmp = 7;
                                                continue;
                                            }
                                            if ((flags & 1) == 0) {
                                                flags &= 0x69ff7055;
                                                tmp = 5;
                                                continue;
                                            }
                                            if ((flags & 0x10) != 0) {
                                                if ((flags & 0x200000) == 0) {
                                                    flags &= 0x8f860ba;
                                                    tmp = 3;
                                                    continue;
                                                }
                                                if ((flags & 0x100000) != 0) {
                                                    flags &= 0x7b9ae9c5;
                                                    tmp = 2;
                                                    continue;
                                                }
                                                if ((flags & 1) != 0) {
                                                    if ((flags & 0x20000000) == 0) {
                                                        flags &= 0xe21ff86a;
                                                        tmp = 0;
                                                        continue;
                                                    }
                                                    if ((flags & 0x80000) == 0) {
                                                        flags &= 0xc70ca84f;
                                                        continue stateLoop;
                                                    }
                                                    flags &= 0xfafacddd;
                                                    // With phase ACTIVE, mode START, lo 0 and a rounded
                                                    // tolerance of 4, this is wrap(path, points[3], 0,
                                                    // 3), and the next range starts at 4.
                                                    InterpolationSearch.wrap(path,
                                                            bound, lo, cursor);
                                                    break;
                                                }
                                                tmp = 1;
                                                continue;
                                            }
                                            tmp = 4;
                                            continue;
                                        // Reached only when phase was not ACTIVE and idx is 0;
                                        // only the bound is passed on, not the span lo..cursor.
                                        case 7:
                                            if ((flags & 0x10000) != 0) {
                                                flags &= 0xcb9cfb9a;
                                                tmp = 8;
                                                continue;
                                            }
                                            if ((flags & 0x1000) == 0) {
                                                if ((flags & 0x8000) == 0) {
                                                    flags &= 0x64ce44ed;
                                                    tmp = 5;
                                                    continue;
                                                }
                                                if ((flags & 0x20000) != 0) {
                                                    if ((flags & 0x80000) != 0) {
                                                        if ((flags & 0x80000) != 0) {
                                                            if ((flags & 0x1000) != 0) {
                                                                flags &= 0x81b0d282;
                                                                tmp = 1;
                                                                continue;
                                                            }
                                                            if ((flags & 1) != 0) {
                                                                if ((flags & 0x200000) != 0) {
                                                                    flags &= 0xed3bcc15;
                                                                    // After this call, lo moves one sample on. The next
                                                                    // pass re-reads phase, mode and tolerance.
                                                                    InterpolationSearch.wrap(CurveSampler.current(),
                                                                            bound, 0.0);
                                                                    break;
                                                                }
                                                                continue stateLoop;
                                                            }
                                                            tmp = 0;
                                                            continue;
                                                        }
                                                        tmp = 2;
                                                        continue;
                                                    }
                                                    tmp = 3;
                                                    continue;
                                                }
                                                tmp = 4;
                                                continue;
                                            }
                                            tmp = 6;
                                            continue;
                                        // Sets nextLo to one past cursor, so the next range starts
                                        // right after the one just handled; in ACTIVE this moves
                                        // lo on by the rounded tolerance. 0x101 & 0x5225 is 1.
                                        default:
                                            if ((flags & 0x20000) == 0) {
                                                flags &= 0xa21122b0;
                                                tmp = 7;
                                                continue;
                                            }
                                            if ((flags & 0x200000) == 0) {
                                                flags &= 0xc4fa33ea;
                                                tmp = 6;
                                                continue;
                                            }
                                            if ((flags & 0x1000) == 0) {
                                                if ((flags & 0x7fffffff) == 0) {
                                                    flags &= 0x2e064834;
                                                    tmp = 4;
                                                    continue;
                                                }
                                                if ((flags & 0x200000) == 0) {
                                                    flags &= 0x759a8896;
                                                    tmp = 3;
                                                    continue;
                                                }
                                                if ((flags & 0x10) == 0) {
                                                    flags &= 0x555069ba;
                                                    tmp = 2;
                                                    continue;
                                                }
                                                if ((flags & 0x7fffffff) != 0) {
                                                    if ((flags & 0x200000) != 0) {
                                                        if ((flags & 1) != 0) {
                                                            flags &= 0xb52ebb79;
                                                            nextLo = cursor + (0x101 & 0x5225);
                                                            break switchLoop;
                                                        }
                                                        continue stateLoop;
                                                    }
                                                    tmp = 0;
                                                    continue;
                                                }
                                                tmp = 1;
                                                continue;
                                            }
                                            tmp = 5;
                                            continue;
                                    }
                                    // phase is read after any wrap call, so a wrap that switches
                                    // phase to ACTIVE makes this range move on to cursor + 1
                                    // instead of lo + 1.
                                    if (InterpolationSearch.phase == Phase.ACTIVE) {
                                        tmp = 8;
                                        continue;
                                    }
                                    // Outside ACTIVE with idx 0, lo moves one sample on.
                                    nextLo = lo + 1;
                                    // A nonzero idx, set to 1 in case 3, goes on to case 8, so a
                                    // PENDING range whose start was below first is skipped as a
                                    // whole. With points 5, 3, 4, 6, lo 1 and cursor 2, lo moves
                                    // on to 3.
                                    if (idx == 0) {
                                        break;
                                    }
                                    tmp = 8;
                                }
                                // The mask keeps every bit that the tests above check.
                                flags &= 0x632bda15;
                                lo = nextLo;
                                // 1 & 0x4205 is 1, so another range runs only while nextLo is at
                                // most count - 1; with count 4, the walk ends when lo would become
                                // 4. lo is already updated, so the next scan starts at nextLo.
                                if (nextLo <= count - (1 & 0x4205)) {
                                    break;
                                }
                                // Past the last sample, pending sends control to the top of
                                // searchLoop, where the set bit 0x200000 returns.
                                pending = 1;
                                continue searchLoop;
                            }
                        }
                    }
                    pending = 1;
                }
            }
        }
    }
}
