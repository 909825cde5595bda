/*
 * Holds one page's size, names, source file, scale, page map, count and items, with every
 * constructor funnelling into initAll, which also derives scale from baseScale. The copy
 * constructor, copy and clone build a new instance holding the same page map and items array
 * references as the original. layoutPath reads the static tolerance, phase and mode of
 * InterpolationSearch and walks SampleTable.points span by span, passing each span's value to
 * InterpolationSearch.wrap.
 */
package app7;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.io.File;
import java.util.HashMap;

import app7.Page;
import app2.Defaults;

import app4.SampleTable;

import render.Item;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PageSettings implements Cloneable {

	private static String[] defaultTags;

	private short width;

	private short height;

	private String name;

	private String label;

	private String description;

	private File sourceFile;

	private float baseScale;

	private float scale;

	private HashMap<Integer, Page> pageMap;

	private int count;

	private Item[] items;

	public PageSettings(float baseScale, HashMap<Integer, Page> pageHashMap,
			short width, short height, String name, String label,
			String description, File source) {
		// Uses the count from Defaults and an empty items array.
		initDefaults(baseScale, pageHashMap, width, height, name, label,
				description, source);
	}

	public PageSettings(float baseScale, HashMap<Integer, Page> pageHashMap,
			short width, short height, String name, String label,
			String description, File source, Item[] items) {
		initWithItems(baseScale, pageHashMap, width, height, name, label,
				description, source, items);
	}

	public PageSettings(float baseScale, HashMap<Integer, Page> pageHashMap,
			short width, short height, String name, String label,
			String description, File source, int count) {
		initWithCount(baseScale, pageHashMap, width, height, name, label,
				description, source, count);
	}

	public PageSettings(float baseScale, HashMap<Integer, Page> pageHashMap,
			short width, short height, String name, String label,
			String description, File source, int count, Item[] items) {
		initAll(baseScale, pageHashMap, width, height, name, label,
				description, source, count, items);
	}

	/**
	 * Scale is recomputed from baseScale rather than copied, so a value set through setScale on
	 * that is not carried over.
	 */
	public PageSettings(PageSettings that) {
		initFromSettings(that);
	}

	public HashMap<Integer, Page> getPageMap() {
		return pageMap;
	}

	public short getWidth() {
		return width;
	}

	public short getHeight() {
		return height;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public File getSourceFile() {
		return sourceFile;
	}

	public String getDescription() {
		return description;
	}

	public float getBaseScale() {
		return baseScale;
	}

	public float getScale() {
		return scale;
	}

	public Item[] getItems() {
		return items;
	}

	public PageSettings copy() {
		return new PageSettings(this);
	}

	public int getCount() {
		return count;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Delegates to copy instead of super.clone, so no CloneNotSupportedException is raised
		// here.
		return copy();
	}

	/**
	 * Each pass picks a span of samples and a value for it, then moves start forward until it
	 * passes the last sample index. SampleTable.points must hold at least one entry, because
	 * points[0] is read before the loop.
	 */
	public void layoutPath(CurveSampler path, CurveFlattener segment) {
		// Without a step the whole path is handed over at once
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, path);
			return;
		}
		int start = 0;
		int sampleCount = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double target = 0.0;
			double value;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside ACTIVE, target lies tolerance thousandths below the first sample: first
				// 10.0 with tolerance 5 gives 9.995.
				target = first - InterpolationSearch.tolerance * 0.001;
				// Scans forward while the next sample is still below the first, so end stops at
				// the last index before a sample that is at least the first.
				int index = start;
				while (index < sampleCount - 1
						&& SampleTable.points[index + 1] < first) {
					index++;
				}
				value = first;
				end = index;
			} else {
				// Indexed mode advances by a fixed number of samples
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				// When the span runs past the last sample, target stays 0.0 and the block at the
				// next check is skipped.
				if (end < sampleCount) {
					target = SampleTable.points[end];
				}
			}
			boolean matched = false;
			if (end < sampleCount) {
				// CURRENT keeps the span's own value and START takes the target. Any other mode
				// takes the midpoint, so 2.0 and 3.0 give 2.5.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						value = target;
					} else {
						value = 0.5 * (target + value);
					}
				}
				// Only in PENDING, and only when the span's own first sample lies below points[0],
				// is the span treated like an ACTIVE one.
				matched = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
					InterpolationSearch.wrap(path, value, start, end);
				} else {
					// Spans that are neither ACTIVE nor matched pass only the value to the current
					// sampler, with 0.0 and no index range.
					InterpolationSearch.wrap(CurveSampler.current(),
							value, 0.0);
				}
			}
			int following;
			// ACTIVE or matched spans jump past their end, and all others step one sample, so the
			// scan of the non-active branch restarts at each index.
			if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
				following = end + 1;
			} else {
				following = start + 1;
			}
			start = following;
			// With five samples, following 5 exceeds index 4 and ends the walk.
			if (following > sampleCount - 1) {
				return;
			}
		}
	}

	/**
	 * Passes every field except scale, which initAll derives again.
	 */
	private void initFromSettings(PageSettings that) {
		initAll(that.getBaseScale(), that.getPageMap(), that.getWidth(),
				that.getHeight(), that.getName(), that.getLabel(),
				that.getDescription(), that.getSourceFile(), that.getCount(),
				that.getItems());
	}

	private void initDefaults(float baseScale,
			HashMap<Integer, Page> pageHashMap, short width, short height,
			String name, String label, String description, File source) {
		initAll(baseScale, pageHashMap, width, height, name, label, description,
				source, Defaults.getDefaultCount(), new Item[0]);
	}

	private void initWithItems(float baseScale,
			HashMap<Integer, Page> pageHashMap, short width, short height,
			String name, String label, String description, File source,
			Item[] items) {
		initAll(baseScale, pageHashMap, width, height, name, label, description,
				source, Defaults.getDefaultCount(), items);
	}

	private void initWithCount(float baseScale,
			HashMap<Integer, Page> pageHashMap, short width, short height,
			String name, String label, String description, File source,
			int count) {
		initAll(baseScale, pageHashMap, width, height, name, label, description,
				source, count, new Item[0]);
	}

	private void initAll(float baseScale, HashMap<Integer, Page> pageHashMap,
			short width, short height, String name, String label,
			String description, File source, int count, Item[] items) {
		pageMap = new HashMap<Integer, Page>();
		this.baseScale = baseScale;
		// Scale is 20 divided by baseScale, so 4 gives 5; a baseScale of 0 yields infinity under
		// float division.
		setScale(20f / baseScale);
		this.pageMap = pageHashMap;
		this.width = width;
		this.height = height;
		this.name = name;
		this.label = label;
		this.description = description;
		this.sourceFile = source;
		this.count = count;
		this.items = items;
	}
}
