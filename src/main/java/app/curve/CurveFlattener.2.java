package app.curve;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.curve2.ArmorMaterial;

import app.curve6.Anchor2;

import app.ai.goal.GameContext;

import app4.SampleTable;

import app.curve.base.BaseEnchantment;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CurveFlattener
    extends BaseEnchantment
{
    private static String[] labels;

    public CurveFlattener(GameContext context, Anchor2... anchors)
    {
        super(context, ArmorMaterial.BREAKABLE, anchors);
    }

    @Override
    public int getMinCost(int pLevel)
    {
        return pLevel * 25;
    }

    @Override
    public int getMaxCost(int pLevel)
    {
        return this.getMinCost(pLevel) + 50;
    }

    @Override
    public boolean isTreasure()
    {
        return true;
    }

    @Override
    public int getMaxLevel()
    {
        return 1;
    }

    // Walks the sample table in groups and emits one value per group.
    @Override
    public void applyKnockback(CurveSampler context, app.geom.CurveFlattener segment)
    {
        // Zero tolerance is handed off whole, since a fixed group size of round(0) would end the
        // group before it starts.
        if (InterpolationSearch.tolerance == 0.0D)
        {
            InterpolationSearch.wrap(this, context);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // Needs at least one sample in the table.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true)
        {
            double next = 0.0D;
            int index;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // Extend the group while the following samples stay below the first one.
                next = first - InterpolationSearch.tolerance * 0.001D;
                index = start;
                // Stopping at count - 1 keeps index + 1 inside the table.
                while (index < count - 1 && SampleTable.points[index + 1] < first)
                {
                    index++;
                }
                value = first;
                end = index;
            }
            else
            {
                // Fixed group size taken from the tolerance.
                index = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                if (index < count)
                {
                    next = SampleTable.points[index];
                }
            }

            boolean belowFirst = false;
            // A fixed group can run past the table; then nothing is emitted and the bound check
            // below ends the walk.
            if (end < count)
            {
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode != Mode.START)
                    {
                        // Midpoint of the group's start value and next.
                        value = 0.5D * (next + value);
                    }
                    else
                    {
                        value = next;
                    }
                }

                belowFirst = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || belowFirst)
                {
                    InterpolationSearch.wrap(context, value, start, end);
                }
                else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                }
            }

            if (InterpolationSearch.phase == Phase.ACTIVE || belowFirst)
            {
                // The next group starts one past this group's end.
                start = end + 1;
            }
            if (start > count - 1)
            {
                return;
            }
        }
    }
}
