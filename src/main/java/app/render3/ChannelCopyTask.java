/*
 * Runs two passes over shared numeric data. run() takes the rows from startIndex up to endIndex.
 * For each point it gathers every channel's (x, y) pair into one flat array, hands that array to
 * the buffer's processor, and writes the results back into the same data array. emitSegments()
 * walks SampleTable.points in runs and passes each run's bounds and a chosen value to
 * InterpolationSearch.wrap. How it splits the runs and picks the value depends on
 * InterpolationSearch's static tolerance, phase and mode.
 */
package app.render3;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import app.audio.resample.SampleBuffer;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ChannelCopyTask implements Runnable
{
    public final SampleBuffer context;
    public final int startIndex;
    public final int endIndex;
    /**
     * Indexed as [channel][row][2 * point + coordinate], with x at even offsets and y at the
     * following odd one; run() overwrites it in place.
     */
    public final double[][][] data;
    private static String[] labels;

    public ChannelCopyTask(SampleBuffer context, int startIndex, int endIndex, double[][][] data) {
        this.context = context;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.data = data;
    }

    @Override
    public void run() {
        // one (x, y) pair per channel for the current point
        double[] tips = new double[2 * SampleBuffer.channelCount(context)];
        // Rows run from startIndex up to but not including endIndex, so a range with startIndex >=
        // endIndex changes nothing.
        for (int i = startIndex; i < endIndex; ++i)
        {
            for (int j = 0; j < SampleBuffer.pointCount(context); ++j)
            {
                int offset = 2 * j;
                for (int v = 0; v < SampleBuffer.channelCount(context); ++v)
                {
                    int position = 2 * v;
                    tips[position] = data[v][i][offset];
                    tips[position + 1] = data[v][i][offset + 1];
                }
                // The processor sees all channels of one point at once; the loop below copies its
                // output back from the same tips array.
                SampleBuffer.processor(context).process(tips);
                for (int k = 0; k < SampleBuffer.channelCount(context); ++k)
                {
                    int src = 2 * k;
                    data[k][i][offset] = tips[src];
                    data[k][i][offset + 1] = tips[src + 1];
                }
            }
        }
    }

    public void emitSegments(CurveSampler sampler, CurveFlattener flattener)
    {
        // A zero tolerance skips the run splitting and hands the whole task to the other wrap
        // overload.
        if (InterpolationSearch.tolerance == 0.0)
        {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true)
        {
            double low = 0.0;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // Outside ACTIVE, low sits just below the first sample: with tolerance 5 and first
                // 2.0, low is 1.995.
                low = first - InterpolationSearch.tolerance * 0.001;
                last = start;
                // extend the run while the following samples stay below the first one
                while (last < count - 1 && SampleTable.points[last + 1] < first)
                {
                    last++;
                }
                value = first;
            }
            else
            {
                // In ACTIVE, runs have a fixed width of toInt(tolerance) samples: tolerance 4 and
                // start 0 give last 3. If last runs past the table, low stays 0.0.
                last = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (last < count)
                {
                    low = SampleTable.points[last];
                }
            }

            boolean gap = false;
            if (last < count)
            {
                // CURRENT keeps value, START replaces it with low, and any other mode averages
                // them: value 2.0 and low 1.995 give 1.9975.
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode != Mode.START)
                    {
                        value = 0.5 * (low + value);
                    }
                    else
                    {
                        value = low;
                    }
                }
                // gap is true only in PENDING when the run's start sample is below the first
                // sample.
                gap = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || gap)
                {
                    InterpolationSearch.wrap(sampler, value, start, last);
                }
                else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // Start moves past the run after wrap was given start and last, otherwise one sample on.
            int next = (InterpolationSearch.phase == Phase.ACTIVE || gap) ? last + 1 : start + 1;
            start = next;
            // The loop ends once start passes the last index, so a one-sample table makes a single
            // pass.
            if (next > count - 1)
            {
                return;
            }
        }
    }
}
