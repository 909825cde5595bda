package app.geometry2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * @brief Utilities for dealing with numbers.
 */

public class NumericUtil
{
    // ============================================================================================================= //
    // Converts a float f to an int, the same way that floatToIntBits works, handling special case 0.0f
	public static int floatToBits(float f)
	{
		// Handling of normal float values is same as floatToIntBits
		if (f != 0.0f)
        {
            return Float.floatToIntBits(f);
        }
		else
		{
			// -0.0f compares equal to 0.0f, so both zeros give 0 here, while floatToIntBits would
			// keep the sign bit for -0.0f.
			return 0;
		}
	}

    // ============================================================================================================= //
    // Converts a double d to a long, the same way that doubleToLongBits works, handling special case 0.0
	public static long doubleToBits(double d)
        {
		// Handling of normal double values is same as doubleToLongBits
		if (d != 0.0)
        {
            return Double.doubleToLongBits(d);
        }
		else
		{
			// -0.0 compares equal to 0.0, so both zeros give 0, unlike doubleToLongBits, which
			// keeps the sign bit.
			return 0;
		}
	}

    // ============================================================================================================= //
    private static String lookupStrings[];
    
    private NumericUtil()
    {
    }
    
    // ============================================================================================================= //
    /**
     * Walks the sample table from the start and passes each run of samples, or a single value,
     * on to the interpolation search.
     * @param trail the sampler the runs are passed to
     * @param f not used
     */
    public void interpolateSamples(CurveSampler trail, CurveFlattener f)
    {
        // With zero tolerance, wrap does all the work and no table walk is done.
        if (InterpolationSearch.tolerance == 0)
        {
            InterpolationSearch.wrap(this, trail);
            return;
        }

        int previousSample = 0;
        final int numSamples = CurveSampler.count();

        final double first = SampleTable.points[0];
        Profiler.mark();

        while (true)
        {
            double alternateValue = 0.0;
            double sampleValue;
            int currentSample;

            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // Tolerance is scaled by 0.001; for example, tolerance 5 gives first -
                // 0.005.
                alternateValue = first - InterpolationSearch.tolerance * 0.001;
                currentSample = previousSample;
                // advance while the next sample is still below the target
                while (currentSample < numSamples - 1 && SampleTable.points[currentSample + 1] < first)
                {
                    ++currentSample;
                }
                sampleValue = first;
            }
            else
            {
                // The run covers floor(tolerance) samples starting at previousSample; for example,
                // tolerance 3.7 and previousSample 4 give 6, so the run is samples 4 to 6.
                currentSample = MathUtil.floor(InterpolationSearch.tolerance) + previousSample - 1;
                sampleValue = SampleTable.points[previousSample];
                // If the run ends past the table, alternateValue stays 0.0 and nothing below uses
                // it.
                if (currentSample < numSamples)
                {
                    alternateValue = SampleTable.points[currentSample];
                }
            }

            boolean pendingBeforeTarget = false;
            if (currentSample < numSamples)
            {
                // START keeps sampleValue, END takes alternateValue, and any other mode averages
                // the two.
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode != Mode.START)
                    {
                        // blend both values
                        sampleValue = 0.5 * (alternateValue + sampleValue);
                    }
                    else
                    {
                        sampleValue = alternateValue;
                    }
                }

                pendingBeforeTarget = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[previousSample] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || pendingBeforeTarget)
                {
                    InterpolationSearch.wrap(trail, sampleValue, previousSample, currentSample);
                }
                else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), sampleValue, 0.0);
                }
            }

            // the phase is read again here, since the calls above may have changed it
            if (InterpolationSearch.phase == Phase.ACTIVE || pendingBeforeTarget)
            {
                // previousSample moves past the run in these cases; otherwise the next pass
                // starts one sample on.
                previousSample = currentSample + 1;
            }
            else
            {
                ++previousSample;
            }

            if (previousSample > numSamples - 1)
            {
                return;
            }
        }
    }
}
