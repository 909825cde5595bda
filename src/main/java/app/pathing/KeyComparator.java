/*
 * Orders rendered elements by whether the world reports their entity visible, and walks a sample
 * table in windows, passing each window's value and range to InterpolationSearch.wrap. The
 * comparator reads visibility through the global ClientState on every call, so its results follow
 * the world's current state. The partition method shares its settings with InterpolationSearch
 * through static fields: tolerance, phase and mode choose how each window is found and which value
 * is sent. Its loop moves a start index forward through SampleTable.points up to
 * CurveSampler.count().
 */
package app.pathing;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Comparator;

import app.render.Entity;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.curve17.Context;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render4.Element;

import app.curve20.ClientState;

public class KeyComparator implements Comparator {

    public final Context source;
    private static String[] labels;

    public KeyComparator(Context ctx) {
        this.source = ctx;
    }

    // Elements whose entity is visible sort first
    public int compare(Element o1, Element o2) {
        Entity entity1 = o1.getEntity();
        Entity entity2 = o2.getEntity();
        boolean vis1 = ClientState.get().getWorld().isVisible(entity1);
        boolean vis2 = ClientState.get().getWorld().isVisible(entity2);
        // An invisible first entity gives 1 against a visible one and 0 against another invisible
        // one, so only the two groups are split and neither is ordered within itself.
        if (!vis1) {
            return vis2 ? 1 : 0;
        }
        return vis2 ? 0 : -1;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // The raw Comparator interface passes Objects, so any argument that is not an Element
        // fails here with a ClassCastException.
        return compare((Element) o1, (Element) o2);
    }

    public void partition(CurveSampler curve, CurveFlattener flattener) {
        // A zero tolerance skips windowing and hands this comparator and the curve to the other
        // wrap overload once.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curve);
            return;
        }

        int startIdx = 0;
        int total = CurveSampler.count();
        // The cutoff is the first sample's value and stays fixed for every window.
        double cutoff = SampleTable.points[0];

        Profiler.mark();

        while (true) {
            double threshold = 0.0;
            double left;
            int cursor;
            int end;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase the threshold sits a thousandth of the tolerance below
                // the cutoff, e.g. cutoff 10.0 and tolerance 5.0 give 9.995, and the window ends
                // at the last sample before one that reaches the cutoff.
                threshold = cutoff - InterpolationSearch.tolerance * 0.001;
                cursor = startIdx;
                // Advance while the next sample is still below the cutoff
                while (cursor < total - 1 && SampleTable.points[cursor + 1] < cutoff) {
                    cursor++;
                }
                left = cutoff;
            } else {
                // In the active phase the window spans the whole part of the tolerance in samples,
                // e.g. tolerance 3.7 from start 2 gives cursor 4; past the table the threshold
                // stays 0.0 and nothing is sent.
                cursor = MathUtil.floor(InterpolationSearch.tolerance) + startIdx - 1;
                left = SampleTable.points[startIdx];
                if (cursor < total) {
                    threshold = SampleTable.points[cursor];
                }
            }
            end = cursor;

            if (end < total) {
                // START keeps the left value, END takes the threshold, any other mode the midpoint
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    // Mode CURRENT keeps left as set above, START replaces it with the threshold
                    // and any other mode averages the two, e.g. threshold 2.0 and left 4.0 give
                    // 3.0.
                    if (InterpolationSearch.mode != Mode.START) {
                        left = 0.5 * (threshold + left);
                    } else {
                        left = threshold;
                    }
                }
                // The cursor is reused as a flag: 1 when the phase is PENDING and the window's
                // first sample lies below the cutoff, which also decides how far the start moves.
                cursor = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[startIdx] < cutoff ? 1 : 0;
                if (InterpolationSearch.phase == Phase.ACTIVE || cursor != 0) {
                    InterpolationSearch.wrap(curve, left, startIdx, end);
                } else {
                    // Unflagged windows outside the active phase send only the current sampler and
                    // the chosen value, without an index range.
                    InterpolationSearch.wrap(CurveSampler.current(), left, 0.0);
                }
            } else {
                // A window running past the table sends nothing and clears the flag, so the start
                // advances by one.
                cursor = 0;
            }

            // The start moves past the window in the active phase or when flagged; otherwise
            // it moves one sample on.
            int next = InterpolationSearch.phase == Phase.ACTIVE || cursor != 0 ? end + 1 : startIdx + 1;
            startIdx = next;
            // The loop stops once the next start passes the last index, e.g. at 5 or more with 5
            // samples.
            if (next > total - 1) {
                return;
            }
        }
    }

    static {
        for (;;) {
            if (0xe == 0) {
                innerLoop:
                while (true) {
                    System.out.println("#0");
                    if (2 != 0) {
                        outerLoop:
                        while (true) {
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
                                            continue outerLoop;
                                        }
                                        while (true) {
                                            System.out.println("#4");
                                            if (2 != 0) {
                                                System.out.println("#5");
                                                if (2 != 0) {
                                                    break innerLoop;
                                                }
                                                break;
                                            } else {
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    break;
                                }
                            }
                            break;
                        }
                    } else {
                        break;
                    }
                    break;
                }
                int regInt = 0xb32e2ef9 & 0xb9bf7efe;
                break;
            } else {
                break;
            }
        }
    }
}
