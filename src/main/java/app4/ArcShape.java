package app4;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.ArrayList;
import java.util.List;

import app.curve6.CurveHandle;

import app.curve10.Shape2;

import ai.memory.goal.TrigUtil;

import app.ai.goal.Polyline;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Elliptical arc; stores an array of points on the arc.
 */
public class ArcShape extends Shape2 {
	/**
	 * Default number of arc line segments.
	 */
	public static final int DEFAULT_STEPS = 50;

	/**
	 * Number of arc line segments.
	 */
	private int steps;

	/**
	 * Horizontal radius.
	 */
	private float width;

	/**
	 * Vertical radius.
	 */
	private float height;

	public ArcShape(float x, float y, float w, float h) {
		this(x, y, w, h, DEFAULT_STEPS);
	}

	public ArcShape(float x, float y, float w, float h, int steps) {
		// (x, y) is the center, so the offsets give the bounding box's top-left corner. For
		// example, x = 10 and w = 4 give offsetX = 6.
		offsetX = x - w;
		offsetY = y - h;
		width = w;
		height = h;
		this.steps = steps;
		refresh();
	}

	public void setSize(float w, float h) {
		setWidth(w);
		setHeight(h);
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float w) {
		if (w != width) {
			width = w;
			dirty = true;
		}
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float h) {
		if (h != height) {
			height = h;
			dirty = true;
		}
	}

	/**
	 * Create and save an array of points along the ellipse centered at (offsetX + width, offsetY + height). The
	 * points, relative to that center, are parameterized by the angle q, stepped in degrees from 0 to 359: <br>
	 * x = width * cos(q) <br>
	 * y = height * sin(q)
	 */
	@Override
	public void flatten() {
		List<Float> pts;
		int arcDegrees;
		int astep;
		float a, angle, x, y, xmin, xmax, ymin, ymax;
		// Bounds start at the extreme float values so the first point sets all four. The low bound
		// is -Float.MAX_VALUE because Float.MIN_VALUE is the smallest positive float.
		xmin = ymin = Float.MAX_VALUE;
		xmax = ymax = -Float.MAX_VALUE;

		pts = new ArrayList<Float>();
		a = 0;
		arcDegrees = 359;
		// one full turn split into the configured number of steps
		astep = 360 / steps;

		// With the default 50 steps, astep is 7, so a runs 0, 7, ..., 364. That gives 53 points
		// (106 floats), and astep must be positive for the loop to end.
		while (a <= arcDegrees + astep) {
			angle = a;
			// The overshooting last angle is clamped to 359, so the final point lands just short
			// of the starting point.
			if (angle > arcDegrees) {
				angle = arcDegrees;
			}

			x = (float) (offsetX + width + (width * TrigUtil.Cos(Math.toRadians(angle))));
			y = (float) (offsetY + height + (height * TrigUtil.Sin(Math.toRadians(angle))));

			if (x > xmax) {
				xmax = x;
			}
			if (x < xmin) {
				xmin = x;
			}
			if (y > ymax) {
				ymax = y;
			}
			if (y < ymin) {
				ymin = y;
			}

			pts.add(new Float(x));
			pts.add(new Float(y));
			a += astep;
		}

		minX = xmin;
		maxX = xmax;
		minY = ymin;
		maxY = ymax;
		points = new float[pts.size()];

		for (int i = 0; i < points.length; i++) {
			points[i] = pts.get(i).floatValue();
		}
	}

	@Override
	public Shape2 transform(CurveHandle handle) {
		Polyline shape;
		float transformed[];
		refresh();
		shape = new Polyline();
		transformed = new float[points.length];
		// points holds interleaved x, y pairs, so half its length is the point count.
		handle.transformPoints(points, 0, transformed, 0, points.length / 2);
		shape.points = transformed;
		shape.refresh();
		return shape;
	}

	@Override
	public void updateCorner() {
		// corner holds the center, the same point the constructor received.
		corner = new float[2];
		corner[0] = offsetX + width;
		corner[1] = offsetY + height;
	}

	@Override
	public void updateRadius() {
		// The larger radius gives a circle around the center that encloses the whole ellipse.
		radius = width > height ? width : height;
	}

	@Override
	public void appendTo(CurveSampler path, CurveFlattener pathFlattener) {
		double startX, prevSegmentX, currSegmentX;
		int pathIndex, endIndex, sampleCount;
		boolean ahead;

		// without a tolerance the whole shape is handed over at once
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, path);
			return;
		}

		pathIndex = 0;
		sampleCount = CurveSampler.count();
		startX = SampleTable.points[0];
		Profiler.mark();

		do {
			prevSegmentX = 0.0;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				prevSegmentX = startX - InterpolationSearch.tolerance * 0.001;
				endIndex = pathIndex;
				// skip samples that lie before the start value
				while (endIndex < sampleCount - 1 && SampleTable.points[endIndex + 1] < startX) {
					endIndex++;
				}
				currSegmentX = startX;
			} else {
				endIndex = MathUtil.toInt(InterpolationSearch.tolerance) + pathIndex - 1;
				currSegmentX = SampleTable.points[pathIndex];
				if (endIndex < sampleCount) {
					prevSegmentX = SampleTable.points[endIndex];
				}
			}

			ahead = false;
			if (endIndex < sampleCount) {
				// START keeps currSegmentX, CURRENT uses the previous value, and any other mode
				// takes their midpoint.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						currSegmentX = prevSegmentX;
					} else {
						currSegmentX = 0.5 * (prevSegmentX + currSegmentX);
					}
				}
				ahead = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[pathIndex] < startX;
				if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
					InterpolationSearch.wrap(path, currSegmentX, pathIndex, endIndex);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), currSegmentX, 0.0);
				}
			}

			// move past the handled samples, otherwise one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
				pathIndex = endIndex + 1;
			} else {
				pathIndex++;
			}
		} while (pathIndex <= sampleCount - 1);
	}

}
