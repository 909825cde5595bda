package timeline;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve.fit.PointTransform;

import app.curve10.Shape2;

import app3.PointMapper;

import app4.SampleTable;

import app.geom.Point2D;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Maps points through the wrapped PointMapper for PointTransform. flattenCurve separately walks
 * SampleTable.points and emits values through InterpolationSearch. It reads speed, phase and mode
 * from static fields of InterpolationSearch, and re-reads them on every pass rather than taking
 * them as arguments.
 */
public final class CurveFlattener implements PointTransform {
    private static String[] stringCache;
    /**
     * Set once by the constructor and used only by transform. A null mapper is accepted here and
     * fails only when transform calls into it.
     */
    public final PointMapper source;
    static {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    l2: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l3: while (true) {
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
                                                continue l3;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l2;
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
                int x = 0xada870db;
                x = x & 0xe15f32aa;
                break;
            }
        }
    }


    /**
     * Stores the mapper without checking it, so a null source surfaces as a NullPointerException
     * on the first transform call.
     */
    public CurveFlattener(PointMapper source) {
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
                int value = 1839516380;
                this.source = source;
                return;
            }
        }
    }


    /**
     * Each call returns a new two-element array holding the point shifted by the bounds the mapper
     * reports for it. Writing into a returned array therefore never affects later results.
     */
    @Override
    public float[] transform(Shape2 shape, float x, float y) {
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
                int flags = 0xe803206b;
                flags = flags & 0xad9ab0ff;
                // Only the effect of this call counts; the normalized point is discarded. It runs
                // before mapBounds, so anything it changes is in place before the bounds are
                // taken.
                source.mapPoint(shape, x, y).normalize();
                Point2D bounds = source.mapBounds(shape, x, y);
                // 0x1a82 & 0xe is 2, and the two index expressions below evaluate to 0 and 1, so
                // slot 0 holds x and slot 1 holds y. Example: bounds (3, 4) at x = 10, y = 20
                // gives {13, 24}.
                float[] result = new float[0x1a82 & 0xe];
                result[~0x61c6 & 0x61c4] = bounds.x + x;
                result[0xffff8288 ^ 0xffff8289] = bounds.y + y;
                return result;
            }
        }
    }


    // Walks the sample table segment by segment and emits one value per segment.
    public void flattenCurve(CurveSampler sampler, app.geom.CurveFlattener context) {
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
                // Every operation on flags is an AND, so bits are only ever cleared. The start
                // value has bits 17, 20, 22, 23, 26 and 27 set and bits 4, 15 and 25 clear, and
                // every mask applied on the paths that run keeps that first group. Each bit test
                // in this method therefore resolves the same way on every pass, and changing any
                // constant applied to flags can reroute the walk.
                int flags;
                flags = 0x1cd659ac & 0x1cdbdb5c;
                boolean skip;
                // With a zero speed the walk does not happen. emit is called once with this
                // flattener and the sampler, and the skip branch below returns before SampleTable
                // is read.
                if (InterpolationSearch.tolerance != 0) {
                    skip = false;
                } else {
                    InterpolationSearch.wrap(this, sampler);
                    skip = true;
                }
                l4: while (true) {
                    if (skip) {
                        // flags is never zero here, so this branch always returns. It is the only
                        // exit, both for the zero-speed case and for running past the last sample.
                        if ((flags & 2147483647) == 0) {
                            flags = flags & 0xceedfbec;
                            skip = false;
                            continue;
                        }
                        int value = flags & 0x2ed37012;
                        return;
                    }
                    // Bit 23 is set in the start value, so a nonzero speed always falls through to
                    // the walk.
                    if ((flags & 8388608) == 0) {
                        flags = flags & 0xb0bb699a;
                        skip = true;
                        continue;
                    }
                    flags = flags & 0x8effb6dc;
                    // index starts at 0, and the reference time elapsed is the first sample
                    // because 0x2e1c & ~0x2f5c is also 0. points must hold at least one entry even
                    // when count is zero. It must also be at least count long, because the walk
                    // reads up to points[count - 1].
                    int index = 0x40dc & ~0x40dc;
                    int count = CurveSampler.count();
                    double elapsed = SampleTable.points[0x2e1c & ~0x2f5c];
                    // Runs once per walk, before the first segment, not once per segment.
                    Profiler.mark();
                    while (true) {
                        double before = 0;
                        double after;
                        int current;
                        int next;
                        double now;
                        // Each pass finds a segment end, current, and a value, now, for the
                        // segment that starts at index. Outside ACTIVE the end is found by
                        // scanning forward against elapsed. In ACTIVE it is a fixed stride taken
                        // from speed.
                        if (InterpolationSearch.phase != Phase.ACTIVE) {
                            int scan;
                            scan = flags & 0x9ddf816c;
                            // before lies speed thousandths below elapsed. With a first sample of
                            // 5.0 and speed 500 it is 4.5.
                            before = elapsed - InterpolationSearch.tolerance * 0.001;
                            next = index;
                            while (true) {
                                // The scan stops on the last sample (count - 1) or on the first
                                // position whose following sample is not below elapsed. Example:
                                // points {5, 1, 2, 7}, count 4, index 0 gives elapsed 5 and stops
                                // at 2. When count is 1 or less it stops at index without reading
                                // anything.
                                if (next >= count - (0x880 ^ 0x881)) {
                                } else if (SampleTable.points[next + (0x15 & 0x1601)] < elapsed) {
                                    next++;
                                    continue;
                                } else {
                                }
                                flags = scan & 0x5cfa0439;
                                now = elapsed;
                                current = next;
                                break;
                            }
                        } else {
                            // The 1 subtracted is 0x40a1 & 0x2547, so index 4 with speed rounding
                            // to 3 ends the segment at 6. next must not be negative, since it
                            // indexes points whenever it is below count.
                            next = MathUtil.round(InterpolationSearch.tolerance) + index - (0x40a1 & 0x2547);
                            after = SampleTable.points[index];
                            now = after;
                            current = next;
                            // When the stride reaches count or beyond, before stays 0 and the
                            // routing below ends the walk without emitting.
                            if (next < count) {
                                before = SampleTable.points[next];
                                current = next;
                                now = after;
                            }
                        }
                        // With the fixed flag bits, the entry routing always reaches the innermost
                        // else branch, and the state chosen there depends only on current, count
                        // and mode.
                        l6: while (true) {
                            int trace;
                            if ((flags & 4194304) != 0) {
                                if ((flags & 131072) != 0) {
                                    if ((flags & 16) == 0) {
                                        if ((flags & 134217728) == 0) {
                                            flags = flags & 0xdc50a0d7;
                                            trace = 5;
                                        } else {
                                            if ((flags & 1048576) == 0) {
                                                flags = flags & 0xb0e432d8;
                                                trace = 4;
                                            } else {
                                                if ((flags & 33554432) != 0) {
                                                    flags = flags & 0x261a41ea;
                                                    trace = 3;
                                                } else {
                                                    if ((flags & 8388608) != 0) {
                                                        if ((flags & 4194304) != 0) {
                                                            if ((flags & 33554432) != 0) {
                                                                flags = flags & 0x3533d61c;
                                                                trace = 0;
                                                            } else {
                                                                flags = flags & 0x7fdebff8;
                                                                // State 0 when current is at or past count, state 3
                                                                // when mode is START (now is kept as is), and state
                                                                // 1 for any other mode.
                                                                if (current < count) {
                                                                    if (InterpolationSearch.mode != Mode.CURRENT) {
                                                                        trace = 1;
                                                                    } else {
                                                                        trace = 3;
                                                                    }
                                                                } else {
                                                                    trace = 0;
                                                                }
                                                            }
                                                        } else {
                                                            trace = 1;
                                                        }
                                                    } else {
                                                        trace = 2;
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        trace = 6;
                                    }
                                } else {
                                    trace = 7;
                                }
                            } else {
                                trace = 8;
                            }
                            int nextIndex;
                            // How each state runs with these flags. 0 sets next to 0 and leaves
                            // the switch. 1 sets now to before and goes to 3 when mode is CURRENT,
                            // else goes to 2. 2 sets now to the midpoint of before and now and
                            // goes to 3. 3 sets next to 1 and goes to 5 when phase is PENDING and
                            // points[index] is below elapsed, else goes to 4. 4 sets next to 0 and
                            // goes to 5. 5 goes to 6 when phase is ACTIVE or next is nonzero, else
                            // to 7. 6 calls emitRange and 7 calls emitValue, and both leave the
                            // switch. default sets nextIndex to current + 1 and leaves l7. At most
                            // one emit happens per pass.
                            l7: while (true) {
                                switch (trace) {
                                    case 0:
                                        if ((flags & 4194304) != 0) {
                                            if ((flags & 1048576) != 0) {
                                                if ((flags & 131072) == 0) {
                                                    flags = flags & 0xea39ad71;
                                                    trace = 6;
                                                    continue;
                                                }
                                                if ((flags & 32768) != 0) {
                                                    flags = flags & 0x2cbf049e;
                                                    trace = 5;
                                                    continue;
                                                }
                                                if ((flags & 1048576) != 0) {
                                                    if ((flags & 4194304) == 0) {
                                                        flags = flags & 0xc15aa3a3;
                                                        trace = 3;
                                                        continue;
                                                    }
                                                    if ((flags & 4194304) == 0) {
                                                        flags = flags & 0xc1e45747;
                                                        trace = 2;
                                                        continue;
                                                    }
                                                    if ((flags & 33554432) == 0) {
                                                        if ((flags & 16) == 0) {
                                                            flags = flags & 0x2ef7d1e2;
                                                            // State 0 always ends the walk with nothing emitted.
                                                            // In ACTIVE, default moves index to current + 1,
                                                            // which is past the end. Outside ACTIVE, current
                                                            // reaches count only when index already has, so
                                                            // index stays out of range.
                                                            next = ~0x3d46 & 0x3d46;
                                                            break;
                                                        }
                                                        continue l6;
                                                    }
                                                    trace = 1;
                                                    continue;
                                                }
                                                trace = 4;
                                                continue;
                                            }
                                            trace = 7;
                                            continue;
                                        }
                                        trace = 8;
                                        continue;
                                    case 1:
                                        if ((flags & 131072) != 0) {
                                            if ((flags & 8388608) != 0) {
                                                if ((flags & 8388608) != 0) {
                                                    if ((flags & 134217728) != 0) {
                                                        if ((flags & 8388608) == 0) {
                                                            flags = flags & 0x7774f868;
                                                            trace = 4;
                                                            continue;
                                                        }
                                                        if ((flags & 33554432) != 0) {
                                                            flags = flags & 0x922b297a;
                                                            trace = 3;
                                                            continue;
                                                        }
                                                        if ((flags & 4194304) == 0) {
                                                            flags = flags & 0x6e538e3b;
                                                            trace = 2;
                                                            continue;
                                                        }
                                                        if ((flags & 1048576) != 0) {
                                                            if ((flags & 131072) == 0) {
                                                                flags = flags & 0x90a28d14;
                                                                continue l6;
                                                            }
                                                            flags = flags & 0x4fdfc1d1;
                                                            // Mode CURRENT takes the lower bound as the value.
                                                            // Outside ACTIVE that is elapsed minus the speed
                                                            // offset; in ACTIVE it is the sample at current.
                                                            if (InterpolationSearch.mode != Mode.START) {
                                                                trace = 2;
                                                                continue;
                                                            }
                                                            now = before;
                                                            trace = 3;
                                                            continue;
                                                        }
                                                        trace = 0;
                                                        continue;
                                                    }
                                                    trace = 5;
                                                    continue;
                                                }
                                                trace = 6;
                                                continue;
                                            }
                                            trace = 7;
                                            continue;
                                        }
                                        trace = 8;
                                        continue;
                                    case 2:
                                        if ((flags & 8388608) != 0) {
                                            if ((flags & 134217728) != 0) {
                                                if ((flags & 33554432) != 0) {
                                                    flags = flags & 0xfaa6145a;
                                                    trace = 6;
                                                    continue;
                                                }
                                                if ((flags & 67108864) != 0) {
                                                    if ((flags & 2147483647) != 0) {
                                                        if ((flags & 67108864) != 0) {
                                                            if ((flags & 2147483647) == 0) {
                                                                flags = flags & 0xd22b6552;
                                                                trace = 1;
                                                                continue;
                                                            }
                                                            if ((flags & 32768) == 0) {
                                                                if ((flags & 32768) == 0) {
                                                                    flags = flags & 0xcefac2b3;
                                                                    // Example: before 4.5 and now 5.0 give 4.75.
                                                                    now = 0.5 * (before + now);
                                                                    trace = 3;
                                                                    continue;
                                                                }
                                                                continue l6;
                                                            }
                                                            trace = 0;
                                                            continue;
                                                        }
                                                        trace = 3;
                                                        continue;
                                                    }
                                                    trace = 4;
                                                    continue;
                                                }
                                                trace = 5;
                                                continue;
                                            }
                                            trace = 7;
                                            continue;
                                        }
                                        trace = 8;
                                        continue;
                                    case 3:
                                        if ((flags & 2147483647) != 0) {
                                            if ((flags & 33554432) != 0) {
                                                flags = flags & 0x816eb5f8;
                                                trace = 7;
                                                continue;
                                            }
                                            if ((flags & 131072) != 0) {
                                                if ((flags & 33554432) != 0) {
                                                    flags = flags & 0xe445e319;
                                                    trace = 5;
                                                    continue;
                                                }
                                                if ((flags & 16) == 0) {
                                                    if ((flags & 134217728) == 0) {
                                                        flags = flags & 0xf030e139;
                                                        trace = 2;
                                                        continue;
                                                    }
                                                    if ((flags & 16) != 0) {
                                                        flags = flags & 0x62e3737;
                                                        trace = 1;
                                                        continue;
                                                    }
                                                    if ((flags & 33554432) == 0) {
                                                        if ((flags & 1048576) == 0) {
                                                            flags = flags & 0xcd0af9da;
                                                            continue l6;
                                                        }
                                                        flags = flags & ~0x2533e3;
                                                        // A range is emitted outside ACTIVE only while phase
                                                        // is PENDING and the sample at index is still below
                                                        // elapsed. 0x1a3 & 0x5845 is 1, and that nonzero
                                                        // next is what later advances index.
                                                        if (InterpolationSearch.phase != Phase.PENDING
                                                                || !(SampleTable.points[index] < elapsed)) {
                                                            trace = 4;
                                                            continue;
                                                        }
                                                        next = 0x1a3 & 0x5845;
                                                        trace = 5;
                                                        continue;
                                                    }
                                                    trace = 0;
                                                    continue;
                                                }
                                                trace = 4;
                                                continue;
                                            }
                                            trace = 6;
                                            continue;
                                        }
                                        trace = 8;
                                        continue;
                                    case 4:
                                        if ((flags & 67108864) != 0) {
                                            if ((flags & 8388608) == 0) {
                                                flags = flags & 0xc15299ea;
                                                trace = 7;
                                                continue;
                                            }
                                            if ((flags & 16) == 0) {
                                                if ((flags & 2147483647) != 0) {
                                                    if ((flags & 33554432) != 0) {
                                                        flags = flags & 0xb6db7896;
                                                        trace = 3;
                                                        continue;
                                                    }
                                                    if ((flags & 16) == 0) {
                                                        if ((flags & 4194304) != 0) {
                                                            if ((flags & 2147483647) != 0) {
                                                                if ((flags & 16) == 0) {
                                                                    flags = flags & 0xcfd6bda1;
                                                                    // ~0x5414 & 0x5414 is 0, so outside ACTIVE this pass
                                                                    // emits a single value and index moves one sample on.
                                                                    next = ~0x5414 & 0x5414;
                                                                    trace = 5;
                                                                    continue;
                                                                }
                                                                continue l6;
                                                            }
                                                            trace = 0;
                                                            continue;
                                                        }
                                                        trace = 1;
                                                        continue;
                                                    }
                                                    trace = 2;
                                                    continue;
                                                }
                                                trace = 5;
                                                continue;
                                            }
                                            trace = 6;
                                            continue;
                                        }
                                        trace = 8;
                                        continue;
                                    case 5:
                                        if ((flags & 4194304) != 0) {
                                            if ((flags & 67108864) != 0) {
                                                if ((flags & 8388608) != 0) {
                                                    if ((flags & 131072) != 0) {
                                                        if ((flags & 4194304) != 0) {
                                                            if ((flags & 33554432) != 0) {
                                                                flags = flags & 0xdbd67469;
                                                                trace = 2;
                                                                continue;
                                                            }
                                                            if ((flags & 1048576) != 0) {
                                                                if ((flags & 134217728) == 0) {
                                                                    flags = flags & 0xa4f1877f;
                                                                    trace = 0;
                                                                    continue;
                                                                }
                                                                if ((flags & 4194304) == 0) {
                                                                    flags = flags & 0xbecf693e;
                                                                    continue l6;
                                                                }
                                                                flags = flags & 0xdcf2f65e;
                                                                // ACTIVE always emits a range, whatever next holds.
                                                                if (InterpolationSearch.phase == Phase.ACTIVE || next != 0) {
                                                                    trace = 6;
                                                                    continue;
                                                                }
                                                                trace = 7;
                                                                continue;
                                                            }
                                                            trace = 1;
                                                            continue;
                                                        }
                                                        trace = 3;
                                                        continue;
                                                    }
                                                    trace = 4;
                                                    continue;
                                                }
                                                trace = 6;
                                                continue;
                                            }
                                            trace = 7;
                                            continue;
                                        }
                                        trace = 8;
                                        continue;
                                    case 6:
                                        if ((flags & 131072) == 0) {
                                            flags = flags & 0xac1c65b4;
                                            trace = 8;
                                            continue;
                                        }
                                        if ((flags & 33554432) == 0) {
                                            if ((flags & 2147483647) == 0) {
                                                flags = flags & 0x64bdb228;
                                                trace = 5;
                                                continue;
                                            }
                                            if ((flags & 67108864) == 0) {
                                                flags = flags & 0x960250dc;
                                                trace = 4;
                                                continue;
                                            }
                                            if ((flags & 134217728) != 0) {
                                                if ((flags & 32768) == 0) {
                                                    if ((flags & 33554432) != 0) {
                                                        flags = flags & 0x7f1d152d;
                                                        trace = 1;
                                                        continue;
                                                    }
                                                    if ((flags & 8388608) == 0) {
                                                        flags = flags & 0x2851e22a;
                                                        trace = 0;
                                                        continue;
                                                    }
                                                    if ((flags & 32768) != 0) {
                                                        flags = flags & 0x28804b81;
                                                        continue l6;
                                                    }
                                                    flags = flags & 0x8cd360bf;
                                                    // now is the value chosen by mode, and index and
                                                    // current bound the segment found above.
                                                    InterpolationSearch.wrap(sampler, now, index, current);
                                                    break;
                                                }
                                                trace = 2;
                                                continue;
                                            }
                                            trace = 3;
                                            continue;
                                        }
                                        trace = 7;
                                        continue;
                                    case 7:
                                        if ((flags & 32768) == 0) {
                                            if ((flags & 8388608) != 0) {
                                                if ((flags & 8388608) == 0) {
                                                    flags = flags & 0xe24d66d7;
                                                    trace = 5;
                                                    continue;
                                                }
                                                if ((flags & 32768) != 0) {
                                                    flags = flags & 0x1db8c70a;
                                                    trace = 4;
                                                    continue;
                                                }
                                                if ((flags & 2147483647) == 0) {
                                                    flags = flags & 0xa614921c;
                                                    trace = 3;
                                                    continue;
                                                }
                                                if ((flags & 33554432) != 0) {
                                                    flags = flags & 0x8ace1770;
                                                    trace = 2;
                                                    continue;
                                                }
                                                if ((flags & 33554432) != 0) {
                                                    flags = flags & 0x1d85cd44;
                                                    trace = 1;
                                                    continue;
                                                }
                                                if ((flags & 1048576) != 0) {
                                                    if ((flags & 33554432) == 0) {
                                                        flags = flags & 0xddf69601;
                                                        // The third argument is always 0.0; the value itself
                                                        // comes from now.
                                                        InterpolationSearch.wrap(CurveSampler.current(), now, 0.0);
                                                        break;
                                                    }
                                                    continue l6;
                                                }
                                                trace = 0;
                                                continue;
                                            }
                                            trace = 6;
                                            continue;
                                        }
                                        trace = 8;
                                        continue;
                                    default:
                                        if ((flags & 2147483647) != 0) {
                                            if ((flags & 134217728) != 0) {
                                                if ((flags & 134217728) == 0) {
                                                    flags = flags & 0x83ce2c56;
                                                    trace = 5;
                                                    continue;
                                                }
                                                if ((flags & 4194304) == 0) {
                                                    flags = flags & 0x11ca1ca9;
                                                    trace = 4;
                                                    continue;
                                                }
                                                if ((flags & 67108864) != 0) {
                                                    if ((flags & 32768) == 0) {
                                                        if ((flags & 16) != 0) {
                                                            flags = flags & 0x6c288ca4;
                                                            trace = 1;
                                                            continue;
                                                        }
                                                        if ((flags & 67108864) == 0) {
                                                            flags = flags & 0xd38cc397;
                                                            trace = 0;
                                                            continue;
                                                        }
                                                        if ((flags & 67108864) != 0) {
                                                            flags = flags & 0x5eda155f;
                                                            // 0x1c20 ^ 0x1c21 is 1, so the next pass starts one
                                                            // position past current.
                                                            nextIndex = current + (0x1c20 ^ 0x1c21);
                                                            break l7;
                                                        }
                                                        continue l6;
                                                    }
                                                    trace = 2;
                                                    continue;
                                                }
                                                trace = 3;
                                                continue;
                                            }
                                            trace = 6;
                                            continue;
                                        }
                                        trace = 7;
                                        continue;
                                }
                                // Every exit from the switch lands here. ACTIVE always advances
                                // through default; otherwise next decides.
                                if (InterpolationSearch.phase == Phase.ACTIVE) {
                                    trace = 8;
                                    continue;
                                }
                                nextIndex = index + 1;
                                // With next at 0, the following pass starts one sample on,
                                // re-reading speed, phase and mode.
                                if (next == 0) {
                                    break;
                                }
                                trace = 8;
                            }
                            flags &= 0xdedb3d17;
                            index = nextIndex;
                            // count - 1 is the last valid index, since 0x4122 ^ 0x4123 is 1. Once
                            // nextIndex passes it, skip is raised and the l4 skip branch returns.
                            if (nextIndex <= count - (0x4122 ^ 0x4123)) {
                                break;
                            }
                            skip = true;
                            continue l4;
                        }
                    }
                }
            }
        }
    }
}
