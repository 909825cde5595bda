/*
 * Holds a registry holder, a name, a translation key and an E-to-T factory, copies them into a
 * Snapshot on request, and splits the shared sample array SampleTable.points into runs that it
 * reports to InterpolationSearch.wrap. collectSegment reads the static
 * InterpolationSearch.tolerance, phase and mode, the static CurveSampler.count() and the array. It
 * keeps its progress in a local start index and an int flags word, whose bit tests route each run
 * through a numbered switch. A tolerance of exactly zero sends the whole entry and its sampler to
 * InterpolationSearch.wrap in one call. Any other tolerance scans runs from index 0 until start
 * passes the last sample.
 */
package app.curve10;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.datafixers.util.Pair;

import java.util.function.Function;

import app.curve.Holder;

import app.sampling.Snapshot;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.geom.Options2;
import app.geom.Measurable;
import app5.Reference;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * T must be a Measurable<E>, so the T produced by factory and the T held in fallback share one
 * element type E with the fallback's Reference, which may point to E or any subtype of it.
 */
public class EntryType<E, T extends Measurable<E>> {
   private static String[] tableNames;
   /**
    * Set once by the private constructor and handed unchanged to every Snapshot built by
    * toSnapshot.
    */
   private final Holder<T> registry;
   /**
    * name and translationKey are assigned together by the private constructor and are passed to
    * toSnapshot's Snapshot in this order, right after registry.
    */
   private final String name;
   private final String translationKey;
   /**
    * Maps an E to its T; it is stored as given and passed to each Snapshot.
    */
   private final Function<E, T> factory;
   /**
    * The one instance field that is not final. Neither constructor sets it, so toSnapshot copies
    * whatever value it holds at the moment of the call, which is null if nothing has assigned it.
    */
   private Pair<T, Reference<? extends E>> fallback;

    static {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            inner: while (true) {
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
                                                continue inner;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break outer;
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
                int scratch = 0x5fb5a579 & 0xb277b63f;
                break;
            }
        }
    }

    /**
     * Builds a fresh Snapshot on every call from registry, name, translationKey, factory and
     * fallback, with null as the last argument. The return type is Object, so callers must cast to
     * Snapshot to use the result, and each call yields a distinct instance even when no field has
     * changed between calls.
     */
    public Object toSnapshot() {
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            inner: while (true) {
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
                                                continue inner;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break outer;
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
                int scratch = 0xdd2889d1 & 0x99acb8ba;
                return new Snapshot<>(registry, name, translationKey, factory, fallback, null);
            }
        }
    }

    // Control flow below is flattened; the flag masks steer the state machine.
    public void collectSegment(CurveSampler sampler, CurveFlattener flattener) {
        // Each call starts again at sample 0 and keeps no progress between calls; progress lives
        // in the locals start, flags and pending. Phase and mode are read again for every run, so
        // a change to them made during the scan, for example inside InterpolationSearch.wrap, can
        // affect the runs that follow.
        while (true) {
            if (14 != 0) {
                if (2 == 0) {
                    outer: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            inner: while (true) {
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
                                                continue inner;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break outer;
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
                // flags starts at 0x76557997, the AND of the two masks. Bit 4 is set, so any pass
                // through the search loop with pending set returns. Bit 0x4000 is also set, so the
                // first pass with pending clear enters the scan.
                int flags = 0x765579d7 & 0x765dffb7;
                int pending;
                // Only a tolerance equal to 0.0, which includes -0.0, takes the single-call path:
                // the entry itself and the sampler go to InterpolationSearch.wrap, pending becomes
                // 1, and the next check returns with no runs scanned. A NaN tolerance compares
                // unequal to 0.0, so it scans.
                if (InterpolationSearch.tolerance != 0.0) {
                    pending = 0;
                } else {
                    InterpolationSearch.wrap(this, sampler);
                    pending = 1;
                }
                search: while (true) {
                    if (pending != 0) {
                        // Bit 4 stays set in every value flags takes in this method, so a pass
                        // with pending set always returns here. This return is the method's only
                        // exit other than an exception from a call or an array read.
                        if ((flags & 4) != 0) {
                            int masked = flags & 0x3f59e9b6;
                            return;
                        }
                        pending = 0;
                        continue;
                    }
                    // The mask on the next line turns flags into 0x16516997, the value that the
                    // first run is built with.
                    if ((flags & 0x4000) != 0) {
                        flags &= 0x1ffbebb7;
                        // start is 0, because every bit of 0x1582 is also in 0x1782, so ANDing
                        // 0x1582 with the complement of 0x1782 clears all of its bits.
                        int start = ~0x1782 & 0x1582;
                        // count is the number of samples at the time of the call and is not re-read while
                        // runs are scanned.
                        int count = CurveSampler.count();
                        // The index evaluates to 0, so target is the first sample, and it is read
                        // before count is known; SampleTable.points must hold at least one value
                        // or this line throws. Outside ACTIVE, a run grows only while the
                        // following samples stay below this value, which is fixed for the whole
                        // call.
                        double target = SampleTable.points[0x5112 & ~0x5112];
                        // Profiler.mark() is called once per scan, after count and target are read
                        // and before the first run is built.
                        Profiler.mark();
                        // Each pass builds one run beginning at start, picks its value, then
                        // reports it or drops it, and moves start on. The pass ends through break
                        // dispatch into the next pass, or through continue search, which returns.
                        while (true) {
                            double low = 0.0;
                            int candidate;
                            double value;
                            int cursor;
                            // Outside the ACTIVE phase, a run lasts as long as the samples after
                            // start stay below target. In ACTIVE it has a fixed width taken from
                            // the tolerance, whatever the sample values are.
                            if (InterpolationSearch.phase != Phase.ACTIVE) {
                                // The masks here and at the scan's exit leave unchanged each flags
                                // value that this loop carries into a run (0x16516997, 0x16514996
                                // or 0x16514196), so both branches reach the dispatch chain with
                                // the same tested bits.
                                int saved = flags & 0xd757e9d7;
                                // low lies one thousandth of the tolerance below target; with
                                // target 5.0 and tolerance 2.0 it is 4.998. It matters only when
                                // the mode is not CURRENT. START uses it as the run's value, and
                                // any other mode averages it with target, giving 4.999.
                                low = target - InterpolationSearch.tolerance * 0.001;
                                candidate = start;
                                while (true) {
                                    // The run grows while the next sample is below target and
                                    // stops at count - 1; here the offsets evaluate to count - 1 and
                                    // candidate + 1. For example, samples 5, 1, 2, 7, 3 from start
                                    // 0 give cursor 2, because 7 is not below 5. The comparison is
                                    // negated, so a NaN sample also ends the run. If start is
                                    // already at or past count - 1, cursor equals start.
                                    if (candidate >= count - (0x801 & 0x481) || !(SampleTable.points[candidate + (0x2103 & 0x40d9)] < target)) {
                                        flags = saved & 0x175feff7;
                                        // value starts as target, so with mode CURRENT every run
                                        // found by this scan is reported with the first sample's
                                        // value, not with a value from the run itself.
                                        value = target;
                                        cursor = candidate;
                                        break;
                                    }
                                    // candidate only grows from start, so cursor is never below
                                    // start on this path.
                                    candidate++;
                                }
                            } else {
                                // The run covers MathUtil.toInt(tolerance) samples from start: if
                                // that gives 3 and start is 4, cursor is 6 and the run spans
                                // samples 4, 5 and 6.
                                candidate = MathUtil.toInt(InterpolationSearch.tolerance) + start - (0x1b ^ 0x1a);
                                // value begins as the run's first sample, and low, once cursor is
                                // in range, as its last sample. START mode replaces value with the
                                // last sample, and the other modes except CURRENT replace it with
                                // the mean of the two, so samples 2.0 and 6.0 give 4.0.
                                double startValue = SampleTable.points[start];
                                value = startValue;
                                cursor = candidate;
                                // When cursor is at or past count, there is no sample to read and
                                // low keeps 0.0. The run then goes to state 0, adds nothing, and
                                // moves start past count, which ends the method.
                                if (candidate < count) {
                                    low = SampleTable.points[candidate];
                                    cursor = candidate;
                                    value = startValue;
                                }
                            }
                            // For the flag values reached here, this chain picks state 0 if cursor
                            // is at or past count, state 1 if mode is not START, and state 3
                            // otherwise. State 3 also follows states 1 and 2.
                            dispatch: while (true) {
                                int state;
                                // Each flags value that reaches this chain has bits 0x80, 0x100,
                                // 0x400000, 0x10, 0x4000000 and 0x100000 set, so every test falls
                                // through to the branch holding the cursor check. The mask there
                                // changes 0x16516997 to 0x16514996 and leaves the other two values
                                // as they are.
                                if ((flags & 0x80) != 0) {
                                    if ((flags & 0x7fffffff) != 0) {
                                        if ((flags & 0x100) == 0) {
                                            flags &= 0x3df28a32;
                                            state = 6;
                                        } else if ((flags & 0x400000) == 0) {
                                            flags &= 0xec844e89;
                                            state = 5;
                                        } else if ((flags & 0x80) == 0) {
                                            flags &= 0xd309d63b;
                                            state = 4;
                                        } else if ((flags & 0x10) != 0) {
                                            if ((flags & 0x4000000) == 0) {
                                                flags &= 0x99678eb5;
                                                state = 2;
                                            } else if ((flags & 0x80) != 0) {
                                                if ((flags & 0x100000) != 0) {
                                                    flags &= 0xbe55cdb6;
                                                    // A cursor at or past count has no last sample, so
                                                    // the run goes to state 0 and nothing is reported.
                                                    // This check comes before the mode test, so a final
                                                    // run cut short by the end of the array is dropped
                                                    // whatever the mode.
                                                    if (cursor >= count) {
                                                        state = 0;
                                                    } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                                        state = 1;
                                                    } else {
                                                        state = 3;
                                                    }
                                                } else {
                                                    state = 0;
                                                }
                                            } else {
                                                state = 1;
                                            }
                                        } else {
                                            state = 3;
                                        }
                                    } else {
                                        state = 7;
                                    }
                                } else {
                                    state = 8;
                                }
                                // nextStart is assigned on each path that leaves the step loop: by
                                // state 8 before break step, or just after the switch before the
                                // candidate-0 break.
                                int nextStart;
                                step: while (true) {
                                    // States 0, 6 and 7 leave this switch by break, and state 8
                                    // leaves the step loop by break step. Every other exit is a
                                    // continue to another state, or continue dispatch, which
                                    // re-runs the chain above with the current flags.
                                    switch (state) {
                                        // State 0 handles a run that reaches past the end. It sets
                                        // candidate to 0 and adds nothing. In the ACTIVE phase,
                                        // start then moves to cursor + 1. Outside it, start moves
                                        // one sample on, which only happens when start itself is at or past
                                        // count, so the method then returns.
                                        case 0:
                                            if ((flags & 0x200) != 0) {
                                                flags &= 0x3399fa5d;
                                                state = 8;
                                                continue;
                                            }
                                            if ((flags & 4) == 0) {
                                                flags &= 0x2fc91196;
                                                state = 7;
                                                continue;
                                            }
                                            if ((flags & 0x200) != 0) {
                                                flags &= 0xf5b7f37d;
                                                state = 6;
                                                continue;
                                            }
                                            if ((flags & 0x7fffffff) == 0) {
                                                flags &= 0x101fc185;
                                                state = 5;
                                                continue;
                                            }
                                            if ((flags & 0x100) != 0) {
                                                if ((flags & 0x7fffffff) != 0) {
                                                    if ((flags & 0x8000) == 0) {
                                                        if ((flags & 0x4000000) != 0) {
                                                            if ((flags & 0x7fffffff) != 0) {
                                                                flags &= 0xf6dffbf6;
                                                                // With the flags that reach state 0, the tests above
                                                                // lead here. Every bit of 0x6336 is in 0x6376, so
                                                                // candidate becomes 0, and the switch is left with
                                                                // nothing reported.
                                                                candidate = 0x6336 & ~0x6376;
                                                                break;
                                                            }
                                                            continue dispatch;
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
                                            state = 4;
                                            continue;
                                        case 1:
                                            // With flags 0x16514996 or 0x16514196, every test in
                                            // state 1 falls through to the mask below, which
                                            // leaves 0x16514196. The branch is then chosen by the
                                            // mode alone.
                                            if ((flags & 0x10000000) != 0) {
                                                if ((flags & 0x8000) == 0) {
                                                    if ((flags & 0x4000) != 0) {
                                                        if ((flags & 0x80) == 0) {
                                                            flags &= 0x1f57b378;
                                                            state = 5;
                                                            continue;
                                                        }
                                                        if ((flags & 0x100000) == 0) {
                                                            flags &= 0xe2a35496;
                                                            state = 4;
                                                            continue;
                                                        }
                                                        if ((flags & 0x400) == 0) {
                                                            if ((flags & 0x10) == 0) {
                                                                flags &= 0x1e154e10;
                                                                state = 2;
                                                                continue;
                                                            }
                                                            if ((flags & 2) == 0) {
                                                                flags &= 0x6aee6846;
                                                                state = 0;
                                                                continue;
                                                            }
                                                            if ((flags & 0x4000000) == 0) {
                                                                flags &= 0x38802f43;
                                                                continue dispatch;
                                                            }
                                                            flags &= 0x9f53c1be;
                                                            // START makes value the lower bound low. Any other
                                                            // mode goes to state 2 for the midpoint; CURRENT
                                                            // never reaches this check.
                                                            if (InterpolationSearch.mode != Mode.START) {
                                                                state = 2;
                                                                continue;
                                                            }
                                                            // Outside ACTIVE this is target less tolerance times
                                                            // 0.001. In ACTIVE it is the run's last sample,
                                                            // since cursor is already known to be below count
                                                            // here.
                                                            value = low;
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
                                            }
                                            state = 8;
                                            continue;
                                        case 2:
                                            // State 2 is entered with flags 0x16514196, whose
                                            // tested bits lead straight to the midpoint below. The
                                            // mask applied there leaves flags unchanged.
                                            if ((flags & 4) != 0) {
                                                if ((flags & 0x400) == 0) {
                                                    if ((flags & 0x10000000) != 0) {
                                                        if ((flags & 0x2000000) == 0) {
                                                            flags &= 0x34deda5c;
                                                            state = 5;
                                                            continue;
                                                        }
                                                        if ((flags & 0x200) != 0) {
                                                            flags &= 0x67e95a9;
                                                            state = 4;
                                                            continue;
                                                        }
                                                        if ((flags & 0x8000) != 0) {
                                                            flags &= 0x66874b63;
                                                            state = 3;
                                                            continue;
                                                        }
                                                        if ((flags & 0x2000000) != 0) {
                                                            if ((flags & 2) != 0) {
                                                                if ((flags & 0x4000) == 0) {
                                                                    flags &= 0xb12b2f7c;
                                                                    continue dispatch;
                                                                }
                                                                flags &= 0x9efbd9ff;
                                                                // Outside ACTIVE, target 5.0 and tolerance 2.0 give
                                                                // (4.998 + 5.0) / 2 = 4.999. In ACTIVE, a first
                                                                // sample of 2.0 and a last of 6.0 give 4.0.
                                                                value = 0.5 * (low + value);
                                                                state = 3;
                                                                continue;
                                                            }
                                                            state = 0;
                                                            continue;
                                                        }
                                                        state = 1;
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
                                        case 3:
                                            // State 3 decides whether the run is reported as a
                                            // segment or, outside ACTIVE, as a single point. For
                                            // the flags that reach it, the tests fall through to
                                            // the mask below, leaving 0x16514196.
                                            if ((flags & 0x80) == 0) {
                                                flags &= 0x9cd0f6a0;
                                                state = 8;
                                                continue;
                                            }
                                            if ((flags & 0x100000) == 0) {
                                                flags &= 0xeec6cebf;
                                                state = 7;
                                                continue;
                                            }
                                            if ((flags & 0x4000) != 0) {
                                                if ((flags & 0x100) != 0) {
                                                    if ((flags & 0x4000) != 0) {
                                                        if ((flags & 0x4000) == 0) {
                                                            flags &= 0x4c626f06;
                                                            state = 2;
                                                            continue;
                                                        }
                                                        if ((flags & 0x10000000) != 0) {
                                                            if ((flags & 0x4000000) != 0) {
                                                                if ((flags & 0x10) != 0) {
                                                                    flags &= 0xb77df1f6;
                                                                    // Only in the PENDING phase, with the run's first
                                                                    // sample strictly below target, is candidate set to
                                                                    // 1, which forces a segment; a NaN sample fails the
                                                                    // negated comparison. For samples 5, 1, 2, 7, 3,
                                                                    // mode CURRENT and phase PENDING, runs from starts
                                                                    // 0, 1, 3 and 4 yield a point, the segment 1 to 2, a
                                                                    // point, and the segment 4 to 4, each with value
                                                                    // 5.0.
                                                                    if (InterpolationSearch.phase != Phase.PENDING || !(SampleTable.points[start] < target)) {
                                                                        state = 4;
                                                                        continue;
                                                                    }
                                                                    // 0x1013 & 0x469 is 1.
                                                                    candidate = 0x1013 & 0x469;
                                                                    state = 5;
                                                                    continue;
                                                                }
                                                                continue dispatch;
                                                            }
                                                            state = 0;
                                                            continue;
                                                        }
                                                        state = 1;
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
                                        case 4:
                                            // State 4 is entered with flags 0x16514196, and every
                                            // tested bit leads to the assignment below. There
                                            // candidate becomes 0, because 0x62e5 has no bit
                                            // outside 0x63f5.
                                            if ((flags & 0x400) != 0) {
                                                flags &= 0xe8334b5;
                                                state = 8;
                                                continue;
                                            }
                                            if ((flags & 0x7fffffff) != 0) {
                                                if ((flags & 0x4000000) != 0) {
                                                    if ((flags & 0x400000) != 0) {
                                                        if ((flags & 2) != 0) {
                                                            if ((flags & 0x7fffffff) != 0) {
                                                                if ((flags & 0x10000) != 0) {
                                                                    if ((flags & 0x4000) == 0) {
                                                                        flags &= 0xc2c3e11e;
                                                                        state = 0;
                                                                        continue;
                                                                    }
                                                                    if ((flags & 0x7fffffff) == 0) {
                                                                        flags &= 0x1860c523;
                                                                        continue dispatch;
                                                                    }
                                                                    flags &= 0xd6f7d5f6;
                                                                    candidate = ~0x63f5 & 0x62e5;
                                                                    state = 5;
                                                                    continue;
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
                                                    state = 5;
                                                    continue;
                                                }
                                                state = 6;
                                                continue;
                                            }
                                            state = 7;
                                            continue;
                                        case 5:
                                            // State 5 is entered with flags 0x16514196, and its
                                            // tests fall through to the final choice. ACTIVE runs
                                            // and runs marked by candidate 1 become segments in
                                            // state 6; the rest become points in state 7.
                                            if ((flags & 0x200) != 0) {
                                                flags &= 0x843216d2;
                                                state = 8;
                                                continue;
                                            }
                                            if ((flags & 4) == 0) {
                                                flags &= 0xad290a7d;
                                                state = 7;
                                                continue;
                                            }
                                            if ((flags & 0x10000000) == 0) {
                                                flags &= 0x79eb49b7;
                                                state = 6;
                                                continue;
                                            }
                                            if ((flags & 0x80) == 0) {
                                                flags &= 0x29080a3f;
                                                state = 4;
                                                continue;
                                            }
                                            if ((flags & 0x200) != 0) {
                                                flags &= 0xfceb3fd1;
                                                state = 3;
                                                continue;
                                            }
                                            if ((flags & 0x200) != 0) {
                                                flags &= 0x3642dc09;
                                                state = 2;
                                                continue;
                                            }
                                            if ((flags & 0x10) != 0) {
                                                if ((flags & 0x100000) != 0) {
                                                    if ((flags & 0x10000) == 0) {
                                                        flags &= 0x3a1f3d3d;
                                                        continue dispatch;
                                                    }
                                                    flags &= 0xf6db41f6;
                                                    if (InterpolationSearch.phase == Phase.ACTIVE || candidate != 0) {
                                                        state = 6;
                                                        continue;
                                                    }
                                                    state = 7;
                                                    continue;
                                                }
                                                state = 0;
                                                continue;
                                            }
                                            state = 1;
                                            continue;
                                        case 6:
                                            // For flags 0x16514196 the tests lead to the wrap call
                                            // below. It passes the sampler, the run's value, and
                                            // the run's first and last indices start and cursor,
                                            // both of which are included in the run.
                                            if ((flags & 0x200) == 0) {
                                                if ((flags & 0x400000) == 0) {
                                                    flags &= 0xcc4b03fc;
                                                    state = 7;
                                                    continue;
                                                }
                                                if ((flags & 0x2000000) == 0) {
                                                    flags &= 0xfe6ca12a;
                                                    state = 5;
                                                    continue;
                                                }
                                                if ((flags & 2) == 0) {
                                                    flags &= 0xf2e9dcd6;
                                                    state = 4;
                                                    continue;
                                                }
                                                if ((flags & 0x100000) == 0) {
                                                    flags &= 0xd7e13315;
                                                    state = 3;
                                                    continue;
                                                }
                                                if ((flags & 0x4000) == 0) {
                                                    flags &= 0xf140a5e0;
                                                    state = 2;
                                                    continue;
                                                }
                                                if ((flags & 4) != 0) {
                                                    if ((flags & 0x4000000) == 0) {
                                                        flags &= 0x95a298d9;
                                                        state = 0;
                                                        continue;
                                                    }
                                                    if ((flags & 0x8000) == 0) {
                                                        flags &= 0x76f3e5df;
                                                        InterpolationSearch.wrap(sampler, value, start, cursor);
                                                        break;
                                                    }
                                                    continue dispatch;
                                                }
                                                state = 1;
                                                continue;
                                            }
                                            state = 8;
                                            continue;
                                        case 7:
                                            // State 7 is reached only outside ACTIVE with
                                            // candidate 0. With flags 0x16514196 the tests lead to
                                            // the single-point report, which uses
                                            // CurveSampler.current() rather than the sampler
                                            // argument. In the samples 5, 1, 2, 7, 3, the point at
                                            // start 0 is followed by a run from 1 that covers
                                            // samples 1 and 2 again.
                                            if ((flags & 0x400) == 0) {
                                                if ((flags & 0x2000000) != 0) {
                                                    if ((flags & 2) != 0) {
                                                        if ((flags & 0x200) == 0) {
                                                            if ((flags & 0x400000) == 0) {
                                                                flags &= ~0x1c0940;
                                                                state = 3;
                                                                continue;
                                                            }
                                                            if ((flags & 0x80) == 0) {
                                                                flags &= 0x22807249;
                                                                state = 2;
                                                                continue;
                                                            }
                                                            if ((flags & 0x400) != 0) {
                                                                flags &= 0xe5bbd560;
                                                                state = 1;
                                                                continue;
                                                            }
                                                            if ((flags & 0x2000000) == 0) {
                                                                flags &= 0x5c45bb7b;
                                                                state = 0;
                                                                continue;
                                                            }
                                                            if ((flags & 0x4000000) != 0) {
                                                                flags &= 0xbe5b59be;
                                                                // A lone point carries the run's value and 0.0,
                                                                // tagged with CurveSampler.isReady() as it is at
                                                                // this moment. Start moves one sample on after this
                                                                // path, so the next pass scans from the following index.
                                                                InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                                                                break;
                                                            }
                                                            continue dispatch;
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
                                        default:
                                            // State 8 is reached after a report or a drop when the
                                            // phase is ACTIVE or candidate is 1. For the flags
                                            // here its tests lead to nextStart = cursor + 1 and a
                                            // break out of the step loop, which skips the code
                                            // after the switch.
                                            if ((flags & 0x2000000) == 0) {
                                                flags &= 0x5e441077;
                                                state = 7;
                                                continue;
                                            }
                                            if ((flags & 0x4000000) == 0) {
                                                flags &= 0x1a4a541;
                                                state = 6;
                                                continue;
                                            }
                                            if ((flags & 0x200) == 0) {
                                                if ((flags & 0x2000000) != 0) {
                                                    if ((flags & 0x7fffffff) == 0) {
                                                        flags &= 0x3de7d00e;
                                                        state = 3;
                                                        continue;
                                                    }
                                                    if ((flags & 0x100) == 0) {
                                                        flags &= 0xca2d6a5;
                                                        state = 2;
                                                        continue;
                                                    }
                                                    if ((flags & 4) != 0) {
                                                        if ((flags & 0x2000000) != 0) {
                                                            if ((flags & 0x80) == 0) {
                                                                flags &= 0x90abe6e2;
                                                                continue dispatch;
                                                            }
                                                            flags &= 0x9f5b6bff;
                                                            // 0x2a8 ^ 0x2a9 is 1, so a run from 0 to 2 gives a
                                                            // next start of 3. In ACTIVE with width 2 and count
                                                            // 5, runs 0 to 1 and 2 to 3 are reported, and the
                                                            // run from 4, whose cursor of 5 is past the end, is
                                                            // dropped.
                                                            nextStart = cursor + (0x2a8 ^ 0x2a9);
                                                            break step;
                                                        }
                                                        state = 0;
                                                        continue;
                                                    }
                                                    state = 1;
                                                    continue;
                                                }
                                                state = 4;
                                                continue;
                                            }
                                            state = 5;
                                            continue;
                                    }
                                    // In ACTIVE, each of states 0, 6 and 7 goes on to state 8, so
                                    // the next run begins just after cursor, even when state 0
                                    // reported nothing.
                                    if (InterpolationSearch.phase == Phase.ACTIVE) {
                                        state = 8;
                                        continue;
                                    }
                                    // Outside ACTIVE, a candidate of 0 moves start one sample on;
                                    // this covers state 0 and the point path. A candidate of 1
                                    // comes from the segment path and goes through state 8, which
                                    // moves start to cursor + 1.
                                    nextStart = start + 1;
                                    if (candidate == 0) {
                                        break;
                                    }
                                    state = 8;
                                }
                                // This mask leaves unchanged each flags value that reaches it, so
                                // the next run sees the same bits as this one.
                                flags &= 0x9efb6dde;
                                // Start only moves forward here, to cursor + 1, or one sample
                                // on.
                                start = nextStart;
                                // The term 0x2013 & 0xc45 is 1, so scanning continues while start
                                // is at most count - 1, the last sample index. Past that, pending is
                                // set and the method returns.
                                if (nextStart <= count - (0x2013 & 0xc45)) {
                                    // break dispatch returns to the run loop, which rebuilds low,
                                    // candidate, value and cursor for the new start.
                                    break;
                                }
                                // The scan is finished. Setting pending sends control back to the
                                // search loop, whose bit-4 check returns from the method.
                                pending = 1;
                                continue search;
                            }
                        }
                    }
                    pending = 1;
                }
            }
        }
    }

   public EntryType(
      Holder registry, String name, String translationKey, Function factory, Options2 options
   ) {
      // Delegating first means the four final fields are assigned before anything in this body
      // runs. The raw Holder and Function arguments reach the typed parameters through an
      // unchecked conversion, so the compiler does not check that they match E and T.
      this(registry, name, translationKey, factory);
      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               outer: while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     inner: while (true) {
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
                                    continue inner;
                                 }
                                 while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0) {
                                          break outer;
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
            int scratch = -1094018042;
            return;
         }
      }
   }

    /**
     * Assigns the four final fields from its arguments as given, storing the references
     * themselves, and leaves fallback untouched.
     */
    private EntryType(
      Holder<T> registry,
      String name,
      String translationKey,
      Function<E, T> factory
   ) {
      while (true) {
         if (14 != 0) {
            if (2 == 0) {
               outer: while (true) {
                  System.out.println("#0");
                  if (2 != 0) {
                     inner: while (true) {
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
                                    continue inner;
                                 }
                                 while (true) {
                                    System.out.println("#4");
                                    if (2 != 0) {
                                       System.out.println("#5");
                                       if (2 != 0) {
                                          break outer;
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
            int scratch = -1131646020;
            this.registry = registry;
            this.name = name;
            this.translationKey = translationKey;
            this.factory = factory;
            return;
         }
      }
   }
}
