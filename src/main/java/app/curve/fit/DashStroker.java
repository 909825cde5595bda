package app.curve.fit;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

import app.pathing.PackedVec3i;

import app.curve18.CurveSampler;

import app4.SampleTable;

public class DashStroker {
    private static String[] labels;

    public PackedVec3i path;
    public float originX, originY;

    public DashStroker(PackedVec3i path, float originX, float originY) {
        this.path = path;
        this.originX = originX;
        this.originY = originY;
    }

    public void drawDashes(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole stroker over in one call and skips stepping.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int i = 0;
        int count = CurveSampler.count();
        // first is the first sample and does not change inside the loop.
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double wallDis = 0.0;
            double dis;
            int q;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The wall sits tolerance thousandths below first; tolerance 2.0 gives
                // first - 0.002.
                wallDis = first - InterpolationSearch.tolerance * 0.001;
                q = i;
                // move to the last sample that still lies below the expected distance
                while (q < count - 1 && SampleTable.points[q + 1] < first) {
                    q++;
                }
                dis = first;
            } else {
                // In ACTIVE phase a segment covers floor(tolerance) samples starting at i;
                // tolerance 3.7 with i = 4 gives q = 6, so samples 4 to 6.
                q = MathUtil.floor(InterpolationSearch.tolerance) + i - 1;
                dis = SampleTable.points[i];
                // A q past the last sample leaves wallDis at 0.0, and such a segment is never
                // wrapped.
                if (q < count) {
                    wallDis = SampleTable.points[q];
                }
            }

            boolean startsBefore;
            if (q >= count) {
                startsBefore = false;
            } else {
                // START keeps the sampled distance, CURRENT takes the other end, anything else averages
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        dis = wallDis;
                    } else {
                        dis = 0.5 * (wallDis + dis);
                    }
                }
                startsBefore = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[i] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || startsBefore) {
                    InterpolationSearch.wrap(sampler, dis, i, q);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), dis, 0.0);
                }
            }

            // the start index moves past a full segment that was handed over, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || startsBefore) {
                i = q + 1;
            } else {
                i++;
            }
            // With count 10 the loop ends once i reaches 10.
            if (i > count - 1) {
                return;
            }
        }
    }
}
