/*
 * Holds a labelled source path and a list of render items, and emits a sampled curve. load
 * rebuilds the items from entries that are read or parsed depending on the source kind. drawCurve
 * walks SampleTable.points in segments and hands each one to InterpolationSearch.wrap.
 * InterpolationSearch's static tolerance, phase and mode decide how long each segment is and which
 * score it gets.
 */
package app.curve11;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import java.util.ArrayList;
import java.util.List;

import source.Source;

import loading.Loader;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import render.Item;

public class Catalog {
	public String label;
	public String sourcePath;
	public Source kind;
	public List<Item> items = new ArrayList<>();
	public boolean ready = false;
	private static String[] sharedNames;
	public Catalog(final String label, final String sourcePath, final Source kind) {
		this.label = label;
		this.sourcePath = sourcePath;
		this.kind = kind;
	}
	public void load() {
		// The list is replaced on each call, so repeated loads never stack up entries.
		this.items = new ArrayList<>();
		// Any kind other than EMBEDDED or EXTERNAL keeps this empty array and ends with no items.
		Entry[] entries = new Entry[0];
		if (this.kind == Source.EMBEDDED) {
			entries = Loader.readEntries(this.sourcePath);
		}
		else if (this.kind == Source.EXTERNAL) {
			entries = Loader.parseEntries(this.sourcePath);
		}
		for (final Entry entry : entries) {
			this.items.add(new Item(entry.name, entry.size, entry.extra));
		}
	}
	@Override
	public boolean equals(final Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof Catalog)) {
			return false;
		}
		final Catalog other = (Catalog)obj;
		// Only sourcePath is compared, so label and kind play no part in equality.
		return other.sourcePath.equals(this.sourcePath);
	}
	public void drawCurve(final CurveSampler sampler, final CurveFlattener bridge) {
		// A zero tolerance skips segmenting and passes the whole catalog to wrap.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int index = 0;
		final int total = CurveSampler.count();
		// The first sample is read before anything else, so SampleTable.points must hold at least
		// one value.
		final double first = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double nextScore = 0.0;
			double exactScore;
			int exactIndex;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// With tolerance 5 the threshold sits 0.005 below first.
				nextScore = first - InterpolationSearch.tolerance * 0.001;
				exactIndex = index;
				// advance while the following sample is still below the threshold
				while (exactIndex < total - 1 && SampleTable.points[exactIndex + 1] < first) {
					++exactIndex;
				}
				exactScore = first;
			}
			else {
				// The segment ends tolerance minus one samples on, so tolerance 4 at index 0 gives
				// exactIndex 3 and covers four samples.
				exactIndex = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
				exactScore = SampleTable.points[index];
				if (exactIndex < total) {
					nextScore = SampleTable.points[exactIndex];
				}
			}
			boolean exactHit = false;
			if (exactIndex < total) {
				// CURRENT keeps exactScore, START takes nextScore and any other mode averages the
				// two, so 2.0 and 4.0 give 3.0.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						exactScore = nextScore;
					}
					else {
						exactScore = 0.5 * (nextScore + exactScore);
					}
				}
				exactHit = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || exactHit) {
					InterpolationSearch.wrap(sampler, exactScore, index, exactIndex);
				}
				else {
					InterpolationSearch.wrap(CurveSampler.current(), exactScore, 0.0);
				}
			}
			// move past the current segment when it was emitted as a full step, otherwise one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || exactHit) {
				index = exactIndex + 1;
			}
			else {
				++index;
			}
			// The loop ends once index passes the last sample.
			if (index > total - 1) {
				return;
			}
		}
	}
}
