/*
 * Models a circle on top of ArcShape, with the single radius held in radius2 and the center taken
 * from getCenterX/getCenterY. Overlap with another RoundedBox compares the center distance against
 * the sum of both radii. Overlap with a Rectangle2 is a hit when a given point lies inside the
 * rectangle or when any edge comes within the radius of the center. Other shapes go to the
 * superclass. appendTo walks SampleTable.points in windows and hands each window to
 * InterpolationSearch.wrap, steered by that class's static tolerance, phase and mode.
 */
package app.curve3;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve10.Segment;
import app.curve10.Shape2;

import app4.SampleTable;
import app4.ArcShape;

import app.geom.Point2D;
import app.geom.CurveFlattener;
import app5.Rectangle2;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class RoundedBox extends ArcShape {

	/**
	 * Radius read by every overlap and containment test here; setRadius keeps it equal to the size
	 * passed to setSize.
	 */
	public float radius2;

	public RoundedBox(float x, float y, float width) {
		this(x, y, width, 50);
	}

	/**
	 * Passes width as both dimensions, so the offsets sit one radius left of and above (x, y);
	 * e.g. x=100, width=20 gives offsetX=80.
	 */
	public RoundedBox(float x, float y, float width, int iterates) {
		super(x, y, width, width, iterates);
		offsetX = x - width;
		offsetY = y - width;
		radius2 = width;
		previousRadius = width;

	}

	@Override
	public float getMaxX() {
		return getCenterX() + radius2;
	}

	@Override
	public float getMaxY() {

		return getCenterY() + radius2;
	}

	public void setRadius(float rx) {
		// Only a different value marks the shape dirty and resizes it, so setting the same radius
		// again does nothing.
		if (rx != radius2) {
			dirty = true;
			radius2 = rx;
			setSize(rx, rx);
		}
	}

	// get当前半径
	public float getRadius() {

		return radius2;
	}

	// 判断是否重叠
	@Override
	public boolean intersects(Shape2 shape2) {
		
		if (shape2 instanceof RoundedBox) {	
			RoundedBox other = (RoundedBox) shape2;
			float r = getRadius() + other.getRadius();
	
			// Cheap per-axis rejection before the squared test; e.g. radii 3 and 4 with centers 10
			// apart in x return false here.
			if (Math.abs(other.getCenterX() - getCenterX()) > r)
				return false;
			if (Math.abs(other.getCenterY() - getCenterY()) > r)
				return false;
	
			// Compares squared distances to avoid a square root; circles that exactly touch count
			// as overlapping.
			return r * r >= Math.abs(other.getCenterX() - getCenterX())
					* Math.abs(other.getCenterX() - getCenterX())
					+ Math.abs(other.getCenterY() - getCenterY())
					* Math.abs(other.getCenterY() - getCenterY());
		}
		
		if (shape2 instanceof Rectangle2) {
			return intersectsBox((Rectangle2) shape2);
		}

		return super.intersects(shape2);
	}

	// 判断是否包含点
	@Override
	public boolean containsPoint(float x, float y) {
		// Strict less-than, so a point exactly on the rim is not contained.
		return (x - getCenterX()) * (x - getCenterX()) + (y - getCenterY())
				* (y - getCenterY()) < getRadius() * getRadius();

	}

	private boolean containsSegment(Segment seg) {
		return containsPoint(seg.getX1(), seg.getY1())
				&& containsPoint(seg.getX2(), seg.getY2());
	}

	@Override
	public void updateCorner() {
		offsets = new float[2];
		// Both entries equal offset plus radius, which is the (x, y) given to the constructor.
		offsets[0] = offsetX + radius2;
		offsets[1] = offsetY + radius2;
	}

	// 更新半径
	@Override
	public void updateRadius() {
		// Stores the current radius so a later change can be compared against it.
		previousRadius = radius2;
	}

	private boolean intersectsBox(Rectangle2 r) {

		float left = r.getMinX(), top = r.getMinY();
		float right = r.getMinX() + r.getWidth(), bottom = r.getMinY()
				+ r.getHeight();

		Segment[] segs = new Segment[4];
		segs[0] = new Segment(left, top, right, top);
		segs[1] = new Segment(right, top, right, bottom);
		segs[2] = new Segment(right, bottom, left, bottom);
		segs[3] = new Segment(left, bottom, left, top);

		float r2 = getRadius() * getRadius();

		Point2D center = new Point2D(getCenterX(), getCenterY());

		boolean hit = false;

		// If the point (offsetX+radius2, offsetY+radius2) lies inside the rectangle, that is an
		// immediate hit, even when no edge is close to the center.
		if (r.containsPoint((offsetX + radius2),
				(offsetY + radius2)))
			return true;
		for (int k = 0; k < 4; k++) {
			// The first edge whose squared distance to the center is below the squared radius ends
			// the loop as a hit.
			float drs2 = segs[k].distanceSquared(center);
			if (drs2 < r2) {
				hit = true;
				break;
			}
		}

		if (hit)
			return true;
		return false;
	}

	private boolean intersectsSegment(Segment seg) {

		Point2D p0 = new Point2D(seg.getX1(), seg.getY1());
		Point2D p1 = new Point2D(seg.getX2(), seg.getY2());
		Point2D  center = new Point2D(getMaxX(), getMaxY());

		Point2D dhs = p1.copy().sub(p0);
		Point2D lhs = center.copy().sub(p0);
		float length = dhs.length();

		// Projection of p0-to-center onto the segment; a value below 0 or beyond length clamps the
		// closest point to an endpoint.
		float dotValue = lhs.dot(dhs) / length;

		Point2D closest;

		if (dotValue < 0)
			closest = p0;
		else if (dotValue > length)
			closest = p1;
		else
			closest = p0.copy().add(dhs.copy().scale(dotValue / length));

		boolean containsCenter = center.copy().sub(closest).lengthSquared() <= getRadius()
				* getRadius();

		return containsCenter;
	}

	@Override
	public void appendTo(CurveSampler sampler,
			CurveFlattener sink) {

		// 容差为零时直接交给 wrap
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			int idx;
			double lower = 0.0, upper;
			// Outside ACTIVE, idx advances from start while the next sample stays below the first
			// one, and lower sits tolerance*0.001 below that first sample.
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				lower = first - InterpolationSearch.tolerance * 0.001;
				upper = first;
				idx = start;
				while (idx < count - 1
						&& SampleTable.points[idx + 1] < first) {
					idx++;
				}
			} else {
				// In ACTIVE the window ends tolerance-1 samples after start; e.g. tolerance 3 and
				// start 0 give idx 2, upper points[0], lower points[2].
				idx = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				upper = SampleTable.points[start];
				if (idx < count) {
					lower = SampleTable.points[idx];
				}
			}

			boolean inside = false;
			if (idx < count) {
				// Mode picks the value passed on: CURRENT keeps upper, START uses lower, and any
				// other mode uses their midpoint.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						upper = lower;
					} else {
						upper = 0.5 * (lower + upper);
					}
				}
				inside = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || inside) {
					InterpolationSearch.wrap(sampler, upper, start, idx);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), upper, 0.0);
				}
			}
			// The start moves past the window when it was wrapped as a range, otherwise one sample
			// on.
			if (InterpolationSearch.phase == Phase.ACTIVE || inside) {
				start = idx + 1;
			} else {
				start++;
			}
			// Stops once start passes the last sample index.
			if (start > count - 1) {
				return;
			}
		}
	}

}
