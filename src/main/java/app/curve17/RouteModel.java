/*
 * RouteModel keeps a rectangular extent, a range, a cursor and several scalar settings, and tells
 * registered observers about most changes. All bounds, range, spacing and timing queries are
 * delegated to a replaceable profile object: setFlat and setRamp swap it, setRange resets it and
 * setCursor stops it. applyParams copies a Difficulty into the model through the public setters,
 * so listeners receive one callback per field. solveSegment walks the shared SampleTable using the
 * static state of InterpolationSearch.
 */
package app.curve17;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Lists;

import java.util.List;

import app.pathing.ConstantProfile;
import app.pathing.BlockPos;

import app.curve2.Observer;

import shapes.Trend;

import app.curve5.EasedSegment;

import app.render.Entity;

import app.codec.Shape2;

import app.curve14.VoxelShape;

import app4.SampleTable;

import app.geom.BoundingBox;
import app.geom.CurveFlattener;

import app7.Difficulty;
import app.curve18.CurveSampler;
import app7.Bounds2;

import app.math.InterpolationSearch;

public class RouteModel {
	/**
	 * getListeners iterates over a fresh copy of this list, so a listener that registers another
	 * listener during a callback does not disturb the loop in progress.
	 */
	private final List<Observer> listeners;
	private double startPosition;
	private double length;
	private int lanes;
	private int priority;
	private double rangeStart;
	private double rangeEnd;
	private int cursor;
	/**
	 * Every extent and timing query reads from this object; replacing it changes all four bounds
	 * at once.
	 */
	private Shape2 profile;

	public static final Difficulty DEFAULT_PARAMS;

	static {
		// Uses the same numbers the constructor assigns, so a model built with defaults and these
		// parameters agree.
		DEFAULT_PARAMS = new Difficulty(0.0, 0.0, 0.2, 5.0, 5, 15, 6E7, 0L, 0.0, null);
	}

	public RouteModel() {
		this.listeners = Lists.newArrayList();
		this.startPosition = 0.2;
		this.length = 5.0;
		this.lanes = 15;
		this.priority = 5;
		this.cursor = 29999984;
		this.profile = new ConstantProfile(this, 6E7);
	}

	/**
	 * Treats the block as the unit square [x, x+1) and tests for overlap with strict comparisons,
	 * matching block Z against the Y bounds; with minX 0, a block at x = -1 gives 0 > 0, which is
	 * false.
	 */
	public boolean containsPoint(final BlockPos pos) {
		return pos.getX() + 1 > this.getMinX() && pos.getX() < this.getMaxX()
				&& pos.getZ() + 1 > this.getMinY() && pos.getZ() < this.getMaxY();
	}

	/**
	 * The box must lie strictly inside, so a box whose edge touches a bound is rejected.
	 */
	public boolean containsBounds(final Bounds2 box) {
		return box.getMinX() > this.getMinX() && box.getMaxX() < this.getMaxX()
				&& box.getMinZ() > this.getMinY() && box.getMaxZ() < this.getMaxY();
	}

	public boolean containsRect(final BoundingBox rect) {
		return rect.minX > this.getMinX() && rect.maxX < this.getMaxX()
				&& rect.minZ > this.getMinY() && rect.maxZ < this.getMaxY();
	}

	public double clearanceOf(final Entity entity) {
		return this.clearance(entity.getX(), entity.getZ());
	}

	public VoxelShape getProfile() {
		return this.profile.toPath();
	}

	/**
	 * Returns the distance to the nearest of the four edges, which is negative outside; with
	 * bounds 0..10 on both axes and point (2, 7) the candidates are 2, 8, 7 and 3, giving 2.
	 */
	public double clearance(final double x, final double y) {
		final double belowY = y - this.getMinY();
		final double aboveY = this.getMaxY() - y;
		return Math.min(Math.min(Math.min(
				x - this.getMinX(), this.getMaxX() - x),
				belowY), aboveY);
	}

	public Trend getRange() {
		return this.profile.getTrend();
	}

	public double getMinX() {
		return this.profile.getMinX();
	}

	public double getMinY() {
		return this.profile.getMinY();
	}

	public double getMaxX() {
		return this.profile.getMaxX();
	}

	public double getMaxY() {
		return this.profile.getMaxY();
	}

	public double getRangeStart() {
		return this.rangeStart;
	}

	public double getRangeEnd() {
		return this.rangeEnd;
	}

	public void setRange(final double start, final double end) {
		// The fields are stored and the profile reset before listeners run, so callbacks see the
		// new range.
		this.rangeStart = start;
		this.rangeEnd = end;
		this.profile.reset();
		for (final Observer listener : this.getListeners()) {
			listener.onRangeChanged(this, start, end);
		}
	}

	public double getSpacing() {
		return this.profile.getProgress();
	}

	public long getDuration() {
		return this.profile.getRemainingTime();
	}

	public double getTargetValue() {
		return this.profile.getEndValue();
	}

	public void setFlat(final double speed) {
		this.profile = new ConstantProfile(this, speed);
		for (final Observer listener : this.getListeners()) {
			listener.onFlat(this, speed);
		}
	}

	public void setRamp(final double start, final double end, final long duration) {
		// Equal endpoints produce a constant profile at end, but listeners are still told onRamp.
		this.profile = (start != end) ? new EasedSegment(this, start, end, duration, null) : new ConstantProfile(this, end);
		for (final Observer listener : this.getListeners()) {
			listener.onRamp(this, start, end, duration);
		}
	}

	public List<Observer> getListeners() {
		return Lists.newArrayList(this.listeners);
	}

	public void addListener(final Observer listener) {
		this.listeners.add(listener);
	}

	public void setCursor(final int cursor) {
		this.cursor = cursor;
		// Unlike the other setters, this notifies no listener.
		this.profile.stop();
	}

	public int getCursor() {
		return this.cursor;
	}

	public double getLength() {
		return this.length;
	}

	public void setLength(final double length) {
		this.length = length;
		for (final Observer listener : this.getListeners()) {
			listener.onLengthChanged(this, length);
		}
	}

	public double getStartPosition() {
		return this.startPosition;
	}

	public void setStartPosition(final double startPosition) {
		this.startPosition = startPosition;
		for (final Observer listener : this.getListeners()) {
			listener.onStartChanged(this, startPosition);
		}
	}

	public double getOffset() {
		return this.profile.getStartValue();
	}

	public int getLanes() {
		return this.lanes;
	}

	public void setLanes(final int lanes) {
		this.lanes = lanes;
		for (final Observer listener : this.getListeners()) {
			listener.onLanesChanged(this, lanes);
		}
	}

	public int getPriority() {
		return this.priority;
	}

	public void setPriority(final int priority) {
		this.priority = priority;
		for (final Observer listener : this.getListeners()) {
			listener.onPriorityChanged(this, priority);
		}
	}

	public void normalizeProfile() {
		this.profile = this.profile.normalize();
	}

	public Difficulty createParams() {
		return new Difficulty(this, null);
	}

	public void applyParams(final Difficulty params) {
		// The range is set first because setRange resets the current profile; the new profile is
		// installed last, so that reset cannot touch it.
		this.setRange(params.getRangeStart(), params.getRangeEnd());
		this.setStartPosition(params.getStartPosition());
		this.setLength(params.getLength());
		this.setPriority(params.getPriority());
		this.setLanes(params.getLanes());
		// A duration of zero or less means no ramp, and the start value is held flat.
		if (params.getDuration() <= 0L) {
			this.setFlat(params.getStartValue());
		}
		else {
			this.setRamp(params.getStartValue(), params.getEndValue(), params.getDuration());
		}
	}

	public static int cursorOf(RouteModel model) {
		return model.cursor;
	}

	/*
	 * Walks the sample table and passes either a whole span of samples or a
	 * single interpolated value to InterpolationSearch, depending on its phase and mode.
	 */
	public void solveSegment(final CurveSampler curve, final CurveFlattener flattener) {
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, curve);
			return;
		}
		// Index of the first sample in the span being processed.
		int start = 0;
		final int count = CurveSampler.count();
		final double first = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double e = 0.0;
			int last;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside ACTIVE, the span grows over following samples that lie below the first
				// sample; with tolerance 50 the threshold e is first - 0.05.
				e = first - InterpolationSearch.tolerance * 0.001;
				last = start;
				while (last < count - 1 && SampleTable.points[last + 1] < first) {
					last++;
				}
				value = first;
			}
			else {
				// In ACTIVE, tolerance is a sample count, so tolerance 4 from start 8 gives the
				// span 8..11.
				last = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (last < count) {
					e = SampleTable.points[last];
				}
			}
			boolean direct = false;
			// A span running past the table is skipped; e then stays 0, and the next index exceeds
			// the end, so the loop returns.
			if (last < count) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					// END takes the end sample, any other mode the midpoint
					value = (InterpolationSearch.mode != Mode.START) ? 0.5 * (e + value) : e;
				}
				// In PENDING, a start sample below the first sample is passed as a span rather
				// than as a single value.
				direct = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || direct) {
					InterpolationSearch.wrap(curve, value, start, last);
				}
				else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// After a span, the walk jumps past its end; otherwise it moves one sample forward.
			final int next = (InterpolationSearch.phase == Phase.ACTIVE || direct) ? last + 1 : start + 1;
			start = next;
			if (next > count - 1) {
				return;
			}
		}
	}
}
