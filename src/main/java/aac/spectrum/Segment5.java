/*
 * Holds one node of a tree of segments: an entry item, a parent segment, a list of child items, a
 * lower and upper bound, and an extent value, each exposed through a getter and setter. Its search
 * method walks the shared SampleTable points in runs and hands each run to InterpolationSearch.
 * That search reads static state on InterpolationSearch (tolerance, phase, mode) and on
 * CurveSampler, so its results depend on how those were set before the call.
 */
package aac.spectrum;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.ArrayList;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.audio.resample.Item;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class Segment5 {

    private Item entry;
    private Segment5 parent;
    private ArrayList<Item> children;
    private double minBound;
    private double maxBound;
    /**
     * Stored and returned only through getExtent and setExtent; nothing else in this class reads
     * it.
     */
    private double v0;
    private static String[] tags;

    public Segment5(Item entry,
            Segment5 parent, ArrayList<Item> assistant,
            double clip, double maxBound, double v0) {
        this.entry = null;
        this.parent = null;
        this.entry = entry;
        this.parent = parent;
        this.children = assistant;
        this.minBound = clip;
        this.maxBound = maxBound;
        this.v0 = v0;
    }

    public Item getEntry() {
        return entry;
    }

    public Segment5 getParent() {
        return parent;
    }

    public ArrayList<Item> getChildren() {
        return children;
    }

    public double getMinBound() {
        return minBound;
    }

    public double getMaxBound() {
        return maxBound;
    }

    public void setEntry(Item entry) {
        this.entry = entry;
    }

    public void setParent(Segment5 parent) {
        this.parent = parent;
    }

    public void setChildren(ArrayList<Item> children) {
        this.children = children;
    }

    public void setMinBound(double minBound) {
        this.minBound = minBound;
    }

    public void setMaxBound(double maxBound) {
        this.maxBound = maxBound;
    }

    public double getExtent() {
        return v0;
    }

    public void setExtent(double v0) {
        this.v0 = v0;
    }

    /**
     * With no tolerance set, hands this segment to the search directly.
     * Otherwise walks the sample points run by run and passes each run's
     * value to the search.
     */
    public void search(CurveSampler sampler,
            CurveFlattener target) {
        // A zero tolerance skips the run walk entirely and passes the whole segment with the
        // sampler in a single call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        // Every index into SampleTable.points below is kept under this count, and the loop ends
        // once start passes count - 1.
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        for (;;) {
            double bound = 0.0;
            double value;
            int matIdx;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, the bound sits just below the first point, e.g. tolerance 5
                // gives first - 0.005.
                bound = first - InterpolationSearch.tolerance * 0.001;
                matIdx = start;
                // Extends the run forward while the next point is still below the first point;
                // matIdx never passes count - 1.
                while (matIdx < count - 1 && SampleTable.points[matIdx + 1] < first) {
                    matIdx++;
                }
                value = first;
                end = matIdx;
            } else {
                // In ACTIVE a run spans the tolerance as a whole number of samples, e.g. tolerance
                // 4 from start 0 gives end 3 and bound points[3].
                matIdx = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = matIdx;
                if (matIdx < count) {
                    bound = SampleTable.points[matIdx];
                }
            }
            boolean advance;
            // A run that would reach past the last sample is not passed on.
            if (end >= count) {
                advance = false;
            } else {
                // START keeps the run's first value, END takes its bound, anything else the midpoint
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    // CURRENT keeps the run's first value, START takes the bound, and any other
                    // mode takes the midpoint, e.g. value 2.0 and bound 3.0 give 2.5.
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (bound + value);
                    } else {
                        value = bound;
                    }
                }
                // Only in PENDING, and only while the run's start point lies below the first
                // point, is the run passed with its index range.
                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // Only ACTIVE runs and advancing SECONDARY runs move start past end; otherwise it
            // moves one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                start = end + 1;
            } else {
                start++;
            }
            // Once start passes the last index the walk stops.
            if (start > count - 1) {
                return;
            }
        }
    }
}
