/*
 * Draws a 30 by 30 toolbar button whose texture follows its enabled state, and rebuilds its path
 * by walking the shared sample table segment by segment. Path updates read tolerance, phase and
 * mode from InterpolationSearch and pass each segment's chosen value and sample range to its wrap
 * methods. A zero tolerance skips the walk and wraps the whole button instead.
 */
package app.codec;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve.Alignment2;

import app.curve6.Textures;

import app.curve8.PathEvent;

import app.sampling.Container2;

import app4.DataProvider;
import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render4.ShapeRenderer;

import app.curve3.FadeTimer;

public class ToolbarButton extends PathEvent {
    public FadeTimer canMove;

    public ToolbarButton(Container2 container, String name, int x, int y) {
        super(container, name, x, y, 30, 30, false);
        this.canMove = new FadeTimer(1200, 1200, Alignment2.DEFAULT);
    }

    @Override
    public void render(float partialTicks) {
        float left = this.x;
        float top = this.y;
        DataProvider texture;
        if (!isEnabled()) {
            texture = Textures.BUTTON_DISABLED;
        }
        else {
            texture = Textures.BUTTON_ENABLED;
        }
        // The texture is drawn first, so the base class render called next paints over it, at the
        // same 30 by 30 size given to the superclass constructor.
        ShapeRenderer.drawTexture(left, top, 30.0F, 30.0F, texture);
        super.render(partialTicks);
    }

    @Override
    public void updatePath(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance bypasses the segment walk, and the button and sampler go to wrap
        // directly.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // Non-active segments are measured against the table's first sample, read once before the
        // loop.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double target = 0.0;
            int index;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase a segment runs from start through the last following
                // sample still below first, and the target sits tolerance thousandths under first.
                target = first - InterpolationSearch.tolerance * 0.001;
                index = start;
                // advance while the next sample lies below the first one
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                end = index;
            }
            else {
                // In the active phase segments span floor(tolerance) samples, so tolerance 3.7
                // with start 0 ends the segment at index 2 with target points[2].
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                if (index < count) {
                    target = SampleTable.points[index];
                }
            }
            // A segment ending past the table is not wrapped.
            if (end >= count) {
                index = 0;
            }
            else {
                // CURRENT keeps value, START takes target, and any other mode averages them, so
                // target 4 with value 2 gives 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (target + value);
                    }
                    else {
                        value = target;
                    }
                }
                // From here index is reused as a flag: 1 when a pending phase starts below first,
                // which selects the ranged wrap.
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first) {
                    index = 1;
                }
                else {
                    index = 0;
                }
                if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                }
                else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // move on to the next segment when a range was applied, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                start = end + 1;
            }
            else {
                start++;
            }
            // The walk stops once start passes the last sample index.
            if (start > count - 1) {
                return;
            }
        }
    }
}
