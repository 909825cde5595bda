/*
 * Walks the samples in SampleTable, grouping them into windows from index k and sending each
 * window's value to InterpolationSearch.wrap, or sending the whole sampler at once when the
 * tolerance is zero. The phase chooses how a window is built and how far k moves, and the mode
 * chooses the value sent.
 */
package app4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.search.CurveRenderer2;

import app.LogConfig;

import app.curve4.BaseMenu;

import app.curve7.LogTag;

import app.curve15.StatusHandler;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class LogWriter extends BaseMenu {

    private static String[] keyNames;

    public LogWriter() {
        super(LogTag.class, LogTag.class, LogConfig.class, LogConfig.class);
    }

    @Override
    public void initialize() {
        register(LogTag.statusTag, new StatusHandler(this));
        subscribe(LogConfig.configTag, new CurveRenderer2(this));
    }

    @Override
    public void process(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips windowing entirely and hands the sampler to wrap in one call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        
        int k = 0;
        int n = CurveSampler.count();
        // t stays the first sample for every pass, since the loop never reassigns it.
        double t = SampleTable.points[0];
        Profiler.mark();
        
        for (;;) {
            double y = 0.0;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, y sits a thousandth of the tolerance below t; tolerance 3 gives
                // t - 0.003.
                y = t - InterpolationSearch.tolerance*0.001;
                int j = k;
                // j stops at the last index whose next sample is not below t, capped at n - 1.
                while (j < n - 1 && SampleTable.points[j + 1] < t)
                    ++j;
                value = t;
                last = j;
            }
            else { 
                // ACTIVE windows span round(tolerance) samples from k: with tolerance 3 and k = 0,
                // last is 2 and the next window starts at 3. With n = 5, the window at k = 3 ends
                // at 5, which fails the check below, so it sends nothing.
                int j = k + MathUtil.round(InterpolationSearch.tolerance) - 1;
                value = SampleTable.points[k];
                last = j;
                if (j < n)
                    y = SampleTable.points[j];
            }
            
            // A window reaching past the samples is skipped without output.
            boolean advance = false;
            if (last < n) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START)
                        value = 0.5*(y + value);
                    else
                        value = y;
                }
                advance = InterpolationSearch.phase == Phase.PENDING &&
                        SampleTable.points[k] < t;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance)
                    InterpolationSearch.wrap(sampler, value, k, last);
                else
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
            
            // Move past the window, or one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance)
                k = last + 1;
            else
                ++k;
            // The loop ends once k passes the last sample index.
            if (k > n - 1)
                return;
        }
    }
}
