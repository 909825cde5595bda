/*
 * Puts a single item from a stack into the first fitting container on the current page, else
 * defers to the parent, and walks a curve column's samples in ranges, choosing each range's end
 * and value from InterpolationSearch's tolerance, phase and mode before passing them to wrap.
 */
package app.curve2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Iterator;

import app.pathing.PackedVec3i;
import app.pathing.PageCache;

import app.curve3.Measurable;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app4.AbstractToggleRenderer;

import app.geom.BoundingBox;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public final class SegmentScanner extends AbstractToggleRenderer {

	public SegmentScanner() {
		super();
	}

	@Override
	public ItemStack populate(Measurable context, ItemStack stack) {
		PackedVec3i page = context.getSettings().offsetLong(context.getState().readLong(PageCache.KEY_PAGE));
		Iterable<AbstractContainer> containers = context.getEntities().getEntitiesOfClass(AbstractContainer.class,
				new BoundingBox(page), c -> c.isValid() && c.isVisible());
		Iterator<AbstractContainer> it = containers.iterator();
		while (it.hasNext()) {
			AbstractContainer container = it.next();
			// Only the first container passing these checks receives an item.
			if (!container.fitsSecondSlot(stack) || container.isFull() || !container.acceptsSecondSlot()) {
				continue;
			}
			// slot 401 receives a single item split off the stack
			container.sweep(401, stack.split(1));
			// Returns the stack remainder, so the parent populate is skipped.
			setToggled(true);
			return stack;
		}
		return super.populate(context, stack);
	}

	@Override
	public void fillColumn(CurveSampler sampler, CurveFlattener flattener) {
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		int count = CurveSampler.count();
		double time = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double previous = 0.0;
			double value;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Tolerance scales by 0.001 here: time 10 and tolerance 500 give previous 9.5.
				previous = time - InterpolationSearch.tolerance * 0.001;
				// advance while the next sample still lies before the reference time
				end = start;
				while (end < count - 1 && SampleTable.points[end + 1] < time) {
					end++;
				}
				value = time;
			} else {
				// Range width is the rounded tolerance: tolerance 3 from start 0 gives end 2.
				end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count) {
					previous = SampleTable.points[end];
				}
			}
			int next;
			// This branch ends the loop: ACTIVE jumps past the last index, and otherwise end
			// reaches count only when start already has.
			if (end >= count) {
				next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
			} else {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						value = previous;
					} else {
						// Other modes take the midpoint, e.g. previous 1.0 and value 2.0 give 1.5.
						value = 0.5 * (previous + value);
					}
				}
				boolean pending = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[start] < time;
				if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
					InterpolationSearch.wrap(sampler, value, start, end);
					next = end + 1;
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
					next = start + 1;
				}
			}
			start = next;
			// time stays at the first sample for every range.
			if (next > count - 1) {
				return;
			}
		}
	}
}
