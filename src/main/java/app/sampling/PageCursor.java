package app.sampling;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.base.MoreObjects;
import com.google.common.collect.Lists;

import java.util.List;

import app.curve.PageList;

import app.curve3.PageStub;

import app.PageSource;

import app.curve11.PageOwner;

import ai.memory.goal.DefaultElement;

import app.search2.HudElement;

import app.curve15.PageSnapshot;

import app4.SampleTable;
import app.sampling.PageIndex;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PageCursor {

	public PageCursor(PageOwner owner) {
		this.index = -1;
		this.table = new PageList();
		this.owner = owner;
	}

	// Slots 7 and 8 map to fixed entries; the others index into the table,
	// six entries per scroll row.
	public HudElement getPage(int slot) {
		// Each scroll row shifts the table index by six: offset 2 and slot 3 give entry 15.
		int rowOffset = this.scrollOffset * 6;
		int index = slot + rowOffset;
		// When scrolled, slot 0 gives invalidPage before any table lookup.
		if ((this.scrollOffset > 0) && (slot == 0)) {
			return invalidPage;
		}

		if (slot == 7) {
			// Slot 7 gives endPage while the table has an entry at its shifted index, otherwise
			// startPage.
			if (index < this.table.getLines().size()) {
				return endPage;
			}
			return startPage;
		}

		if (slot == 8) {
			return emptyPage;
		}

		// Indices outside the table and null entries fall back to defaultPage.
		if ((index < 0) || (index >= this.table.getLines().size())) {
			return defaultPage;
		}
		return MoreObjects.firstNonNull(
				this.table.getLines().get(index), defaultPage);
	}

	public List<HudElement> listPages() {
		List<HudElement> pages = Lists.newArrayList();
		for (int i = 0; i <= 8; i++) {
			pages.add(getPage(i));
		}
		return pages;
	}

	public HudElement getCurrentPage() {
		return getPage(this.index);
	}

	public PageSource getTable() {
		return this.table;
	}

	public void setIndex(int slot) {
		HudElement page = getPage(slot);
		// A slot resolving to defaultPage is never selected. Choosing the selected page again
		// while visible runs its action instead.
		if (page != defaultPage) {
			if ((this.index != slot) || (!page.isVisible())) {
				this.index = slot;
			} else {
				page.handleAction(this);
			}
		}
	}

	public void detach() {
		this.owner.removeCursor(this);
	}

	public int getIndex() {
		return this.index;
	}

	public void resetTable(PageSource table) {
		this.table = table;
		// Selection and scroll restart so no old slot indexes into the new table.
		this.index = -1;
		this.scrollOffset = 0;
	}

	public PageSnapshot snapshot() {
		return new PageSnapshot(this.table, listPages(), this.index);
	}

	public static int setScrollOffset(PageCursor cursor, int offset) {
		cursor.scrollOffset = offset;
		return offset;
	}

	public static int getScrollOffset(PageCursor cursor) {
		return cursor.scrollOffset;
	}

	// Steps through the sample table, passing each run of samples to InterpolationSearch.
	public void seek(CurveSampler sampler, CurveFlattener flattener) {
		if (InterpolationSearch.tolerance == 0.0D) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		int size = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double bound = 0.0D;
			double value;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Otherwise the run ends just before the first later sample at or above the first
				// sample, and bound sits tolerance thousandths below that sample.
				bound = first - InterpolationSearch.tolerance * 0.001D;
				for (end = start; (end < size - 1)
						&& (SampleTable.points[(1 + end)] < first); end++) {
					// advance to the end of the run below the first sample
				}
				value = first;
			} else {
				// In the active phase a run spans tolerance samples from start: tolerance 4 and start 0
				// cover indices 0 to 3.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < size) {
					bound = SampleTable.points[end];
				}
			}
			// true when a pending run starts below the first sample
			boolean advance = false;
			// A run whose end falls past the sample count is not processed.
			if (end < size) {
				// CURRENT keeps the run's start value, START takes bound, and any other mode uses the
				// midpoint: 2.0 and 3.0 give 2.5.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5D * (bound + value);
					} else {
						value = bound;
					}
				}
				advance = (InterpolationSearch.phase == Phase.PENDING)
						&& (SampleTable.points[start] < first);
				if ((InterpolationSearch.phase == Phase.ACTIVE) || advance) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
				}
			}
			// start moves past a run only when it was sampled, and the walk ends once start passes the
			// last sample.
			if ((InterpolationSearch.phase == Phase.ACTIVE) || advance) {
				start = end + 1;
			} else {
				start++;
			}
			if (start > size - 1) {
				return;
			}
		}
	}

	static {
		emptyPage = new PageStub(null);
		invalidPage = new PageIndex(-1, true);
		endPage = new PageIndex(1, true);
		startPage = new PageIndex(1, false);

		defaultPage = new DefaultElement();
	}

	public static final HudElement defaultPage;
	private static final HudElement endPage;
	private static final HudElement startPage;
	private static final HudElement invalidPage;
	private static final HudElement emptyPage;
	private PageSource table;
	private int index;
	private int scrollOffset;
	private final PageOwner owner;

	private static String[] labels;
}
