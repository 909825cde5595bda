/*
 * Places a container's children in rows that wrap at the parent's width, and separately walks the
 * sample distances in SampleTable.points to issue wrap calls. layout keeps its positions in local
 * counters. breakLines reads static state from InterpolationSearch (tolerance, phase, mode), with
 * CurveSampler.count() bounding the sample index.
 */
package app.curve20;

import app.geom.CurveFlattener;
import lib.base.core.state.Mode;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Phase;

import app.sampling.Container2;

import app4.SampleTable;

import lib.base.core.Profiler;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render4.Layoutable;

public class BlockLayout implements Layoutable {

    /**
     * Gap added after each child along a row; it also counts in the test for whether a child still
     * fits.
     */
    public int margin;
    private static String[] labels;

    public BlockLayout(int margin) {
        this.margin = margin;
    }

    @Override
    public void layout(Container2 parent) {
        if (parent.getChildren().size() > 0) {
            int maxH = 0;
            int x = 0;
            int y = 0;
            for (int i = 0; i < parent.getChildren().size(); i++) {
                Container2 elem = parent.getChildren().get(i);
                // With parent width 100, margin 5, y 60 and child width 40, 60+40+5=105 exceeds
                // 100, so the child starts a new row.
                if (y + elem.getWidth() + margin > parent.getWidth()) {
                    y = 0;
                    // maxH is not reset per row, so each new row moves down by the tallest child
                    // seen so far.
                    x += maxH;
                }
                // y runs along the row and x down the rows, so they go to setX and setY crosswise.
                elem.setX(y);
                elem.setY(x);

                // inc
                y += elem.getWidth() + margin;
                maxH = Math.max(elem.getHeight(), maxH);
            }
        }
    }

    public void breakLines(CurveSampler sampler, CurveFlattener ctx) {
        // A zero tolerance hands all the work to a single wrap call and skips the sample walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int curveIndex = 0;
        int samples = CurveSampler.count();
        // lastDist holds the first sample's distance and stays fixed for the whole loop.
        double lastDist = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double nextDist = 0.0;
            double kk;
            int minI;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // A tolerance of 2 gives nextDist = lastDist - 0.002.
                nextDist = lastDist - InterpolationSearch.tolerance * 0.001;
                // skip the following samples that lie below the first distance
                minI = curveIndex;
                while (minI < samples - 1 && SampleTable.points[minI + 1] < lastDist) {
                    minI++;
                }
                kk = lastDist;
            } else {
                // The step spans tolerance samples: with tolerance 3 and curveIndex 4, minI is 6,
                // and nextDist is points[6] if 6 is below samples.
                minI = MathUtil.toInt(InterpolationSearch.tolerance) + curveIndex - 1;
                kk = SampleTable.points[curveIndex];
                if (minI < samples) {
                    nextDist = SampleTable.points[minI];
                }
            }

            boolean xadv = false;
            if (minI < samples) {
                // CURRENT keeps kk, START takes nextDist, and any other mode uses the midpoint of
                // nextDist and kk.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        kk = nextDist;
                    } else {
                        kk = 0.5 * (nextDist + kk);
                    }
                }
                xadv = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[curveIndex] < lastDist;
                if (InterpolationSearch.phase == Phase.ACTIVE || xadv) {
                    InterpolationSearch.wrap(sampler, kk, curveIndex, minI);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), kk, 0.0);
                }
            }

            // the index moves past the step when one was taken, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || xadv) {
                curveIndex = minI + 1;
            } else {
                curveIndex++;
            }
            if (curveIndex > samples - 1) {
                return;
            }
        }
    }

}
