/*
 * Holds a slot id, an owner position, a page count capped at 10 and a capacity. Equality and
 * hashing use only the id, while ordering sorts by pages and then by id. The update method walks
 * the shared SampleTable.points array from index 0, using InterpolationSearch's static tolerance,
 * phase and mode to pick either a range or a single value at each step, and passes it to
 * InterpolationSearch.wrap. With zero tolerance it hands over the whole slot in one call instead.
 */
package app.path;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.pathing.PackedVec3i;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PageSlot implements Comparable {
    private static String[] strings;
    private final int id;

    private final PackedVec3i owner;

    private int pages;
    private int capacity;

    public PageSlot(final int id, final PackedVec3i owner) {
        this.id = id;
        this.owner = owner;
    }

    public PackedVec3i getOwner() {
        return this.owner;
    }

    public void setPages(final int pages) {
        // Only the upper bound is clamped, so 12 becomes 10 while negative counts are kept.
        this.pages = ((pages > 10) ? 10 : pages);
    }

    public int getPages() {
        return this.pages;
    }

    public void setCapacity(final int capacity) {
        this.capacity = capacity;
    }

    public int getCapacity() {
        return this.capacity;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final PageSlot pageSlot = (PageSlot) o;
        // Only the id is compared, so slots with different owners or pages still match, which
        // keeps this consistent with hashCode.
        return this.id == pageSlot.id;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.id);
    }

    public int compareTo(final PageSlot pageSlot) {
        // Ties on pages fall back to the id, so distinct ids never compare as equal.
        if (this.pages == pageSlot.pages) {
            return Integer.compare(this.id, pageSlot.id);
        }
        return Integer.compare(this.pages, pageSlot.pages);
    }

    @Override
    public int compareTo(final Object o) {
        // Any argument that is not a PageSlot fails the cast with ClassCastException.
        return this.compareTo((PageSlot) o);
    }

    public void update(final CurveSampler curveSampler, final CurveFlattener curveFlattener) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }
        int start = 0;
        final int count = CurveSampler.count();
        final double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double low = 0.0;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, low sits just below the first sample; for example,
                // tolerance 2.0 and first 5.0 give 4.998.
                low = first - InterpolationSearch.tolerance * 0.001;
                last = start;
                while (last < count - 1 && SampleTable.points[last + 1] < first) {
                    last++;
                }
                value = first;
            } else {
                // The window spans floor(tolerance) samples; for example, tolerance 3.7 and start
                // 4 give last 6.
                last = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (last < count) {
                    low = SampleTable.points[last];
                }
            }
            boolean ranged = false;
            if (last < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Any mode other than CURRENT or START takes the midpoint; for example,
                        // low 2 and value 4 give 3.
                        value = 0.5 * (low + value);
                    } else {
                        value = low;
                    }
                }
                // A range is used outside the active phase only when the phase is PENDING and the
                // current sample lies below the first.
                ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(curveSampler, value, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // Move past the handled range; a single value outside the active phase moves the start index one sample on
            final int next = (InterpolationSearch.phase == Phase.ACTIVE || ranged) ? last + 1 : start + 1;
            start = next;
            if (next > count - 1) {
                return;
            }
        }
    }
}
