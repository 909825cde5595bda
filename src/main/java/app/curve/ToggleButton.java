/*
 * Draws a 25-pixel square button from a 128x128 texture atlas: an off background, the icon for its
 * StepKind, and an on overlay while toggled. Toggling also makes it report as hovered. Its
 * applyLayout splits SampleTable.points into segments according to InterpolationSearch's static
 * tolerance, phase and mode, and passes each segment to InterpolationSearch.wrap.
 */
package app.curve;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve2.TaskEvent;

import app.curve.fit.Context;

import app.geometry.ButtonWidget;

import app.search2.SplinePath;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render3.StepKind;

import curve20.Host;

public class ToggleButton extends ButtonWidget {

	public final Host host;
	private final StepKind screen;
	private boolean toggled;
	private static String labels[];

	public ToggleButton(Host host, StepKind screen, int x, int y) {
		// The fixed 25x25 size matches the 25x25 atlas regions that drawOff and drawOn copy.
		super(x, y, 25, 25, StepKind.getTitle(screen));
		this.host = host;
		this.screen = screen;
	}

	@Override
	public void addPoint(SplinePath matrices, int mouseX, int mouseY,
			float delta) {
		Context s = Context.getInstance();
		// Order matters: background first, then the icon over it, then the on overlay on top.
		drawOff(matrices, s.getTaskEvent());
		StepKind.drawIcon(screen, host.renderer, x + 5, y + 5);
		if (toggled) {
			drawOn(matrices, s.getTaskEvent());
		}
	}

	@Override
	public boolean isHoveredOrFocused() {
		// A toggled button keeps drawing highlighted even without hover or focus.
		return super.isHoveredOrFocused() || toggled;
	}

	public void setToggled(boolean b) {
		toggled = b;
		narrateIfReady();
	}

	private void drawOff(SplinePath spline, TaskEvent state) {
		state.bind(Host.getTexture());
		// The offset to x,y is pushed and later removed, so the translation does not leak into
		// later draws.
		spline.extendSegment();
		spline.addPoint(x, y, 0.0);
		// The off region sits at u=0, v=75; drawOn reads the neighbouring region at u=25 on the
		// same row.
		drawTexture(spline, 0, 0, 0.0F, 75.0F, 25, 25, 128, 128);
		spline.removeLastSegment();
	}

	private void drawOn(SplinePath spline, TaskEvent state) {
		state.bind(Host.getTexture());
		spline.extendSegment();
		spline.addPoint(x, y, 0.0);
		drawTexture(spline, 0, 0, 25.0F, 75.0F, 25, 25, 128, 128);
		spline.removeLastSegment();
	}

	public static StepKind getScreen(ToggleButton b) {
		return b.screen;
	}

	// Walks the sample table segment by segment and hands each segment's value to InterpolationSearch.
	@Override
	public void applyLayout(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance skips segmenting and wraps the whole sampler in one call.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int size = CurveSampler.count();
		double thr = SampleTable.points[0];
		Profiler.mark();
		int start = 0;
		while (true) {
			double target = 0.0;
			int end;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				target = thr - InterpolationSearch.tolerance * 0.001;
				end = start;
				// The segment grows while the next sample stays below the first sample; for
				// example, points 4,1,2,5 give end=2 from start 0.
				while (end < size - 1 && SampleTable.points[end + 1] < thr) {
					end++;
				}
				value = thr;
			} else {
				// For example, tolerance 3.7 with start 0 gives floor 3 and end 2, a three-sample
				// segment.
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < size) {
					target = SampleTable.points[end];
				}
			}
			boolean advance = false;
			if (end < size) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Any mode other than CURRENT or START uses the midpoint of target and
						// value.
						value = 0.5 * (target + value);
					} else {
						value = target;
					}
				}
				advance = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[start] < thr;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// Start moves past end here; a pass with neither condition moves it one sample on.
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				start = end + 1;
			} else {
				start++;
			}
			if (start > size - 1) {
				return;
			}
		}
	}
}
