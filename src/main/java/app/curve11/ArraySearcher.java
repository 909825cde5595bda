/*
 * Picks a render callback for a block entity that may pair with a neighbour, and walks
 * SampleTable.points in passes that feed InterpolationSearch.wrap. search looks up the entity at
 * pos and applies blockedTest to it. For a paired state it also checks the matching neighbour,
 * then returns a CombinedCallback, a SingleCallback or a callback bound to RenderTypes::none.
 * process fixes count from CurveSampler.count() and a reference value from points[0]. It then
 * repeats a pass that picks an end index and a value from the static tolerance, phase and mode of
 * InterpolationSearch, calls one wrap form and sets the next start. Both methods steer control
 * through an int flags word whose starting value decides which bit tests pass; the two methods
 * share no state with each other.
 */
package app.curve11;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.function.BiPredicate;
import java.util.function.Function;

import app.pathing.PackedVec3i;

import combined.CombinedCallback;

import app.curve3.BlockEntityBase;

import single.SingleCallback;

import curve.style.Style2;

import app.geometry.RenderTypes;

import app.audio.resample2.RenderCallback;

import app2.Direction;

import pairing.PairType;

import app4.SampleTable;

import app.geom.CurveFlattener;
import render.EntityLookup;
import aac.spectrum.BlockState;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Has no instance fields, so process works only on its arguments and on the static state of
 * InterpolationSearch, SampleTable and CurveSampler.
 */
public class ArraySearcher {

    private static String[] stringPool;
    static {
        int counter = 614763079 ^ 644163687;
        boolean running = 14 != 0;

        while(running) {
            if(2 == 0) {
                System.out.println("#" + counter++);
                if(2 != 0) {
                    System.out.println("#" + counter++);
                    if(2 == 0) {
                        break;
                    }

                    while(true) {
                        System.out.println("#" + counter++);
                        if(2 != 0) {
                            System.out.println("#" + counter++);
                            if(2 == 0) {
                                break;
                            }
                            System.out.println("#" + counter++);
                            if(2 != 0) {
                                break;
                            }
                        }
                    }
                }
            }

            counter = 0x247dbd47 & 0x2e4ebc6f;
            break;
        }

    }

    /**
     * Takes no arguments. process needs an instance because, when tolerance is zero, it passes
     * this to the two-argument InterpolationSearch.wrap.
     */
    public ArraySearcher() {
        int counter = 158550523 ^ 121981043 ;
        boolean running = 13 != 0;

        while(running) {
            if(2 == 0) {
                System.out.println("#" + counter++);
                if(2 != 0) {
                    System.out.println("#" + counter++);
                    if(2 == 0) {
                        break;
                    }

                    while(true) {
                        System.out.println("#" + counter++);
                        if(2 != 0) {
                            System.out.println("#" + counter++);
                            if(2 == 0) {
                                break;
                            }
                            System.out.println("#" + counter++);
                            if(2 != 0) {
                                break;
                            }
                        }
                    }
                }
            }

            counter = -1876314082;
            break;
        }

    }

    // Returns a combined callback when the neighbouring state is the other half of a pair, else a single one.
    public static <S extends BlockEntityBase> RenderCallback<S> search(EntityLookup<S> lookup, Function<BlockState, PairType> typeFunction, Function<BlockState, Direction> directionFunction, Style2 property, BlockState state, RenderContext context, PackedVec3i pos, BiPredicate<RenderContext, PackedVec3i> blockedTest) {
        int flags = -261167612 ^ -1978119357 ;
        boolean running = 14 != 0;

        // The body always reaches the break at its end, so this loop runs once, and only the
        // assignment just before that break decides flags.
        while(running) {
            if(2 == 0) {
                System.out.println("#" + flags++);
                if(2 != 0) {
                    System.out.println("#" + flags++);
                    if(2 == 0) {
                        break;
                    }

                    while(true) {
                        System.out.println("#" + flags++);
                        if(2 != 0) {
                            System.out.println("#" + flags++);
                            if(2 == 0) {
                                break;
                            }
                            System.out.println("#" + flags++);
                            if(2 != 0) {
                                break;
                            }
                        }
                    }
                }
            }

            // flags leaves this loop as 0x14767c24, the AND of these two constants, and the
            // blocked-test loop below starts from that value.
            flags = 0x94f7fc24 & 0x74767dbd;
            break;
        }

        // The entity lookup comes first. A null result skips every other check, blockedTest
        // included, and yields the none callback in the else branch.
        S self = lookup.find(context, pos);
        if (self != null) {
            // With flags at 0x14767c24 the 0x8 bit is clear, so blockedTest runs on pos. The AND
            // gives 0x04747c24, which has 0x4000000 set, so the do-while ends after one pass. A
            // blocked position therefore returns none before the state's PairType is even read.
            do {
                if ((flags & 8) == 0) {
                    flags &= 0x6fcffac;
                    if (blockedTest.test(context, pos)) {
                        return RenderTypes::none;
                    }
                }
            } while((flags & 0x4000000) == 0);

            int mask = flags & 0xa6727c64;
            PairType type = typeFunction.apply(state);
            // singleFlag ends up 0 for any type other than SINGLE, because 0x4d5 has no bit
            // outside 0x4d7. It is 1 for SINGLE, since 0x104 ^ 0x105 is 1. Only the zero case goes
            // on to look for a partner.
            int singleFlag;
            if (type != PairType.SINGLE) {
                mask &= 0x774fce6;
                singleFlag = ~0x4d7 & 0x4d5;
            } else {
                singleFlag = 0x104 ^ 0x105;
            }

            mask &= 0x9570fd14;
            // firstFlag is 1 only when type is FIRST, since 0x20c9 & ~0x20c9 is 0 and 0x48c ^
            // 0x48d is 1. It decides which entity the combined callback receives first.
            int firstFlag;
            if (type != PairType.FIRST) {
                mask &= 0xacf4fca7;
                firstFlag = 0x20c9 & ~0x20c9;
            } else {
                firstFlag = 0x48c ^ 0x48d;
            }

            mask &= 0xbe7f7e76;
            // A SINGLE state never pairs and falls straight through to the single callback for
            // self.
            if (singleFlag == 0) {
                mask &= 0x6ff1ff9f;
                // The neighbour is one step from pos in the direction that directionFunction reads
                // from this state. Its BlockState comes from context, while the entity is looked
                // up later through lookup.
                PackedVec3i neighborPos = pos.offsetLong(directionFunction.apply(state));
                BlockState neighborState = context.toEntry(neighborPos);
                // Only a state of the same block can pair. A neighbour of any other block leaves
                // self as a single callback.
                if (neighborState.is(state.getBlock())) {
                    PairType neighborType = typeFunction.apply(neighborState);
                    // Pairing needs three things: the neighbour is paired too, it has a different
                    // PairType than this state, and it holds the same value of property, compared
                    // with ==. For example, a FIRST state whose neighbour is also FIRST stays
                    // single.
                    if (neighborType != PairType.SINGLE && type != neighborType && neighborState.getValue(property) == state.getValue(property)) {
                        // A blocked neighbour turns the whole result into the none callback, not
                        // into a single callback for this entity.
                        if (blockedTest.test(context, neighborPos)) {
                            return RenderTypes::none;
                        }

                        mask &= 0x5d7f7fdf;
                        // If the neighbour position holds no entity, control falls through to the
                        // single callback for self.
                        S neighbor = lookup.find(context, neighborPos);
                        if (neighbor != null) {
                            S first;
                            // Order rule: self goes first when its own type is FIRST. In every
                            // other paired case the neighbour goes first and self second.
                            if (firstFlag == 0) {
                                mask &= 0x9efafd66;
                                first = neighbor;
                            } else {
                                first = self;
                            }

                            mask &= 0x3c72fe95;
                            S second;
                            if (firstFlag == 0) {
                                mask &= 0x55f77e7d;
                                second = self;
                            } else {
                                second = neighbor;
                            }

                            mask &= 0x8d737ebc;
                            return new CombinedCallback<>(first, second);
                        }
                    }
                }

                mask &= 0xbc717f15;
            }

            // Reached when the state is SINGLE, the neighbour is another block, its type or
            // property does not match, or it has no entity.
            return new SingleCallback<>(self);
        } else {
            return RenderTypes::none;
        }
    }

    // Scans the sample table from its first point and hands the chosen range to InterpolationSearch.
    public void process(CurveSampler sampler, CurveFlattener flattener) {
        int flags = 201030407 ^ 187336917 ;
        boolean running = 14 != 0;

        // The body always reaches the break at its end, so flags leaves this loop with the value
        // assigned just before that break.
        while(running) {
            if(2 == 0) {
                System.out.println("#" + flags++);
                if(2 != 0) {
                    System.out.println("#" + flags++);
                    if(2 == 0) {
                        break;
                    }

                    while(true) {
                        System.out.println("#" + flags++);
                        if(2 != 0) {
                            System.out.println("#" + flags++);
                            if(2 == 0) {
                                break;
                            }
                            System.out.println("#" + flags++);
                            if(2 != 0) {
                                break;
                            }
                        }
                    }
                }
            }

            // flags starts the method as 0xda134d03. Its 0x10000 bit is set, which makes the done
            // check below return, and its 0x80000 bit is clear, which lets the pass loop start.
            flags = 0xda134f07 & 0xdb1fcd1b;
            break;
        }

        int done;
        // A zero tolerance skips the table walk entirely. The instance-and-sampler form of wrap
        // runs once, and the first turn of the outer loop returns because done is 1 and flags has
        // 0x10000 set.
        if (InterpolationSearch.tolerance != 0.0D) {
            done = 0;
        } else {
            InterpolationSearch.wrap(this, sampler);
            done = 1;
        }

        outer:
        while(true) {
            // For every flags value this method reaches (0xda134d03, 0xd2130903, 0xd0130902), the
            // 0x10000 test holds, so a non-zero done always means return.
            if (done != 0) {
                if ((flags & 0x10000) != 0) {
                    flags &= 0xfaff6b9b;
                    return;
                }

                done = 0;
                continue;
            }

            // 0x80000 is clear in 0xda134d03, so this block runs. The AND leaves flags at
            // 0xd2130903 for the first pass.
            if ((flags & 0x80000) == 0) {
                flags &= 0xd6f70957;
                // start is 0 here, because 0x5c18 has no bit outside 0x5e18. It is the first
                // sample index of the current pass.
                int start = ~0x5e18 & 0x5c18;
                int count = CurveSampler.count();
                // first is read once from points[0] and stays the reference value for every pass,
                // even as start moves on.
                double first = SampleTable.points[0x2353 & ~0x77d7];
                Profiler.mark();
                // Each turn is one pass. It leaves only through continue outer once the next start
                // exceeds count - 1. Example, outside ACTIVE with phase kept PENDING, points [5,
                // 2, 3, 7, 1] and count 5: start 0 gives the point form and next start 1; start 1
                // gives range 1 to 2 and next 3; start 3 gives the point form and next 4; start 4
                // gives range 4 to 4 and next 5, which ends the method.
                while(true) {
                    // lower keeps 0.0 in ACTIVE when the end index reaches count.
                    double lower = 0.0D;
                    int index;
                    double value;
                    int end;
                    // phase is read again on every pass, so a change to InterpolationSearch.phase
                    // between passes switches the end rule for the next pass. Outside ACTIVE the
                    // end is found by scanning; in ACTIVE it is a fixed stride from start.
                    if (InterpolationSearch.phase != Phase.ACTIVE) {
                        // The two ANDs turn 0xd2130903 into 0xd2130902 and then 0xd0130902 on the
                        // first pass. On later passes they leave 0xd0130902 unchanged.
                        int nextFlags = flags & 0xfe97f95a;
                        // lower sits tolerance thousandths below first. For example, first 5.0 and
                        // tolerance 2.0 give 4.998.
                        lower = first - InterpolationSearch.tolerance * 0.001D;
                        index = start;
                        while(true) {
                            // 0xffff9880 ^ 0xffff9881 is 1 and 0x6005 & 0x931 is 1, so the test
                            // reads index >= count - 1 || !(points[index + 1] < first). The bound
                            // is tested first, so index + 1 is read only while index < count - 1.
                            // A NaN sample also stops the scan, because the comparison is false.
                            // Example: points [5, 2, 3, 7, 1] from start 0 stop at index 2, since
                            // points[3] is 7.
                            if (index >= count - (0xffff9880 ^ 0xffff9881)
                                    || !(SampleTable.points[index + (0x6005 & 0x931)] < first)) {
                                flags = nextFlags & 0xd8f78b8f;
                                // Outside ACTIVE, value starts as first and end as the last index
                                // the scan accepted. The mode steps below may replace value.
                                value = first;
                                end = index;
                                break;
                            }
                            index++;
                        }
                    } else {
                        // 0x4423 & 1 is 1, so end = toInt(tolerance) + start - 1. With
                        // toInt(tolerance) equal to 3 and start 0, the pass covers indexes 0 to 2,
                        // and the next pass starts at 3. On the first pass flags is still
                        // 0xd2130903 here.
                        index = MathUtil.toInt(InterpolationSearch.tolerance) + start - (0x4423 & 1);
                        // In ACTIVE, value starts as the sample at start. lower becomes the sample
                        // at end only when end is inside the table.
                        double startValue = SampleTable.points[start];
                        value = startValue;
                        end = index;
                        if (index < count) {
                            lower = SampleTable.points[index];
                            end = index;
                            value = startValue;
                        }
                    }

                    // the flag bits select the step that runs next
                    dispatch:
                    while(true) {
                        int step;
                        // With flags at 0xd2130903 or 0xd0130902, the 0x8, 0x8000 and 0x400000
                        // bits are clear and 0x100, 0x40000000, 0x20000 and 0x800 are set. So this
                        // chain reaches the AND with 0xf9333b52 and the test on end.
                        if ((flags & 8) == 0) {
                            if ((flags & 0x8000) == 0) {
                                if ((flags & 0x8000) != 0) {
                                    flags &= 0x70e17401;
                                    step = 6;
                                } else if ((flags & 0x100) != 0) {
                                    if ((flags & 0x40000000) != 0) {
                                        if ((flags & 0x20000) != 0) {
                                            if ((flags & 0x800) == 0) {
                                                flags &= 0xaa806fae;
                                                step = 2;
                                            } else if ((flags & 0x400000) == 0) {
                                                if ((flags & 0x20000) != 0) {
                                                    // The AND leaves flags at 0xd0130902, the value
                                                    // every later step keeps. Its set bits are 0x2,
                                                    // 0x100, 0x800, 0x10000, 0x20000, 0x100000,
                                                    // 0x10000000, 0x40000000 and 0x80000000.
                                                    flags &= 0xf9333b52;
                                                    // An end past the table ends the search. Outside
                                                    // ACTIVE, end >= count already implies start >=
                                                    // count, and step 0 gives start + 1. In ACTIVE it uses
                                                    // end + 1. Either value exceeds count - 1.
                                                    if (end >= count) {
                                                        step = 0;
                                                    } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                                        step = 1;
                                                    } else {
                                                        step = 3;
                                                    }
                                                } else {
                                                    step = 0;
                                                }
                                            } else {
                                                step = 1;
                                            }
                                        } else {
                                            step = 3;
                                        }
                                    } else {
                                        step = 4;
                                    }
                                } else {
                                    step = 5;
                                }
                            } else {
                                step = 7;
                            }
                        } else {
                            step = 8;
                        }

                        int next;
                        // step names the next case to run. continue re-enters the switch with the
                        // new step, break leaves the switch for the start-update code below, and
                        // break select skips that code with next already set.
                        select:
                        while(true) {
                            switch(step) {
                                case 0:
                                    // Case 0 handles the past-the-end pass. With flags at
                                    // 0xd0130902 it reaches the statement that sets index to 0 and
                                    // calls no wrap form.
                                    if ((flags & 0x10000000) == 0) {
                                        flags &= 0x29730a04;
                                        step = 8;
                                        continue;
                                    }
                                    if ((flags & 0x2000) == 0) {
                                        if ((flags & 0x7fffffff) == 0) {
                                            flags &= 0xcd7a0afb;
                                            step = 6;
                                            continue;
                                        }
                                        if ((flags & 0x20000) != 0) {
                                            if ((flags & 0x10000) == 0) {
                                                flags &= 0x9faf5130;
                                                step = 4;
                                                continue;
                                            }
                                            if ((flags & 0x4000000) == 0) {
                                                if ((flags & 0x1000000) == 0) {
                                                    if ((flags & 0x1000) == 0) {
                                                        if ((flags & 0x2000) == 0) {
                                                            flags &= 0xf73bdb2a;
                                                            // Setting index to 0 makes the code after the switch
                                                            // move start one sample on outside ACTIVE.
                                                            index = 0x70c2 & ~0x73e2;
                                                            break;
                                                        }
                                                        continue dispatch;
                                                    }
                                                    step = 1;
                                                    continue;
                                                }
                                                step = 2;
                                                continue;
                                            }
                                            step = 3;
                                            continue;
                                        }
                                        step = 5;
                                        continue;
                                    }
                                    step = 7;
                                    continue;
                                case 1:
                                    // Case 1 serves modes other than CURRENT. With flags at
                                    // 0xd0130902 it reaches the 0xfcf3fd6a AND; START then sets
                                    // value to lower and goes to case 3, and any other mode goes
                                    // to case 2.
                                    if ((flags & 2) != 0) {
                                        if ((flags & 0x1000) == 0) {
                                            if ((flags & 0x10000) != 0) {
                                                if ((flags & 0x8000) != 0) {
                                                    flags &= 0x6aa0dde2;
                                                    step = 5;
                                                    continue;
                                                }
                                                if ((flags & 0x7fffffff) != 0) {
                                                    if ((flags & 0x7fffffff) == 0) {
                                                        flags &= 0x2f412928;
                                                        step = 3;
                                                        continue;
                                                    }
                                                    if ((flags & 0x20000) != 0) {
                                                        if ((flags & 0x4000000) == 0) {
                                                            if ((flags & 0x800) != 0) {
                                                                flags &= 0xfcf3fd6a;
                                                                // For example, outside ACTIVE with first 5.0 and
                                                                // tolerance 2.0, START makes value 4.998. In ACTIVE
                                                                // it becomes the sample at end.
                                                                if (InterpolationSearch.mode != Mode.START) {
                                                                    step = 2;
                                                                    continue;
                                                                }
                                                                value = lower;
                                                                step = 3;
                                                                continue;
                                                            }
                                                            continue dispatch;
                                                        }
                                                        step = 0;
                                                        continue;
                                                    }
                                                    step = 2;
                                                    continue;
                                                }
                                                step = 4;
                                                continue;
                                            }
                                            step = 6;
                                            continue;
                                        }
                                        step = 7;
                                        continue;
                                    }
                                    step = 8;
                                    continue;
                                case 2:
                                    // Case 2 averages and is reached from case 1 for modes other
                                    // than START and CURRENT. With flags at 0xd0130902 it reaches
                                    // the 0xd17bd98f AND and the midpoint line.
                                    if ((flags & 0x400000) != 0) {
                                        flags &= 0xa4105741;
                                        step = 8;
                                        continue;
                                    }
                                    if ((flags & 0x100000) != 0) {
                                        if ((flags & 2) != 0) {
                                            if ((flags & 0x80000) == 0) {
                                                if ((flags & 2) == 0) {
                                                    flags &= 0x855a9c36;
                                                    step = 4;
                                                    continue;
                                                }
                                                if ((flags & 0x10000) == 0) {
                                                    flags &= 0x8d503ada;
                                                    step = 3;
                                                    continue;
                                                }
                                                if ((flags & 0x200000) == 0) {
                                                    if ((flags & 0x40000000) == 0) {
                                                        flags &= 0x7aae136e;
                                                        step = 0;
                                                        continue;
                                                    }
                                                    if ((flags & 2) == 0) {
                                                        flags &= 0x5da003a;
                                                        continue dispatch;
                                                    }
                                                    flags &= 0xd17bd98f;
                                                    // value becomes the midpoint of lower and its
                                                    // current value. Outside ACTIVE, first 5.0 and lower
                                                    // 4.998 give 4.999. In ACTIVE, a sample of 2.0 at
                                                    // start and 6.0 at end give 4.0.
                                                    value = 0.5D * (lower + value);
                                                    step = 3;
                                                    continue;
                                                }
                                                step = 1;
                                                continue;
                                            }
                                            step = 5;
                                            continue;
                                        }
                                        step = 6;
                                        continue;
                                    }
                                    step = 7;
                                    continue;
                                case 3:
                                    // Case 3 picks the call form. With flags at 0xd0130902 it
                                    // reaches the 0xdcffbb6a AND. It sets index to 1 (0x101 &
                                    // 0x4609) only when phase is PENDING and the sample at start
                                    // is below first; otherwise it goes to case 4.
                                    if ((flags & 0x10000) == 0) {
                                        flags &= 0xa72e6538;
                                        step = 8;
                                        continue;
                                    }
                                    if ((flags & 0x7fffffff) != 0) {
                                        if ((flags & 0x8000) != 0) {
                                            flags &= 0x1553a46e;
                                            step = 6;
                                            continue;
                                        }
                                        if ((flags & 0x8000) == 0) {
                                            if ((flags & 0x200000) == 0) {
                                                if ((flags & 8) == 0) {
                                                    if ((flags & 0x1000000) == 0) {
                                                        if ((flags & 0x1000) != 0) {
                                                            flags &= 0x51c8600f;
                                                            step = 0;
                                                            continue;
                                                        }
                                                        if ((flags & 0x10000) == 0) {
                                                            flags &= 0x749f63c0;
                                                            continue dispatch;
                                                        }
                                                        flags &= 0xdcffbb6a;
                                                        // For example, with points [5, 2, 3, 7, 1] in
                                                        // PENDING, start 0 reads 5, which is not below 5, so
                                                        // case 4 follows. Start 1 reads 2, so index becomes
                                                        // 1.
                                                        if (InterpolationSearch.phase != Phase.PENDING
                                                                || !(SampleTable.points[start] < first)) {
                                                            step = 4;
                                                            continue;
                                                        }
                                                        index = 0x101 & 0x4609;
                                                        step = 5;
                                                        continue;
                                                    }
                                                    step = 1;
                                                    continue;
                                                }
                                                step = 2;
                                                continue;
                                            }
                                            step = 4;
                                            continue;
                                        }
                                        step = 5;
                                        continue;
                                    }
                                    step = 7;
                                    continue;
                                case 4:
                                    // Case 4 reaches the 0xd0bf19c7 AND and sets index to 0,
                                    // because 0x5054 has no bit outside 0x597c. Outside ACTIVE,
                                    // that 0 later selects the point form and a one-sample
                                    // advance.
                                    if ((flags & 0x400000) == 0) {
                                        if ((flags & 0x1000000) == 0) {
                                            if ((flags & 0x8000) == 0) {
                                                if ((flags & 2) == 0) {
                                                    flags &= 0x3bd665fb;
                                                    step = 5;
                                                    continue;
                                                }
                                                if ((flags & 8) != 0) {
                                                    flags &= 0xebc0b30a;
                                                    step = 3;
                                                    continue;
                                                }
                                                if ((flags & 0x40000000) != 0) {
                                                    if ((flags & 8) != 0) {
                                                        flags &= 0x72b05af0;
                                                        step = 1;
                                                        continue;
                                                    }
                                                    if ((flags & 0x20000) == 0) {
                                                        flags &= 0x9d1627e6;
                                                        step = 0;
                                                        continue;
                                                    }
                                                    if ((flags & 0x800) == 0) {
                                                        flags &= 0x77d4cdbb;
                                                        continue dispatch;
                                                    }
                                                    flags &= 0xd0bf19c7;
                                                    index = ~0x597c & 0x5054;
                                                    step = 5;
                                                    continue;
                                                }
                                                step = 2;
                                                continue;
                                            }
                                            step = 6;
                                            continue;
                                        }
                                        step = 7;
                                        continue;
                                    }
                                    step = 8;
                                    continue;
                                case 5:
                                    // Case 5 chooses between the two wrap forms. ACTIVE, or index
                                    // 1, leads to case 6 (the range form). Index 0 outside ACTIVE
                                    // leads to case 7 (the point form).
                                    if ((flags & 0x800) == 0) {
                                        flags &= 0x1e155c25;
                                        step = 8;
                                        continue;
                                    }
                                    if ((flags & 0x8000) != 0) {
                                        flags &= 0x6ede353;
                                        step = 7;
                                        continue;
                                    }
                                    if ((flags & 0x40000000) == 0) {
                                        flags &= 0x5ca7b03b;
                                        step = 6;
                                        continue;
                                    }
                                    if ((flags & 0x800) != 0) {
                                        if ((flags & 0x100) == 0) {
                                            flags &= 0x9ce90a1d;
                                            step = 3;
                                            continue;
                                        }
                                        if ((flags & 0x100000) == 0) {
                                            flags &= 0x578eaa31;
                                            step = 2;
                                            continue;
                                        }
                                        if ((flags & 0x20000) != 0) {
                                            if ((flags & 0x20000) == 0) {
                                                flags &= 0xc29a496c;
                                                step = 0;
                                                continue;
                                            }
                                            if ((flags & 0x800) != 0) {
                                                flags &= 0xf15f4f26;
                                                if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                                                    step = 6;
                                                    continue;
                                                }
                                                step = 7;
                                                continue;
                                            }
                                            continue dispatch;
                                        }
                                        step = 1;
                                        continue;
                                    }
                                    step = 4;
                                    continue;
                                case 6:
                                    // Case 6 passes sampler, value, start and end to wrap, then
                                    // breaks out of the switch. The next start then becomes end +
                                    // 1: in ACTIVE through case 8, and outside it because index is
                                    // 1.
                                    if ((flags & 0x20000) == 0) {
                                        flags &= 0xfa0804cb;
                                        step = 8;
                                        continue;
                                    }
                                    if ((flags & 0x40000000) != 0) {
                                        if ((flags & 0x10000000) == 0) {
                                            flags &= 0x9c9590b3;
                                            step = 5;
                                            continue;
                                        }
                                        if ((flags & 0x7fffffff) != 0) {
                                            if ((flags & 0x2000) == 0) {
                                                if ((flags & 0x200000) != 0) {
                                                    flags &= 0x14b644e2;
                                                    step = 2;
                                                    continue;
                                                }
                                                if ((flags & 0x20000) == 0) {
                                                    flags &= 0xbbe8e50f;
                                                    step = 1;
                                                    continue;
                                                }
                                                if ((flags & 0x400000) == 0) {
                                                    if ((flags & 0x100000) != 0) {
                                                        flags &= 0xf0f70dfa;
                                                        InterpolationSearch.wrap(sampler, value, start, end);
                                                        break;
                                                    }
                                                    continue dispatch;
                                                }
                                                step = 0;
                                                continue;
                                            }
                                            step = 3;
                                            continue;
                                        }
                                        step = 4;
                                        continue;
                                    }
                                    step = 7;
                                    continue;
                                case 7:
                                    // Case 7 uses neither start nor end. It hands wrap the sampler
                                    // from CurveSampler.current(), value and 0.0.
                                    if ((flags & 0x4000000) != 0) {
                                        flags &= 0xc609e540;
                                        step = 8;
                                        continue;
                                    }
                                    if ((flags & 0x800) == 0) {
                                        flags &= 0xe54b10e7;
                                        step = 6;
                                        continue;
                                    }
                                    if ((flags & 0x200000) != 0) {
                                        flags &= 0xe45801fe;
                                        step = 5;
                                        continue;
                                    }
                                    if ((flags & 0x100) != 0) {
                                        if ((flags & 0x40000000) != 0) {
                                            if ((flags & 0x400000) == 0) {
                                                if ((flags & 8) != 0) {
                                                    flags &= 0x6da31202;
                                                    step = 1;
                                                    continue;
                                                }
                                                if ((flags & 0x800) == 0) {
                                                    flags &= 0x2726bbe2;
                                                    step = 0;
                                                    continue;
                                                }
                                                if ((flags & 0x2000) == 0) {
                                                    flags &= 0xdf736fa6;
                                                    // This is the point form. The next pass starts
                                                    // one sample on.
                                                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                                                    break;
                                                }
                                                continue dispatch;
                                            }
                                            step = 2;
                                            continue;
                                        }
                                        step = 3;
                                        continue;
                                    }
                                    step = 4;
                                    continue;
                                default:
                                    // The default arm is case 8. With flags at 0xd0130902 it
                                    // reaches next = end + 1, since 0 ^ 1 is 1, and leaves select
                                    // with next already set.
                                    if ((flags & 2) != 0) {
                                        if ((flags & 0x80000) == 0) {
                                            if ((flags & 0x2000) != 0) {
                                                flags &= 0x823823e9;
                                                step = 5;
                                                continue;
                                            }
                                            if ((flags & 0x10000) != 0) {
                                                if ((flags & 0x10000000) != 0) {
                                                    if ((flags & 0x1000) != 0) {
                                                        flags &= 0xc9837031;
                                                        step = 2;
                                                        continue;
                                                    }
                                                    if ((flags & 2) != 0) {
                                                        if ((flags & 0x1000000) == 0) {
                                                            if ((flags & 0x100) == 0) {
                                                                flags &= 0x6937aed9;
                                                                continue dispatch;
                                                            }
                                                            flags &= 0xddd3cbfa;
                                                            // For example, ACTIVE with end 2 gives next 3, and a
                                                            // past-the-end ACTIVE pass with end 11 gives 12.
                                                            next = end + (0 ^ 1);
                                                            break select;
                                                        }
                                                        step = 0;
                                                        continue;
                                                    }
                                                    step = 1;
                                                    continue;
                                                }
                                                step = 3;
                                                continue;
                                            }
                                            step = 4;
                                            continue;
                                        }
                                        step = 6;
                                        continue;
                                    }
                                    step = 7;
                                    continue;
                            }

                            // In ACTIVE the next start is always end + 1. Elsewhere, index 0 moves
                            // start one sample on and index 1 moves on to end + 1.
                            if (InterpolationSearch.phase == Phase.ACTIVE) {
                                step = 8;
                                continue;
                            }
                            // Outside ACTIVE with index 0, start moves by one whatever end was. A
                            // point-form pass at start 0 with end 2 still moves to start 1.
                            next = start + 1;
                            if (index == 0) {
                                break;
                            }
                            step = 8;
                        }

                        // The AND keeps 0xd0130902 unchanged, so the next pass takes the same
                        // route through the flags tests.
                        flags &= 0xdcb76da6;
                        start = next;
                        // 0x5e81 & 0x11d is 1, so another pass runs while next <= count - 1. With
                        // count 5, next 4 runs a final pass and next 5 ends the method.
                        if (next <= count - (0x5e81 & 0x11d)) {
                            break;
                        }
                        // done = 1 sends control back to the top of outer, which returns because
                        // flags still has 0x10000 set.
                        done = 1;
                        continue outer;
                    }
                }
            }
            done = 1;
        }
    }

}
