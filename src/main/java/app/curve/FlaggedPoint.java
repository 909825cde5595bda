/*
 * Holds four boolean flags and two floats, filled either from a Settings2 or from a DataStream,
 * and written back in the same layout. The stream layout is one flag byte followed by valueA and
 * valueB, so the reading and writing methods must keep the same order. Visits are routed to
 * NodeVisitor by a cast. flatten steps through SampleTable points in runs chosen by the static
 * tolerance, phase and mode of InterpolationSearch, and hands each run to
 * InterpolationSearch.wrap.
 */
package app.curve;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import java.io.IOException;

import app.curve3.NodeVisitor;

import app.codec.Settings2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app6.Visitable;
import app.geometry2.Handler;

import app.curve18.DataStream;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class FlaggedPoint implements Handler<Visitable> {

	private boolean flagA;
	private boolean flagB;
	private boolean flagC;
	private boolean flagD;
	private float valueA;
	private float valueB;

	private static String[] labels;

	public FlaggedPoint() {
	}

	public FlaggedPoint(Settings2 settings) {
		flagA = settings.flagA;
		flagB = settings.flagB;
		flagC = settings.flagC;
		flagD = settings.flagD;
		valueA = settings.getValueA();
		valueB = settings.getValueB();
	}

	@Override
	public void write(DataStream os) throws IOException {
		// Bits 0 to 3 give flagA to flagD, and higher bits are ignored; for example, byte 5 sets
		// flagA and flagC.
		byte flags = os.readByte();
		flagA = (flags & 1) != 0;
		flagB = (flags & 2) != 0;
		flagC = (flags & 4) != 0;
		flagD = (flags & 8) != 0;
		valueA = os.readFloat();
		valueB = os.readFloat();
	}

	@Override
	public void flush(DataStream os) throws IOException {
		// Packs the flags with the same bit positions that write reads.
		int flags = 0;

		if (flagA) {
			flags |= 1;
		}
		if (flagB) {
			flags |= 2;
		}
		if (flagC) {
			flags |= 4;
		}
		if (flagD) {
			flags |= 8;
		}

		os.writeByte(flags);
		os.writeFloat(valueA);
		os.writeFloat(valueB);
	}

	public void accept(NodeVisitor visitor) {
		visitor.visit(this);
	}

	public boolean isFlagA() {
		return flagA;
	}

	public boolean isFlagB() {
		return flagB;
	}

	public boolean isFlagC() {
		return flagC;
	}

	public boolean isFlagD() {
		return flagD;
	}

	public float getValueA() {
		return valueA;
	}

	public float getValueB() {
		return valueB;
	}

	@Override
	public void accept(Visitable v) {
		// Throws ClassCastException if v is not a NodeVisitor.
		accept((NodeVisitor) v);
	}

	public void flatten(CurveSampler sampler, CurveFlattener flattener) {
		// Without a tolerance the whole sampler is handed over at once.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int index = 0;
		int size = CurveSampler.count();
		// r is the first sample point and stays fixed for the whole loop.
		double r = SampleTable.points[0];
		Profiler.mark();

		while (true) {
			double next = 0.0;
			int end;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside ACTIVE, the run extends past index over the following points below r.
				next = r - InterpolationSearch.tolerance * 0.001;
				end = index;
				while (end < size - 1 && SampleTable.points[end + 1] < r) {
					end++;
				}
				value = r;
			} else {
				// In ACTIVE, the run spans floor(tolerance) points; tolerance 3.7 with index 2
				// gives end 4.
				end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
				value = SampleTable.points[index];
				if (end < size) {
					next = SampleTable.points[end];
				}
			}

			int nextIndex;
			if (end >= size) {
				nextIndex = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : index;
			} else {
				// CURRENT keeps value and START takes next; any other mode uses the midpoint, so
				// next 2 and value 4 give 3.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5 * (next + value);
					} else {
						value = next;
					}
				}
				boolean pending = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < r;
				if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
					// The run is wrapped as a range and the loop resumes after end; otherwise only
					// the current sample is wrapped and the loop moves on by one.
					InterpolationSearch.wrap(sampler, value, index, end);
					nextIndex = end + 1;
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
					nextIndex = index + 1;
				}
			}

			index = nextIndex;
			if (nextIndex > size - 1) {
				return;
			}
		}
	}
}
