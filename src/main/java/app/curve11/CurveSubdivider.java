/*
 * Sets a renderer's enabled flag from an item's attached page, and fills a sample column from
 * SampleTable.points using the shared InterpolationSearch settings. populate turns the flag on
 * only when the item carries an IndexedPage. fillColumn walks the sample indices in windows, picks
 * a value for each window and writes it through InterpolationSearch.wrap.
 */
package app.curve11;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.pathing.PackedVec3i;
import app.pathing.PageCache;

import app.curve3.Measurable;

import app2.Direction;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app4.AbstractToggleRenderer;

import app.geom.CurveFlattener;
import aac.spectrum.Base2;
import app.curve17.IndexedPage;

import app.geometry2.PathSegment;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CurveSubdivider extends AbstractToggleRenderer {
    public CurveSubdivider() { super(); }

    /**
     * Returns the incoming stack unchanged; its only effect is the enabled flag.
     */
    @Override
    public ItemStack populate(Measurable source, ItemStack in) {
        // Cleared first, so a stack without an IndexedPage leaves the renderer disabled.
        setEnabled(false);
        Base2 content = in.hasAttachments();
        if (content instanceof IndexedPage) {
            Direction facing = source.getState().getValue(PageCache.DIRECTION);
            PackedVec3i target = source.getBlockPos().offset(facing);
            Direction side;
            // The side falls back to Direction.DEFAULT when the map returned by isClient() has no
            // entry under the target's packed long key.
            if (!source.isClient().containsKey(target.asLong())) {
                side = Direction.DEFAULT;
            } else {
                side = facing;
            }
            // The flag takes whatever children() returns for the segment built toward the block in
            // front of the source.
            setEnabled(((IndexedPage) content).getRenderer(
                    new PathSegment(source.isClient(), target, facing, in, side)).children());
        }
        return in;
    }

    /**
     * Reads tolerance, phase and mode from InterpolationSearch, so these must be set before the
     * call.
     */
    @Override
    public void fillColumn(CurveSampler curve, CurveFlattener flattener) {
        // A zero tolerance hands the whole column to the other wrap overload and skips the window
        // walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curve);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // Read before the loop, so points needs at least one entry even when count is zero.
        double first = SampleTable.points[0];
        Profiler.mark();
        do {
            double next = 0.0;
            int index;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, next sits just under first: for example, first 2.0
                // with tolerance 5 gives 1.995.
                next = first - InterpolationSearch.tolerance * 0.001;
                index = start;
                // advance to the last sample that still lies before the first one
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                end = index;
            } else {
                // In the active phase a window spans floor(tolerance) samples: for example,
                // tolerance 3.7 at start 0 gives end 2, and the next window starts at 3.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                if (index < count) {
                    next = SampleTable.points[index];
                }
            }
            boolean startsBefore;
            // A window that runs past the last sample writes nothing.
            if (end >= count) {
                startsBefore = false;
            } else {
                // CURRENT keeps value, START takes next, and any other mode averages the two, so
                // 1.0 and 3.0 give 2.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                startsBefore = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || startsBefore) {
                    InterpolationSearch.wrap(curve, value, start, end);
                } else {
                    // When no window is filled, the value goes to the current sampler at offset
                    // 0.0.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // the window moves past end when active or when a fill was written, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || startsBefore) {
                start = end + 1;
            } else {
                start++;
            }
        } while (start <= count - 1);
    }
}
