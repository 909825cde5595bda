package app.curve3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.search.FlowStyle;

import app4.SampleTable;

import app.geom.CurveFlattener;

import scene.node.Element;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.Link;

/**
 * Flow node is an element that carries a tag, an implicit flag and a flow
 * style.
 */
public abstract class FlowNode extends Element {

	// Immutable data
	private final String tag;
	private final boolean implicit;

	private final FlowStyle flowStyle;

	/**
	 * Creates a new flow node.
	 *
	 * @param name
	 *            The name passed to the element.
	 * @param tag
	 *            The tag of this node.
	 * @param implicit
	 *            The flag to signal that the node is implicit.
	 * @param start
	 *            The start link.
	 * @param end
	 *            The end link.
	 * @param flowStyle
	 *            The flow style, must not be null.
	 */
	public FlowNode(final String name, final String tag, final boolean implicit, final Link start,
			final Link end, final FlowStyle flowStyle) {
		super(name, start, end);
		this.tag = tag;
		this.implicit = implicit;
		if (flowStyle == null) {
			throw new NullPointerException("Flow style must be provided.");
		}
		this.flowStyle = flowStyle;
	}

	/**
	 * Returns the string that tags this flow node.
	 *
	 * @return The tag.
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * Tells if this element is implicit.
	 *
	 * @return Implicit.
	 */
	public boolean isImplicit() {
		return implicit;
	}

	/**
	 * Get the current flow style.
	 *
	 * @return Flow style.
	 */
	public FlowStyle getFlowStyle() {
		return flowStyle;
	}

	/**
	 * Creates a string that describes the flow node.
	 *
	 * @return String that describes the flow node.
	 */
	@Override
	public String describe() {
		return super.describe() + ", tag=" + tag + ", implicit="
				+ implicit;
	}

	/**
	 * Tells if this flow node uses the default flow style.
	 *
	 * @return True if the flow style is the default one.
	 */
	public boolean isFlow() {
		return FlowStyle.DEFAULT == flowStyle;
	}

	/**
	 * Walks the sampled points span by span and hands each span to the
	 * interpolation search.
	 *
	 * @param sampler
	 *            Sampler of the curve.
	 * @param renderer
	 *            Renderer of the curve.
	 */
	@Override
	public void serialize(final CurveSampler sampler, final CurveFlattener renderer) {
		// A phase of exactly 0.0 hands the whole node to wrap, and no spans are walked.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		final int total = CurveSampler.count();
		final double first = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double next = 0.0;
			int index;
			double value;
			final int last;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// next lies phase * 0.001 below the first sample, so phase 500 gives first - 0.5.
				next = first - InterpolationSearch.tolerance * 0.001;
				index = start;
				// advance while the following sample is still below the first one
				while (index < total - 1 && SampleTable.points[index + 1] < first) {
					index++;
				}
				value = first;
				last = index;
			} else {
				// In the FIXED phase a span covers rounded(phase) samples from start. For example,
				// phase 3.4 and start 5 give samples 5 to 7. When the span runs past the last
				// sample, next stays 0.0 and the span is skipped.
				index = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				last = index;
				if (index < total) {
					next = SampleTable.points[index];
				}
			}

			if (last < total) {
				// FIRST keeps value and LAST takes next. Any other mode takes the midpoint, so 2
				// and 4 give 3.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						value = next;
					} else {
						value = 0.5 * (next + value);
					}
				}
				// index is reused here as a flag. It is 1 only in the LEADING phase when the start
				// sample lies below the first sample.
				if (InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[start] < first) {
					index = 1;
				} else {
					index = 0;
				}
				if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
					InterpolationSearch.wrap(sampler, value, start, last);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			} else {
				index = 0;
			}

			// move on past the span, or one sample on
			final int nextStart;
			// start moves past the span when the span was viewed. Otherwise it moves one sample on.
			if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
				nextStart = last + 1;
			} else {
				nextStart = start + 1;
			}
			start = nextStart;
			if (start > total - 1) {
				return;
			}
		}
	}
}
