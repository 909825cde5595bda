/*
 * Forwards action events to the controller's update and walks a sample table in runs, passing each
 * run's chosen value to InterpolationSearch.wrap. Run bounds and the value depend on the static
 * tolerance, phase and mode of InterpolationSearch, which wrap may change, so they are read afresh
 * on each pass.
 */
package app5;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app2.Controller;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app8.Document;

public class SmoothingListener implements ActionListener {
    public final Document model;
    public final Controller view;
    private static String[] labels;

    public SmoothingListener(final Document model, final Controller view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        this.view.update();
    }

    public void simplify(final CurveSampler sampler, final CurveFlattener flattener) {
        // Without a tolerance the sampler is handled in a single call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        final int total = CurveSampler.count();
        // The first sample is the reference for non-active phases: runs there extend over the
        // following samples smaller than it, and it becomes the run's value.
        final double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double low = 0.0;
            int last;
            double value;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // For example, a first sample of 4.0 and a tolerance of 50 give a low of 3.95.
                low = first - InterpolationSearch.tolerance * 0.001;
                last = start;
                // Extend the run while the following samples stay below the first one.
                while (last < total - 1 && SampleTable.points[last + 1] < first) {
                    last++;
                }
                value = first;
            } else {
                // The tolerance gives the number of samples in each run.
                last = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (last < total) {
                    low = SampleTable.points[last];
                }
            }

            int next;
            if (last >= total) {
                // When the run would pass the table's end, no wrap call is made and the loop ends
                // below.
                next = InterpolationSearch.phase == Phase.ACTIVE ? last + 1 : start;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    // START takes low, and other non-CURRENT modes take the midpoint: low 2.0 and
                    // value 4.0 give 3.0.
                    value = InterpolationSearch.mode == Mode.START ? low : 0.5 * (low + value);
                }

                final boolean below = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < first;

                // Active runs, and pending runs whose first sample is below the reference, go to
                // the range call; other cases wrap the current sampler at the chosen value.
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(sampler, value, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }

                // The phase is read again, as the call above may have changed it.
                next = InterpolationSearch.phase == Phase.ACTIVE || below ? last + 1 : start + 1;
            }

            // Range calls resume just after the run, and other calls advance one sample.
            start = next;
            if (next > total - 1) {
                return;
            }
        }
    }
}
