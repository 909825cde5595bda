package app.render3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.EnumSet;

import app.curve.fit.AbstractMerchantMenu;

import app.curve10.BaseCurveFitter;

import app3.GoalFlag;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class TextBlockView extends BaseCurveFitter
{	private final AbstractMerchantMenu model;
    public TextBlockView(AbstractMerchantMenu textModel)
    {	super();
        model = textModel;
        setFlags(EnumSet.of(GoalFlag.PRIMARY, GoalFlag.SECONDARY));
    }

    /** True when the model is running, not suspended, has requests,
      * is not blocked and has a target no farther than 16 that holds
      * a curve.
      *
      * @return true if active
      */
    @Override
    public boolean computeActive()
    {	if (!model.isRunning() || model.isSuspended() || !model.hasRequests() || model.blocked)
        {	return false;
        }
        AbstractCurveFiller target = model.getTarget();
        // Written as !(distance > 16) so a target exactly 16 away counts, and a NaN distance also
        // passes.
        return target != null && !(model.distanceTo(target) > 16.0) && target.curve != null;
    }

    /** Cancels the model's current task.
      */
    @Override
    public void reset()
    {	model.getNavigation().stop();
    }

    /** Clears the model's render context.
      */
    @Override
    public void refresh()
    {	model.setRenderContext((AbstractCurveFiller) null);
    }

    /** Registers this fitter while no tolerance is set; otherwise walks
      * the sample table span by span and either fits or wraps each span.
      *
      * @param sampler  The current sampler
      * @param flattener
      */
    @Override
    public void fitSegment(CurveSampler sampler, CurveFlattener flattener)
    {	if (InterpolationSearch.tolerance == 0.0)
        {	InterpolationSearch.wrap(this, sampler);
            // With zero tolerance no span is walked at all.
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double time = SampleTable.points[0];
        Profiler.mark();
        while (true)
        {	double low = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE)
            {	low = time - InterpolationSearch.tolerance * 0.001;
                end = start;
                // advance to the last sample that lies before the current time
                while (end < count - 1 && SampleTable.points[end + 1] < time)
                {	end++;
                }
                value = time;
            }
            else
            {	end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count)
                {	low = SampleTable.points[end];
                }
            }
            boolean pending = false;
            // A span that runs past the end of the table is neither fitted nor wrapped.
            if (end < count)
            {	if (InterpolationSearch.mode != Mode.CURRENT)
                {	if (InterpolationSearch.mode != Mode.START)
                    {	value = 0.5 * (low + value);
                    }
                    else
                    {	value = low;
                    }
                }
                pending = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < time;
                if (InterpolationSearch.phase == Phase.ACTIVE || pending)
                {	InterpolationSearch.wrap(sampler, value, start, end);
                }
                else
                {	InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // move on to the next span when this one was fitted, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || pending)
            {	start = end + 1;
            }
            else
            {	start++;
            }
            // The method returns only once start has moved past the last sample index, and start
            // moves past a fit, otherwise one sample on.
            if (start > count - 1)
            {	return;
            }
        }
    }
}
