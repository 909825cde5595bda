/*
 * Interpolator carries a grid owner, a direction, an index and a byte of flags, and its
 * interpolate method walks the shared SampleTable points from the start, handing each window or
 * single sample to InterpolationSearch.wrap. The static tolerance, phase and mode on
 * InterpolationSearch choose how wide each window is and which value is passed. A zero tolerance
 * skips the walk and hands this instance to wrap instead.
 */
package app.curve20;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app2.Direction;

import app.ai.goal.GameSettings;

import app4.SampleTable;
import app.curve20.Listener2;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render3.GridController;

public class Interpolator {

    public final GameSettings track;
    private final GridController owner;
    private final Direction mode;
    private final int index;

    private byte flags;
    private static String[] labels;

    public void setFlag(byte flag, Direction mode) {
        // Besides the given bits, one bit at the direction's ordinal is ORed in, so ordinal 2 adds
        // the value 4.
        flags = (byte) (flags | flag | 1 << mode.ordinal());
    }

    public boolean isFlagSet(Direction mode) {
        // Only the direction's own bit is tested, not the extra bits passed to setFlag.
        return (flags & 1 << mode.ordinal()) > 0;
    }

    private Interpolator(GameSettings track, GridController owner, Direction mode, int index) {
        this.track = track;
        this.owner = owner;
        this.mode = mode;
        this.index = index;
    }

    public static GridController getOwner(Interpolator interpolator) {
        return interpolator.owner;
    }

    public Interpolator(GameSettings track, GridController owner, Direction mode, int index, Listener2 listener) {
        this(track, owner, mode, index);
    }

    public static Direction getMode(Interpolator interpolator) {
        return interpolator.mode;
    }

    public static int getIndex(Interpolator interpolator) {
        return interpolator.index;
    }

    public static byte getFlags(Interpolator interpolator) {
        return interpolator.flags;
    }

    public void interpolate(CurveSampler sampa, CurveFlattener flatten) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampa);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // Sample 0 is the reference value that the non-active phases compare against.
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double bound = 0.0;
            double value;
            int last;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // For example, first 10 and tolerance 50 give a bound of 9.95.
                bound = first - InterpolationSearch.tolerance * 0.001;
                // skip over the following samples that are still below the first one
                last = start;
                while (last < count - 1 && SampleTable.points[last + 1] < first) {
                    last++;
                }
                value = first;
            } else {
                // fixed-size window: the tolerance is used as a sample count
                last = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                // For example, tolerance 3.7 and start 4 give last 6, a window over samples 4 to
                // 6.
                value = SampleTable.points[start];
                if (last < count) {
                    bound = SampleTable.points[last];
                }
            }

            boolean advance = false;
            // A window running past the last sample is not wrapped, though start still moves on
            // below.
            if (last < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // The midpoint of bound and value, so 9.95 and 10 give 9.975.
                        value = 0.5 * (bound + value);
                    } else {
                        value = bound;
                    }
                }

                // Only the pending phase can advance, and only while the start sample lies below
                // the reference.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampa, value, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // move past the processed range when it was actually applied as a range, otherwise one
            // sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                start = last + 1;
            } else {
                start++;
            }

            // The loop ends once start has passed the last sample index.
            if (start > count - 1) {
                return;
            }
        }
    }
}
