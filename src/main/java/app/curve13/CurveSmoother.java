/*
 * Posts a spline curve and a page element through the dispatcher when run, and in smoothCurve
 * walks the sample table, picking a parameter at each step from the shared phase, mode and
 * tolerance of InterpolationSearch and passing it to InterpolationSearch.wrap. The loop reads
 * static state (SampleTable.points, CurveSampler.count() and the search fields), so these must be
 * set before smoothCurve is called.
 */
package app.curve13;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve3.ActionResult;
import app.curve3.Candidate2;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.geom.PageElement;
import app5.RotationUtil;

import app.curve18.CurveSampler;
import app.curve18.SplineCurve;

import app.math.InterpolationSearch;

import app.curve19.Dispatcher;

public class CurveSmoother implements Runnable
	{

	private static String[] stringTable;

	public final Dispatcher dispatcher;
	public final float[] samples;

	public CurveSmoother(Dispatcher dispatcher, float[] samples) {
		  this.dispatcher = dispatcher;
		  this.samples = samples;
		}

	@Override
	public void run() {
	  // Only samples[0] and samples[1] are read, so the array needs at least two entries or this
	  // throws.
	  Dispatcher.curveChannel().queue().post(
	      new SplineCurve(
	          Candidate2.MAIN_HAND,
	          RotationUtil.create(
	              samples[0], samples[1], 4.5F)));

	  Dispatcher.pageChannel().queue().post(
	      new PageElement(ActionResult.DEFAULT));
	}

	public void smoothCurve(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole job to InterpolationSearch.wrap and skips the loop.
        if (InterpolationSearch.tolerance == 0.0d) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int segmentIndex = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();

        // Search loop
        while (true) {
            double otherT = 0.0d;
            int candidateIndex;
            double currentT;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase the candidate moves on while the next point is still
                // below the first point, so with first 0.0 and points {0.0, 1.0} it stays at
                // segmentIndex.
                otherT = first - InterpolationSearch.tolerance * 0.001;
                candidateIndex = segmentIndex;
                while (candidateIndex < count - 1 && SampleTable.points[candidateIndex + 1] < first) {
                    candidateIndex++;
                }
                currentT = first;
            } else {
                // With toInt giving 3 and segmentIndex 2, the candidate is index 4.
                candidateIndex = MathUtil.toInt(InterpolationSearch.tolerance) + segmentIndex - 1;
                currentT = SampleTable.points[segmentIndex];
                if (candidateIndex < count) {
                    otherT = SampleTable.points[candidateIndex];
                }
            }

            boolean pending = false;
            // Past the end nothing is sent, and otherT keeps its value from above.
            if (candidateIndex < count) {
                // CURRENT keeps currentT, START takes otherT, and any other mode takes the
                // midpoint, so 2.0 and 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        currentT = otherT;
                    } else {
                        currentT = 0.5 * (otherT + currentT);
                    }
                }

                pending = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[segmentIndex] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
                    InterpolationSearch.wrap(sampler, currentT, segmentIndex, candidateIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), currentT, 0.0);
                }
            }

            // move past the handled index, or one sample on
            int nextIndex = (InterpolationSearch.phase == Phase.ACTIVE || pending)
                    ? candidateIndex + 1
                    : segmentIndex + 1;
            segmentIndex = nextIndex;
            // The index moves on in every pass, so the loop ends once it passes the last
            // sample.
            if (nextIndex > count - 1) {
                return;
            }
        }
    }

}
