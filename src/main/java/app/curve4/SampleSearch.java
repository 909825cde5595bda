/*
 * Fills a curve by walking SampleTable.points from index 0 in segments and handing each segment or
 * single point to InterpolationSearch.wrap, steered by InterpolationSearch's static tolerance,
 * phase and mode. It also narrows the inherited node lookup so that actors whose filler is present
 * but not visible are never found.
 */
package app.curve4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import javax.annotation.Nullable;

import app.search.Block;

import app.curve12.Context;

import app3.Actor;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;
import app.curve17.IndexedPage;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public
class SampleSearch extends IndexedPage {

    public
    SampleSearch (Block centroid, Context context) {
        super(centroid, context);
    }

    @Override
    @Nullable
    public
    BlockState findNode (Actor actor) {

        final BlockState result;

        /**
         * The filler of the actor, if any.
         */
        AbstractCurveFiller filler = actor.getFiller();

        // Defer to the parent lookup only when there is no filler or the filler reports itself visible.
        if ((filler == null) || filler.isVisible2())
        {
            result = super.findNode(actor);
        }
        else
        {
            // A present but non-visible filler yields null, which the @Nullable override permits.
            result = null;
        }

        return result;
    }

    @Override
    public
    void fillCurve (CurveSampler sampler, CurveFlattener flatter) {

        // Zero tolerance skips the segment walk and hands the whole page and sampler to wrap in a
        // single call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int final_ = CurveSampler.count();
        // The first table point stays fixed for the whole walk, and outside the active phase later
        // points are compared against it.
        double sentinel = SampleTable.points[0];

        Profiler.mark();

        while (true) {
            // Initialize the target/stop point for the search.
            double target = 0.0;
            double value;
            int stop;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Target sits tolerance thousandths below the sentinel, so a sentinel of 10 and a
                // tolerance of 5 give 9.995.
                target = sentinel - InterpolationSearch.tolerance * 0.001;
                stop = start;
                // Scan forward while the next point is still below the sentinel.
                while (stop < final_ - 1 && SampleTable.points[stop + 1] < sentinel) {
                    stop++;
                }
                value = sentinel;
            } else {
                // Segments span tolerance samples, so start 0 and tolerance 4 give stop 3; if stop
                // reaches final_, target stays 0.0 and nothing is wrapped.
                stop = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (stop < final_) {
                    target = SampleTable.points[stop];
                }
            }

            boolean linked = false;
            if (stop < final_) {
                // CURRENT keeps the start value, START takes the target, and any other mode uses
                // their midpoint, so 2 and 6 give 4.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (target + value);
                    } else {
                        value = target;
                    }
                }
                linked = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < sentinel;
                if (InterpolationSearch.phase == Phase.ACTIVE || linked) {
                    InterpolationSearch.wrap(sampler, value, start, stop);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // Outside the active phase, an unlinked pass moves the start index one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || linked) {
                // Wrapped segments are skipped past whole so their samples are not visited again.
                start = stop + 1;
            } else {
                start++;
            }
            // The walk ends once start passes the last index, final_ - 1.
            if (start > final_ - 1) {
                return;
            }
        }
    }

private static
String[] names;

}
