/*
 * Holds two flags that, when false, turn off depth or color writes through GlStateManager in a
 * setup action and turn them back on in a matching clear action. Equality, hashing and text are
 * built from the same two flags. The apply step either passes the whole sampler on or walks the
 * sample indices, handing InterpolationSearch one segment per pass whose bounds depend on the
 * search phase and mode.
 */
package app.curve17;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Objects;

import app.curve13.AbstractTexture;

import app.curve14.GlStateManager;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class WriteMaskState extends AbstractTexture
{
    private final boolean writeColor;
    private final boolean writeDepth;

    public WriteMaskState(boolean writeColor, boolean writeDepth)
    {
        // The first lambda touches only masks whose flag is false, and the second restores exactly
        // those masks to true, so a state with both flags true changes nothing.
        super(
            "write_mask_state",
            () -> {
              if (!writeDepth)
              {
                  GlStateManager.setDepthMask(writeDepth);
              }

              if (!writeColor)
              {
                  GlStateManager.setColorMask(writeColor, writeColor, writeColor, writeColor);
              }
            },
            () -> {
              if (!writeDepth)
              {
                  GlStateManager.setDepthMask(true);
              }

              if (!writeColor)
              {
                  GlStateManager.setColorMask(true, true, true, true);
              }
            }
        );
        this.writeColor = writeColor;
        this.writeDepth = writeDepth;
    }

    @Override
    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        else if (other != null && this.getClass() == other.getClass())
        {
            WriteMaskState state = (WriteMaskState)other;
            // Only the two flags are compared, and hashCode hashes the same two flags to stay
            // consistent with this.
            return this.writeColor == state.writeColor && this.writeDepth == state.writeDepth;
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(new Object [] {Boolean.valueOf(this.writeColor), Boolean.valueOf(this.writeDepth)});
    }

    @Override
    public String toString()
    {
        return this.name + "[writeColor=" + this.writeColor + ", writeDepth=" + this.writeDepth + ']';
    }

    @Override
    public void apply(CurveSampler sampler, CurveFlattener flattener)
    {
        // Without a tolerance the sampler is handed over as a whole.
        if (InterpolationSearch.tolerance == 0.0D)
        {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        // start is the next sample index to cover; each pass moves it forward by at least one, so
        // the loop ends once it passes count - 1.
        int start = 0;
        int count = CurveSampler.count();
        double maxDist = SampleTable.points[0];
        Profiler.mark();

        while (true)
        {
            int topStart;
            double topMin;
            double topMax = 0.0D;

            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // Outside the ACTIVE phase the segment ends at the last index before the first
                // later sample not below points[0], e.g. points 5, 3, 4, 7 give topStart 2.
                topMax = maxDist - InterpolationSearch.tolerance * 1.0E-3D;
                int i = start;

                // Skip forward while the next sample is still below the first one.
                while (i < count - 1 && SampleTable.points[i + 1] < maxDist)
                {
                    ++i;
                }

                topStart = i;
                topMin = maxDist;
            }
            else
            {
                // In the ACTIVE phase the segment spans floor(tolerance) samples, e.g. tolerance
                // 2.5 and start 4 give topStart 5.
                topStart = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                topMin = SampleTable.points[start];

                if (topStart < count)
                {
                    topMax = SampleTable.points[topStart];
                }
            }

            boolean advance;

            if (topStart >= count)
            {
                advance = false;
            }
            else
            {
                // CURRENT keeps topMin, START replaces it with topMax, and any other mode takes
                // their midpoint, e.g. 2.0 and 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode != Mode.START)
                    {
                        topMin = 0.5D * (topMax + topMin);
                    }
                    else
                    {
                        topMin = topMax;
                    }
                }

                // Outside ACTIVE, only PENDING with a sample below points[0] emits the ranged
                // segment and jumps past it; otherwise one point is sent and start steps by one.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < maxDist;

                if (InterpolationSearch.phase == Phase.ACTIVE || advance)
                {
                    InterpolationSearch.wrap(sampler, topMin, start, topStart);
                }
                else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), topMin, 0.0D);
                }
            }

            // The phase is read again here, after the segment was emitted.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance)
            {
                start = topStart + 1;
            }
            else
            {
                ++start;
            }

            if (start > count - 1)
            {
                return;
            }
        }
    }
}
