/*
 * Declares three default methods that each take a ResultSink and an ItemBatch over one element
 * type (a self-bounded Cursor subtype, BooleanSetting or Marker), and each returns on its first
 * pass without calling either argument. All three share one shape: an endless outer loop, a
 * constant-true test, a block of labelled loops behind a constant-false test, a local bitwise AND,
 * then a return. The interface has no fields, so the methods share no state and need no call
 * order.
 */
package app.audio.resample2;

import app.pathing.Marker;

import app.curve13.Cursor;

import app.search2.ResultSink;

import app.curve18.BooleanSetting;

import app.math.ItemBatch;

public interface FlowTracer {

    /**
     * T is bound as Cursor<T>, so the sink and the batch must be typed over the same
     * self-referencing cursor kind; nothing is added to mainSink or taken from results.
     */
    default <T extends Cursor<T>> void traceFirstMarkers(final ResultSink<T> mainSink,
                                                         final ItemBatch<T> results) {
        while (true) {
            // Since 14 != 0 always holds, this branch runs on the first iteration and its return
            // ends the method, so the outer while(true) never loops a second time.
            if (14 != 0) {
                // Never taken: the condition is constant
                if (2 == 0) {
                    // If this block were entered, it would print #0, then route control through
                    // the labelled loops: l1 is the outermost target and l2 the one that continue
                    // can restart.
                    l1: while (true) {
                        System.out.println("#0");
                        if (2 != 0) {
                            l2: while (true) {
                                System.out.println("#1");
                                if (2 == 0) {
                                    // This plain break targets l2, the nearest enclosing loop, and
                                    // would fall back into l1, which prints #0 again.
                                    break;
                                }
                                while (true) {
                                    System.out.println("#2");
                                    if (2 != 0) {
                                        while (true) {
                                            System.out.println("#3");
                                            if (2 == 0) {
                                                // continue l2 would skip the rest of the #2 and #3
                                                // loops and resume at the top of l2, printing #1
                                                // again.
                                                continue l2;
                                            }
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        // break l1 would leave all five nested loops at once
                                                        // and land on the AND after this block.
                                                        break l1;
                                                    }
                                                    // This unlabelled break only leaves the #4 loop,
                                                    // returning control to the #3 loop.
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
                int i = 0x4502475c & 0x7732af5e;
                // This return is the only way out of the outer while(true); without it the
                // always-true branch would repeat forever.
                return;
            }
        }
    }

    /**
     * Same flow as traceFirstMarkers with the element type fixed to BooleanSetting instead of a
     * type parameter, so it also returns at once and leaves mainSink and results as they were.
     */
    default void traceSecondMarkers(final ResultSink<BooleanSetting> mainSink, final ItemBatch<BooleanSetting> results) {
        while (true) {
            if (14 != 0) {
                // Never taken: the condition is constant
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
                int i = 0xd5393842 & 0xf47853c4;
                // As in the other two methods, this return is what ends the endless outer loop.
                return;
            }
        }
    }

    /**
     * Same flow again, typed over Marker; the dead block, the AND and the immediate return match
     * the two methods above.
     */
    default void traceThirdMarkers(final ResultSink<Marker> mainSink, final ItemBatch<Marker> results) {
        while (true) {
            if (14 != 0) {
                // Never taken: the condition is constant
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
                int i = 0xb96aa22d & 0x5fb7f2cb;
                return;
            }
        }
    }

}
