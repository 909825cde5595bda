/*
 * A message sink whose message callbacks do nothing and whose three status checks report false,
 * plus a search that walks SampleTable.points and passes each chosen window, run or point to
 * InterpolationSearch.wrap. The walk reads the static tolerance, phase and mode of
 * InterpolationSearch and compares samples against the first point.
 */
package app.audio.resample2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.UUID;

import app.text.ITextComponent;

import app5.MessageSink;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public final class ChatListener implements MessageSink
{
    public ChatListener(){}

    @Override
    public void onMessage(ITextComponent args, UUID sender){}

    @Override
    public void onMessage(String message){}

    @Override
    public boolean isReady(){return false;}

    @Override
    public boolean isOpen(){return false;}

    @Override
    public boolean isConnected(){return false;}

    public void search(CurveSampler sampler, CurveFlattener flattener)
    {
        // A zero tolerance skips the walk and hands the whole search over, with this listener as
        // the sink.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        final int samples = sampler.count();
        // The threshold is never reassigned, so every comparison below uses the first sample.
        double threshold = SampleTable.points[0];
        Profiler.mark();

        do {
            // end sample of a fixed step, otherwise the threshold lowered by a thousandth of the tolerance
            double other = 0.0;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Example: threshold 10 and tolerance 2 give other 9.998, so an averaging mode
                // yields 9.999.
                other = threshold - InterpolationSearch.tolerance * 0.001;
                last = start;
                while (last < samples - 1 && SampleTable.points[last + 1] < threshold) {
                    last++;
                }
                value = threshold;
            } else {
                // Example: tolerance 3, with toInt giving 3, and 10 samples give windows 0–2, 3–5
                // and 6–8. Then start 9 gives last 11, which is past the end, so nothing is
                // emitted and the loop ends.
                last = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (last < samples) {
                    other = SampleTable.points[last];
                }
            }

            boolean ranged = false;
            // A fixed window that runs past the last sample is dropped without emitting.
            if (last < samples) {
                // FIRST keeps the leading value, LAST takes the other one, anything else averages both
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (other + value);
                    } else {
                        value = other;
                    }
                }
                // In PENDING, a run is emitted as a range only if it begins below the threshold.
                // Otherwise a single point at the sampler's current position is emitted.
                ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < threshold;
                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(sampler, value, start, last);
                } else {
                    InterpolationSearch.wrap(sampler.current(), value, 0.0);
                }
            }

            // a fixed step or an emitted range moves past the current run, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                // Moving past last keeps an emitted window or run from being visited again.
                start = last + 1;
            } else {
                start++;
            }
        } while (start <= samples - 1);
    }

}
