/*
 * Carries a mode, four flags and one or two lists of resource locations, and moves them to and
 * from a DataStream. write fills the fields by reading the stream, and flush emits them in the
 * same order: the enum, the four booleans, a count followed by that many entries, then a second
 * count and list only when the mode is SEPARATE. The two methods must keep this order for flushed
 * data to read back. searchRange walks SampleTable.points in windows and passes each one to
 * InterpolationSearch.wrap.
 */
package app;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

import app.curve3.NodeVisitor;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.ResourceLocation;

import app6.Visitable;
import app.geometry2.Handler;

import app.curve18.DataStream;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app2.Direction;

public class PageListPacket implements Handler {
	private Direction mode;
	private List<ResourceLocation> entries;
	private List<ResourceLocation> extraEntries;
	private boolean sortable;
	private boolean reversed;
	private boolean cacheable;
	private boolean persistent;
	private static String[] stringTable;
	
	public PageListPacket() {}
	
	/**
	 * ImmutableList.copyOf throws a NullPointerException on a null collection or a null element,
	 * so callers must pass non-null lists.
	 */
	public PageListPacket(
			Direction mode,
			Collection<ResourceLocation> entries,
			Collection<ResourceLocation> extraEntries,
			boolean sortable,
			boolean reverse,
			boolean cacheable,
			boolean persistent) {
		this.mode = mode;
		this.entries = ImmutableList.copyOf(entries);
		this.extraEntries = ImmutableList.copyOf(extraEntries);
		this.sortable = sortable;
		this.reversed = reverse;
		this.cacheable = cacheable;
		this.persistent = persistent;
	}
	
	public void acceptVisitor(NodeVisitor visitor) {
		visitor.visit(this);
	}
	
	@Override
	public void write(DataStream stream) throws IOException {
		// Fields are read in exactly the order flush writes them.
		mode = stream.readEnum(Direction.class);
		sortable = stream.readBoolean();
		reversed = stream.readBoolean();
		cacheable = stream.readBoolean();
		persistent = stream.readBoolean();
		
		int entryCount = stream.readInt();
		
		// The lists built here are mutable, unlike those from the constructor; when the mode is
		// not SEPARATE, extraEntries keeps its previous value, which is null after the no-argument
		// constructor.
		entries = Lists.newArrayList();
		for (int i = 0; i < entryCount; ++i) {
			entries.add(stream.readEntry());
		}
		
		if (mode == Direction.SEPARATE) {
			entryCount = stream.readInt();
			
			extraEntries = Lists.newArrayList();
			for (int i = 0; i < entryCount; ++i) {
				extraEntries.add(stream.readEntry());
			}
		}
	}
	
	@Override
	public void flush(DataStream stream) throws IOException {
		stream.writeEnum(mode);
		stream.writeBoolean(sortable);
		stream.writeBoolean(reversed);
		stream.writeBoolean(cacheable);
		stream.writeBoolean(persistent);
		
		stream.writeInt(entries.size());
		for (ResourceLocation entry : entries) {
			stream.writeEntry(entry);
		}
		
		// Only the SEPARATE mode carries the second list, matching the conditional read in write.
		if (mode == Direction.SEPARATE) {
			stream.writeInt(extraEntries.size());
			for (ResourceLocation entry : extraEntries) {
				stream.writeEntry(entry);
			}
		}
	}
	
	/**
	 * Returns the held list itself, so callers see later changes made by write.
	 */
	public List<ResourceLocation> getEntries() {
		return entries;
	}
	
	public List<ResourceLocation> getExtraEntries() {
		return extraEntries;
	}
	
	public boolean isSortable() {
		return sortable;
	}
	
	public boolean isReversed() {
		return reversed;
	}
	
	public boolean isCacheable() {
		return cacheable;
	}
	
	public boolean isPersistent() {
		return persistent;
	}
	
	public Direction getMode() {
		return mode;
	}
	
	@Override
	public void accept(Visitable visitor) {
		// Throws ClassCastException when the visitor is not a NodeVisitor.
		acceptVisitor((NodeVisitor) visitor);
	}
	
	public void searchRange(CurveSampler sampler, CurveFlattener segment) {
		// A zero tolerance skips windowing and hands the whole packet to the search.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		int size = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double bound = 0.0;
			double value;
			int end;
			// Outside the ACTIVE phase, a window is the run of samples after start that lie below
			// the first sample.
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				bound = first - InterpolationSearch.tolerance * 0.001;
				end = start;
				// advance while the following sample stays below the first one
				while (end < size - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				value = first;
			} else {
				// In the ACTIVE phase, a window spans floor(tolerance) samples; with tolerance 4.7
				// and start 0, end is 3.
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < size) {
					bound = SampleTable.points[end];
				}
			}
			boolean below = false;
			// A window that runs past the table is not searched and only moves start on.
			if (end < size) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Any mode other than CURRENT or START uses the midpoint of the window's
						// end bound and its value.
						value = 0.5 * (bound + value);
					} else {
						value = bound;
					}
				}
				below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || below) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// without an active phase or a match the start moves one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || below) {
				// Windows do not overlap; an end of 3 gives the next start 4.
				start = end + 1;
			} else {
				start++;
			}
			// The loop stops once start passes the last sample index.
			if (start > size - 1) {
				return;
			}
		}
	}
}
