/*
 * A layout node that tells its updatable children to refresh, arranges the elements of its
 * renderable components, and plots a curve sampler in steps along the values in
 * SampleTable.points. The step layout comes from the static InterpolationSearch tolerance, phase
 * and mode, so these must be set before render is called.
 */
package app.audio.resample2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.stream.Collectors;

import app.render.BaseLayout;

import app.sampling.LayoutStyle;

import app.search2.Updatable;

import app.path.LayoutUtils;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.Renderable;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Base layout node that forwards refreshes to its updatable children.
 */
public abstract class AbstractLayoutNode extends BaseLayout {
    /**
     * Creates a new instance.
     */
    public AbstractLayoutNode() {
        super(LayoutStyle.DEFAULT);
    }

    /**
     * Returns the offset for the specified row index.
     *
     * @param row the row index
     * @return the offset of the row
     */
    public static int computeOffset(final int row) {
        // Rows are 13 units apart, starting at 40; for example, row 2 gives 40 + 26 = 66.
        return 40 + row * 13;
    }

    /** {@inheritDoc} */
    @Override
    public void refreshChildren() {
        // Children that are not Updatable are skipped without any error.
        for (final Object widget : children) {
            if (widget instanceof Updatable) {
                ((Updatable) widget).refreshChildren();
            }
        }
    }

    /**
     * Layout the children.
     */
    public void layoutChildren() {
        // Components that are not Renderable are left out, so arrange only receives the elements
        // of renderable components.
        LayoutUtils.arrange(components.stream()
                                      .filter(Renderable.class::isInstance)
                                      .map(Renderable.class::cast)
                                      .map(Renderable::getElement)
                                      .collect(Collectors.toList()));
    }

    /**
     * Renders the content.
     *
     * @param curveSampler the sampler to plot
     * @param curveFlattener not used here
     */
    @Override
    public void render(final CurveSampler curveSampler, final CurveFlattener curveFlattener) {
        // A zero tolerance hands the whole sampler to InterpolationSearch in one call and skips
        // the stepping loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }

        int offset = 0;
        final int count = CurveSampler.count();
        // Every window is measured against the first sample value.
        final double normalizedValue = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double start = 0.0;
            double end;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The tolerance is scaled by one thousandth here, so a tolerance of 2.0 puts start
                // at 0.002 below the first sample.
                start = normalizedValue - InterpolationSearch.tolerance * 1.0E-3;

                last = offset;
                // This scan stops at the last index whose next sample is still below the first
                // sample, and never goes past count - 1.
                while (last < count - 1 && SampleTable.points[last + 1] < normalizedValue) {
                    last++;
                }

                end = normalizedValue;
            } else {
                // In the active phase each window covers floor(tolerance) samples; with a
                // tolerance of 3.0 and an offset of 0, last is 2 and the next offset is 3.
                last = MathUtil.floor(InterpolationSearch.tolerance) + offset - 1;
                end = SampleTable.points[offset];

                // If the window runs past the end, start keeps its 0.0 and nothing is plotted for
                // this pass.
                if (last < count) {
                    start = SampleTable.points[last];
                }
            }

            boolean advance = false;
            if (last < count) {
                // CURRENT keeps end as it is, START moves it to start, and any other mode uses the
                // midpoint; for example, a start of 1.0 and an end of 3.0 give 2.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        end = 0.5 * (start + end);
                    } else {
                        end = start;
                    }
                }

                // A pending phase plots a range only while the current sample is below the first
                // sample.
                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[offset] < normalizedValue;

                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(curveSampler, end, offset, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), end, 0.0);
                }
            }

            // Outside the active phase the offset moves past a plotted range, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                offset = last + 1;
            } else {
                offset++;
            }

            // The loop only ends here, once offset has passed the last sample index.
            if (offset > count - 1) {
                return;
            }
        }
    }
}
