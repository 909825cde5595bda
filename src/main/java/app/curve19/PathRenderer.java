/*
 * Decodes a descriptor's fields from a bit source and walks a sample table, passing sampled values
 * to InterpolationSearch. decode reads a 2-bit offset and then a control byte: its top bit gates a
 * 2-bit index, the next bit gates a length-prefixed label, and its low five bits give mode.
 * fillSampleOffsets steps a start index through SampleTable.points until it passes the last
 * sample.
 */
package app.curve19;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.io.IOException;

import app3.Descriptor;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.aac.spectrum.BitSource;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * 曲线路径/线型渲染描述类
 */
public class PathRenderer extends Descriptor {

	private static String[] tokens;

	private int offset;
	private boolean ready;
	private int index;
	private boolean strict;
	private boolean dirty;
	private String label;
	private int mode;

	public PathRenderer() {
	}

	@Override
	public void decode(BitSource reader) throws IOException {
		this.offset = (int) reader.readBits(2);

		int control = reader.readByte();

		this.ready = ((control >> 7) & 1) == 1;
		this.strict = ((control >> 6) & 1) == 1;
		this.mode = control & ((1 << 5) - 1);

		if (ready) {
			this.index = (int) reader.readBits(2);
		} else {
			// -1 marks an index that was not read because the ready bit was clear.
			this.index = -1;
		}

		if (strict) {
			// The byte read first gives the label length; with strict clear, label keeps its prior
			// value, which is null on a fresh instance.
			label = reader.readString(reader.readByte());
		}
		// Children are read only after this descriptor's own fields.
		readChildren(reader);
	}

	public int getOffset() {
		return offset;
	}

	public boolean isReady() {
		return ready;
	}

	public int getIndex() {
		return index;
	}

	public boolean isStrict() {
		return strict;
	}

	public String getLabel() {
		return label;
	}

	public int getMode() {
		return mode;
	}

	@Override
	public void fillSampleOffsets(CurveSampler sampler, CurveFlattener shape) {
		// With zero tolerance, the whole descriptor goes to wrap and the table walk is skipped.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		int sampleCount = CurveSampler.count();
		double targetLength = SampleTable.points[0];
		Profiler.mark();

		// Walk the sample table, emitting a segment or a single point per step
		while (true) {
			double endValue = 0.0;
			int cursor;
			double value;
			int endIndex;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside the ACTIVE phase, the end value sits tolerance/1000 below the target,
				// and the cursor advances while the next sample is still below the target.
				endValue = targetLength - InterpolationSearch.tolerance * 0.001;
				cursor = start;

				while (cursor < sampleCount - 1 && SampleTable.points[cursor + 1] < targetLength) {
					++cursor;
				}

				value = targetLength;
				endIndex = cursor;
			} else {
				// Here tolerance gives a span length; tolerance 3.7 with start 2 gives endIndex 4.
				cursor = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				endIndex = cursor;
				if (cursor < sampleCount) {
					endValue = SampleTable.points[cursor];
				}
			}

			// If the span runs past the table, nothing is emitted and the next step starts one
			// sample later.
			if (endIndex >= sampleCount) {
				cursor = 0;
			} else {
				// CURRENT keeps the value and START takes endValue; any other mode takes the
				// midpoint, so 2 and 4 give 3.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5 * (endValue + value);
					} else {
						value = endValue;
					}
				}

				if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < targetLength) {
					cursor = 1;
				} else {
					cursor = 0;
				}

				if (InterpolationSearch.phase == Phase.ACTIVE || cursor != 0) {
					InterpolationSearch.wrap(sampler, value, start, endIndex);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			int next;
			// A span step resumes after its end index; a single-point step advances by one.
			if (InterpolationSearch.phase == Phase.ACTIVE || cursor != 0) {
				next = endIndex + 1;
			} else {
				next = start + 1;
			}

			start = next;
			if (next > sampleCount - 1) {
				return;
			}
		}
	}
}
