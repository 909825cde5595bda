package app.sampling;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Random;

import app.curve3.InputEvent;

import app.curve.fit.Context;

import app.curve11.MovingEntity;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;
import app7.PageTask;

import app.math.InterpolationSearch;

import app.render3.PathProbe;

/**
 * Keeps track of the current entry for a context's tasks and emits its samples
 */
public class PageLoader
{
	private static String[] labels;
	private final Random random = new Random();
	private final Context store;
	private PathProbe current;
	private int timeout = 100;

	/**
	 * Creates a new loader for a context
	 */
	public PageLoader(Context store)
	{
		this.store = store;
	}

	/**
	 * Drops the current entry when it no longer fits the next task and loads
	 * a new one once the timeout has run out
	 */
	public void update()
	{
		PageTask task = store.nextTask();

		if (current != null)
		{
			if (!task.target().key().equals(current.createSession()) && task.isStale())
			{
				// A different task is waiting, so drop the current entry after a random delay
				store.cache().remove(current);
				// With remaining 40 the delay is drawn from 0 to 20.
				timeout = MathHelper.randomBetween(random, 0, task.remaining() / 2);
			}

			// This also catches entries removed from the cache elsewhere, not only the one removed
			// above.
			if (!store.cache().contains(current))
			{
				current = null;
				timeout = Math.min(timeout, MathHelper.randomBetween(random,
						task.remaining(), task.delay()));
			}
		}

		// Clamping on every update keeps the Integer.MAX_VALUE from loadPage from outlasting the
		// task's delay once the entry is gone.
		timeout = Math.min(timeout, task.delay());
		if (current == null)
		{
			// Post-decrement: a timeout of 3 loads on the fourth update without a current entry.
			if (timeout-- <= 0)
				loadPage(task);
		}
	}

	/**
	 * Creates the entry for the task's target and adds it to the cache
	 */
	public void loadPage(PageTask task)
	{
		current = MovingEntity.of(task.target());
		// An entry with an EMPTY registry becomes current without entering the cache, so the next
		// update finds it missing and clears it.
		if (current.getRegistry() != InputEvent.EMPTY)
		{
			store.cache().add(current);
		}
		// Keep this entry until it is dropped
		timeout = Integer.MAX_VALUE;
	}

	/**
	 * Removes the current entry from the cache and delays the next load
	 */
	public void release()
	{
		if (current != null)
		{
			store.cache().remove(current);
			current = null;
		}
		// The delay grows even when nothing was current.
		timeout += 100;
	}

	/**
	 * Tests whether the current entry belongs to the task's target
	 */
	public boolean isCurrent(PageTask task)
	{
		if (current != null)
		{
			return task.target().key().equals(current.createSession());
		}
		return false;
	}

	/**
	 * Emits the sample ranges of the table, or wraps the search when it has no speed
	 */
	public void render(CurveSampler entries, CurveFlattener target)
	{
		if (InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, entries);
			return;
		}

		int firstMarker = 0;
		int size = CurveSampler.count();
		double start = SampleTable.points[0];
		Profiler.mark();
		for (;;)
		{
			double stop = 0.0;
			double point;
			int validEnd;
			int lastMarker;
			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				// With speed 250, stop lies 0.25 below start.
				stop = start - InterpolationSearch.tolerance * 0.001;
				validEnd = firstMarker;
				// Advance to the last sample below the start value
				while (validEnd < size - 1 && SampleTable.points[validEnd + 1] < start)
				{
					validEnd++;
				}
				point = start;
				lastMarker = validEnd;
			}
			else
			{
				// ACTIVE covers floor(speed) markers, so speed 3.7 at marker 4 ends at marker 6.
				validEnd = MathUtil.floor(InterpolationSearch.tolerance) + firstMarker - 1;
				point = SampleTable.points[firstMarker];
				lastMarker = validEnd;
				// Past the table, stop stays 0.0 and the range is skipped; the loop then ends.
				if (validEnd < size)
				{
					stop = SampleTable.points[validEnd];
				}
			}

			boolean pending;
			if (lastMarker >= size)
			{
				pending = false;
			}
			else
			{
				// Pick the start, the end or the middle of the range
				if (InterpolationSearch.mode != Mode.CURRENT)
				{
					if (InterpolationSearch.mode != Mode.START)
						point = 0.5 * (stop + point);
					else
						point = stop;
				}
				pending = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[firstMarker] < start;
				if (InterpolationSearch.phase == Phase.ACTIVE || pending)
					InterpolationSearch.wrap(entries, point, firstMarker, lastMarker);
				else
					InterpolationSearch.wrap(CurveSampler.current(), point, 0.0);
			}

			// Continue behind the emitted range, or one sample on
			int next;
			if (InterpolationSearch.phase == Phase.ACTIVE || pending)
				next = lastMarker + 1;
			else
				next = firstMarker + 1;
			firstMarker = next;
			if (next > size - 1)
				return;
		}
	}
}
