/*
 * Holds plain label, title and flag properties, and lays out lines by walking SampleTable.points
 * under the shared static tolerance, phase and mode of InterpolationSearch. layoutLines picks an
 * end index and a value for each start index, then passes either the index range or the single
 * value to InterpolationSearch.wrap.
 */
package app.codec2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve8.BaseModel;

import app.search2.LayoutBase;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class TextLayout 
extends LayoutBase 
implements BaseModel {
	private static String[] tags;
		
	private String label;
	
	private String title;
	
	private boolean visible;
	
	private boolean enabled;
	
	private boolean dirty;
	
	public TextLayout() {
		super();
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	@Override
	public void layoutLines(CurveSampler curveSampler, CurveFlattener flattener) {
		// With zero tolerance the whole layout goes to wrap in one call and the loop never runs.
		if(0 == InterpolationSearch.tolerance) {
			InterpolationSearch.wrap(this, curveSampler);
			return;
		}

		int span = CurveSampler.count();
		double base = SampleTable.points[0];
		Profiler.mark();

		int sptIndex = 0;
		do {
			double arg = 0.0;
			double curr;
			int eptIndex;
			if(InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside ACTIVE, arg sits tolerance thousandths below base; base 10 and tolerance
				// 2 give 9.998.
				arg = base - InterpolationSearch.tolerance * 1.0e-3;
				eptIndex = sptIndex;
				// advance to the last sample still below the base value
				while(eptIndex < span - 1 && SampleTable.points[eptIndex + 1] < base) {
					eptIndex++;
				}
				curr = base;
			} else {
				// In ACTIVE the range spans tolerance samples from sptIndex; a tolerance
				// converting to 3 at sptIndex 4 gives eptIndex 6.
				eptIndex = MathUtil.toInt(InterpolationSearch.tolerance) + sptIndex - 1;
				curr = SampleTable.points[sptIndex];
				if(eptIndex < span) {
					arg = SampleTable.points[eptIndex];
				}
			}

			boolean forward = false;
			// When eptIndex runs past the table, this step makes no wrap call.
			if(eptIndex < span) {
				if(InterpolationSearch.mode != Mode.CURRENT) {
					if(InterpolationSearch.mode != Mode.START) {
						// Any mode other than CURRENT or START uses the midpoint; arg 2 and curr 4
						// give 3.
						curr = 0.5 * (arg + curr);
					} else {
						curr = arg;
					}
				}

				forward = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[sptIndex] < base;
				if(InterpolationSearch.phase == Phase.ACTIVE || forward) {
					InterpolationSearch.wrap(curveSampler, curr, sptIndex, eptIndex);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), curr, 0.0);
				}
			}

			// continue after the handled range, otherwise one sample on
			if(InterpolationSearch.phase == Phase.ACTIVE || forward) {
				// Jumping past eptIndex keeps samples already covered by a range from being
				// handled again.
				sptIndex = eptIndex + 1;
			} else {
				sptIndex++;
			}
		} while(sptIndex <= span - 1);
	}

}
