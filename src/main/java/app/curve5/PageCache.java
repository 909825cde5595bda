/*
 * Keeps a head, tail and current stack and, on each refresh, runs a countdown and an elapsed timer
 * that take items from head and tail and add them to current. refresh first calls detachHead,
 * which drops stacks keyed by a Placeholder and seeds current with a zero-count copy of the next
 * page. takeNextPage resolves the head through the engine lookup, and it first queues a PageLoader
 * built from the session inventory when a reference probe finds no match. fillRange separately
 * walks SampleTable points step by step and passes each step to InterpolationSearch.wrap.
 */
package app.curve5;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Iterator;
import java.util.Optional;
import java.util.stream.Collectors;

import app.audio.resample.Layer;

import app.curve2.Sample;
import app.curve2.Batch;

import app.render.Engine;

import app.audio.resample2.Lookup;

import app.curve12.DefaultValues;

import app.search2.Placeholder;

import ai.patrol.ItemStack;
import ai.patrol.Entry;

import app.path.Clock;

import app.curve15.PageLoader;

import app4.RenderFlags;
import app4.SampleTable;

import app.geom.CurveFlattener;
import app.curve17.SegmentBuffer;
import aac.spectrum.Base;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.ClientState;

import app.codec2.Priority;

public class PageCache {
	public int capacity;
	/**
	 * Refresh calls left before the tail gives up one item; it is reloaded from pageSize.
	 */
	public int remaining;
	public int pageSize;
	public ItemStack head;
	public ItemStack tail;
	public ItemStack current;
	/**
	 * Grows by the timer speed while the page is partial; reaching a nonzero threshold consumes
	 * one head item.
	 */
	public float elapsed;
	public float threshold;

	public PageCache(int capacity) {
		this.capacity = capacity;
	}

	public void refresh() {
		detachHead();
		boolean hasTail = this.tail != null && this.tail.getCount() > 0;
		boolean hasHead = this.head != null && this.head.getCount() > 0;
		boolean partial = false;
		// partial means the next page has current's key and current holds fewer than 64 items, so
		// it can still grow.
		if(currentKey() != null && currentKey().equals(this.current.getKey())) {
			if(this.current != null && this.current.getCount() < 64) {
				partial = true;
			}
		}
		if(this.elapsed < this.threshold && hasHead && partial && this.remaining > 0) {
			this.elapsed += ClientState.getInstance().getTimer().getSpeed();
		}
		if(this.remaining > 0) {
			this.remaining -= 1;
		}
		// At zero, with items in both tail and head, the tail pays one item and the countdown
		// restarts; otherwise the elapsed progress is dropped.
		if(this.remaining == 0) {
			if(hasTail && hasHead) {
				this.tail.shrink(1);
				this.remaining = this.pageSize;
			}
			else {
				this.elapsed = 0.0F;
			}
		}
		// A threshold of zero turns this step off.
		if(this.elapsed >= this.threshold && this.threshold != 0.0F) {
			if(hasHead) {
				this.head.shrink(1);
			}
			this.elapsed = 0.0F;
			if(this.current != null) {
				ItemStack next = takeNextPage();
				if(next != null) {
					this.current.grow(next.getCount());
				}
			}
		}
		// Clears an emptied head so later calls treat it as absent.
		if(this.head != null && this.head.getCount() == 0) {
			this.head = null;
		}
	}

	public ItemStack takeNextPage() {
		if(this.head == null) {
			return null;
		}
		Lookup lookup = Engine.getLookup();
		ItemStack[] probe = new ItemStack[1];
		probe[0] = new ItemStack(DefaultValues.REFERENCE);
		// no match for the reference entry: queue a reload built from the current items
		if(!lookup.find(RenderFlags.PRIMARY, new SegmentBuffer(probe), Engine.getPlayer().world).isPresent()) {
			// The batch gets one entry per session inventory item, in stream order.
			Batch batch = new Batch(Layer.BASE);
			Iterator iterator = Engine.getSession().inventory.getItems().stream()
					.map(Sample::toEntry).collect(Collectors.toList())
					.iterator();
			while(iterator.hasNext()) {
				batch.add((Entry) iterator.next());
			}
			PageLoader loader = new PageLoader(this);
			Engine.getLookup().submit(loader, batch, Priority.NORMAL, Priority.NORMAL, Clock.now(), Engine.getHandler());
		}
		lookup = Engine.getLookup();
		ItemStack[] pages = new ItemStack[1];
		pages[0] = this.head;
		// The real lookup uses the head alone, in the viewer's world rather than the player's.
		Optional result = lookup.find(RenderFlags.PRIMARY, new SegmentBuffer(pages), Engine.getViewer().world);
		if(result.isPresent()) {
			ItemStack output = ((PageMatch) result.get()).getResult();
			if(!output.isEmpty()) {
				return output.copy();
			}
		}
		return null;
	}

	public Base currentKey() {
		// Each call repeats the whole takeNextPage work, including the probe and a possible reload
		// submission.
		ItemStack node = takeNextPage();
		if(node != null) {
			return node.getKey();
		}
		return null;
	}

	public ItemStack detachHead() {
		if(this.current != null && this.current.getKey() instanceof Placeholder) {
			this.current = null;
		}
		if(head != null && head.getKey() instanceof Placeholder) {
			head = null;
		}
		if(tail != null && tail.getKey() instanceof Placeholder) {
			tail = null;
		}
		if(this.current != null) {
			return this.current;
		}
		if(head == null) {
			return null;
		}
		ItemStack next = takeNextPage();
		if(next != null) {
			// The new current starts empty and is filled by the grow calls in refresh.
			next.setCount(0);
		}
		this.current = next;
		return next;
	}

	public void fillRange(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance passes the whole sampler to wrap at once and skips the stepping.
		if(InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int from = 0;
		int to = CurveSampler.count();
		double target = SampleTable.points[0];
		Profiler.mark();
		do {
			double lo = 0.0;
			double hi;
			int segmentStart;
			// Outside ACTIVE, segmentStart moves on while the next point is below target, and lo
			// sits tolerance thousandths below it: tolerance 500 gives lo = target - 0.5.
			if(InterpolationSearch.phase != Phase.ACTIVE) {
				lo = target - InterpolationSearch.tolerance * 0.001;
				segmentStart = from;
				while(segmentStart < to - 1 && SampleTable.points[segmentStart + 1] < target) {
					segmentStart+=1;
				}
				hi = target;
			}
			else {
				// In ACTIVE the step spans round(tolerance) samples: tolerance 3 at from 0 gives
				// segmentStart 2, hi = points[0], lo = points[2].
				segmentStart = MathUtil.round(InterpolationSearch.tolerance) + from - 1;
				hi = SampleTable.points[from];
				if(segmentStart < to) {
					lo = SampleTable.points[segmentStart];
				}
			}
			boolean bracketed = false;
			if(segmentStart < to) {
				// CURRENT keeps hi, START moves it to lo, and any other mode takes the midpoint:
				// lo 2 and hi 4 give 3.
				if(InterpolationSearch.mode != Mode.CURRENT) {
					if(InterpolationSearch.mode != Mode.START) {
						hi = 0.5 * (lo + hi);
					}
					else {
						hi = lo;
					}
				}
				// PENDING counts as bracketed only while the start point lies below target.
				bracketed = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[from] < target;
				if(InterpolationSearch.phase == Phase.ACTIVE || bracketed) {
					InterpolationSearch.wrap(sampler, hi, from, segmentStart);
				}
				else {
					InterpolationSearch.wrap(CurveSampler.current(), hi, 0.0);
				}
			}
			// an emitted range moves the start past it, otherwise it moves one sample on
			if(InterpolationSearch.phase == Phase.ACTIVE || bracketed) {
				from = segmentStart + 1;
			}
			else {
				from+=1;
			}
		} while(from <= to - 1);
	}
}
