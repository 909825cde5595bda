/*
 * Draws its message as white text, reports itself inactive, and splits the sampled curve into
 * shapes that it passes to InterpolationSearch.wrap. updateSelection walks SampleTable.points from
 * index 0. In the ACTIVE phase each shape is a fixed window of tolerance samples; in other phases
 * it is a run of samples lying below the first sample. The mode then picks a value from the
 * shape's ends.
 */
package app.ai.goal;

import app.geom.CurveFlattener;
import app.curve18.CurveSampler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;

import app.text.ITextComponent;

import app.render.BaseLayout;

import app.search2.SplinePath;

import app4.SampleTable;

import lib.base.core.state.Phase;

import lib.base.core.Profiler;

import app.math.InterpolationSearch;

public class TextComponentWidget extends BaseLayout {

    public TextComponentWidget(ITextComponent message) {
        super(message);
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void render(SplinePath matrixStack, int x, int y, float partialTicks) {
        setTextStyle(0);
        // Draws at half of textWidth in white before the base layout renders its own content.
        drawText(matrixStack, textX, textY, textWidth / 2, 70, 0xFFFFFF);
        super.render(matrixStack, x, y, partialTicks);
    }

    @Override
    public void updateSelection(CurveSampler path,
            CurveFlattener flattener) {
        // A zero tolerance skips shape splitting and lets InterpolationSearch wrap the whole path
        // for this widget.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
            return;
        }
        int currentShapeStart = 0;
        int totalLen = CurveSampler.count();
        // The first sample is the reference value for every shape and is not updated in the loop.
        double prior = SampleTable.points[0];
        Profiler.mark();
        do {
            double midpoint_16Bars = 0.0;
            double midpoint_8Bars;
            int shapeEnd;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                midpoint_16Bars = prior - InterpolationSearch.tolerance * 0.001;
                shapeEnd = currentShapeStart;
                // extend the shape while the following samples stay below the first sample
                while (shapeEnd < totalLen - 1 && SampleTable.points[shapeEnd + 1] < prior) {
                    shapeEnd++;
                }
                midpoint_8Bars = prior;
            } else {
                // In the ACTIVE phase the shape is a fixed window: tolerance 4 from start 0 gives
                // end 3, covering samples 0 to 3.
                shapeEnd = MathUtil.toInt(InterpolationSearch.tolerance) + currentShapeStart - 1;
                midpoint_8Bars = SampleTable.points[currentShapeStart];
                if (shapeEnd < totalLen) {
                    midpoint_16Bars = SampleTable.points[shapeEnd];
                }
            }
            boolean advance = false;
            // A window running past the last sample is not wrapped, but the start still moves on.
            if (shapeEnd < totalLen) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        midpoint_8Bars = midpoint_16Bars;
                    } else {
                        // Any mode other than CURRENT and START uses the mean of the two end
                        // values, so 2.0 and 4.0 give 3.0.
                        midpoint_8Bars = 0.5 * (midpoint_16Bars + midpoint_8Bars);
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[currentShapeStart] < prior;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(path, midpoint_8Bars, currentShapeStart, shapeEnd);
                } else {
                    // An unhandled shape wraps only the current sample, with the chosen value and
                    // zero.
                    InterpolationSearch.wrap(CurveSampler.current(), midpoint_8Bars, 0.0);
                }
            }
            // a handled shape moves the start past its end, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                currentShapeStart = shapeEnd + 1;
            } else {
                currentShapeStart++;
            }
        } while (currentShapeStart <= totalLen - 1);
    }

}
