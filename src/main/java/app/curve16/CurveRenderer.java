/*
 * Walks the samples of a CurveSampler and hands them to InterpolationSearch.wrap, either all at
 * once when the shared tolerance is zero or as successive index runs. The shared phase decides how
 * each run is formed, and the shared mode decides which value is passed with it. The constructor
 * only stores the given tag, scale and colour.
 */
package app.curve16;

import app.curve8.Tag;

import app.geometry2.Color2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import lib.base.core.state.Mode;

import lib.base.core.state.Phase;

import lib.base.core.math.MathUtil;

import lib.base.core.Profiler;

public class CurveRenderer {

    private static String[] labels;

    public final Tag curve;
    public float scale;
    public Color2 stroke;

    public CurveRenderer(Tag t, float scale, Color2 sc) {
        this.curve = t;
        this.scale = scale;
        this.stroke = sc;
    }

    public void draw(CurveSampler s, CurveFlattener cf) {
        // Without a tolerance the whole sampler is handed over in one call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, s);
            return;
        }
        int start = 0;
        int end = CurveSampler.count();
        double left = SampleTable.points[0];

        Profiler.mark();
        while (true) {
            double search = 0.0;
            int item;
            double right;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, search lies a thousandth of the tolerance below the first point,
                // e.g. 9.998 for left 10 and tolerance 2.
                search = left - InterpolationSearch.tolerance * 0.001;
                item = start;
                // skip the samples that lie below the first one
                while (item < end - 1
                        && SampleTable.points[item + 1] < left) {
                    item++;
                }
                right = left;
                last = item;
            } else {
                // In the ACTIVE phase each run spans toInt(tolerance) samples: with tolerance 4
                // and start 0, last is 3, right is points[0] and search is points[3].
                item = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                right = SampleTable.points[start];
                last = item;
                if (item < end) {
                    search = SampleTable.points[item];
                }
            }

            // Only an ACTIVE run can end past the last sample; it is not wrapped, and start then
            // moves beyond end, which ends the loop.
            if (last >= end) {
                item = 0;
            } else {
                // START keeps the start value, END takes the end value, anything else the midpoint
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        right = 0.5 * (search + right);
                    } else {
                        right = search;
                    }
                }
                // item becomes a flag here: 1 when a PENDING start sample lies below the first
                // point, which selects the ranged wrap call and the jump past last.
                if (InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < left) {
                    item = 1;
                } else {
                    item = 0;
                }
                if (InterpolationSearch.phase == Phase.ACTIVE || item != 0) {
                    InterpolationSearch.wrap(s, right, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), right, 0.0);
                }
            }

            // Ranged wraps resume after last, while the single-value wrap moves on by one sample.
            if (InterpolationSearch.phase == Phase.ACTIVE || item != 0) {
                start = last + 1;
            } else {
                start++;
            }
            if (start > end - 1) {
                return;
            }
        }
    }

}
