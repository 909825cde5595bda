package app.render2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.SymbolCodec;

import app.curve11.ByteStreamWriter;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.StreamTopology;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public class Renderer extends StreamTopology {

	public final SymbolCodec target;
	
	private static String[] labels;
	
	
	public Renderer(SymbolCodec target) {
		this.target = target;
	}
	
	@Override
	public void build() {
		link(Keys.LengthCodec);
		link(Keys.SCALE);
		link(Keys.OFFSET);
		
		addSink(new ByteStreamWriter(this));
	}
	
	@Override
	public void findSegment(CurveSampler input, CurveFlattener output) {
		// Without a tolerance the search handles the whole topology itself.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, input);
			return;
		}
		
		int low = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		
		Profiler.mark();
		
		while (true) {
			double targetPos = 0.0;
			double targetTime;
			int index;
			
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside ACTIVE, the position sits just before first, offset by tolerance/1000.
				// For example, tolerance 2.0 puts it at first - 0.002.
				targetPos = first - InterpolationSearch.tolerance * 0.001;
				
				index = low;
				// Stops at count - 1, so index never leaves the table.
				while (index < count - 1 && SampleTable.points[index + 1] < first) {
					index++;
				}
				
				targetTime = first;
			} else {
				// Range end is floor(tolerance) samples on from low, inclusive. For example,
				// tolerance 3.7 and low 2 give index 4, covering samples 2 to 4.
				index = MathUtil.floor(InterpolationSearch.tolerance) + low - 1;
				
				targetTime = SampleTable.points[low];
				
				if (index < count) {
					targetPos = SampleTable.points[index];
				}
			}
			
			boolean matched = false;
			
			// An index past the end plots nothing.
			if (index < count) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Any mode other than START or CURRENT uses the midpoint of position and
						// time.
						targetTime = 0.5 * (targetPos + targetTime);
					} else {
						targetTime = targetPos;
					}
				}
				
				matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[low] < first;
				
				if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
					InterpolationSearch.wrap(input, targetTime, low, index);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), targetTime, 0.0);
				}
			}
			
			// Move past the plotted range, otherwise one sample on.
			int next = (InterpolationSearch.phase == Phase.ACTIVE || matched) ? index + 1 : low + 1;
			
			low = next;
			if (next > count - 1) {
				return;
			}
		}
	}
	
	
	
	
}
