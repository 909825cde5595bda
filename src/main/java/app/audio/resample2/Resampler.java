/*
 * Pushes interleaved multi-channel samples through a layout's callback, and walks a window across
 * a shared sample table. run handles each position in [start, end): it gathers one value per
 * channel, lets the callback rewrite them, and stores them back in place. resample reads the
 * shared tolerance, phase and mode of InterpolationSearch and reports each window's value and
 * index range to InterpolationSearch.wrap.
 */
package app.audio.resample2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class Resampler implements Runnable {

   public final int start;
   public final int end;
   /**
    * Channel ch of position pos sits at pos + ch * stride, so the buffer must reach end - 1 +
    * (channels - 1) * stride.
    */
   public final float[] samples;
   public final boolean loop;
   public final ChannelLayout layout;

   public Resampler(ChannelLayout layout, int sampleAddress, int sampleAddressLimit, float[] sampleBuffer, boolean doLoop) {
      this.layout = layout;
      this.start = sampleAddress;
      this.end = sampleAddressLimit;
      this.samples = sampleBuffer;
      this.loop = doLoop;
   }

   @Override
   public void run() {
      // One scratch array, sized to the channel count, is reused for every position.
      final float[] tempArray = new float[ChannelLayout.sampleCount(layout)];

      for (int pos = start; pos < end; ++pos) {
         for (int ch = 0; ch < ChannelLayout.sampleCount(layout); ++ch) {
            tempArray[ch] = samples[(pos) + (ch * ChannelLayout.stride(layout))];
         }
         ChannelLayout.samplePushCallback(layout).pushSamples(tempArray, loop);
         // pull samples back out to `samples`
         for (int ch = 0; ch < ChannelLayout.sampleCount(layout); ++ch) {
            // Copying back keeps whatever the callback left in the array.
            samples[(pos) + (ch * ChannelLayout.stride(layout))] = tempArray[ch];
         }
      }
   }

   public void resample(CurveSampler sampler, CurveFlattener flattener) {
      if (InterpolationSearch.tolerance == 0.0) {
         // without a span the whole job is handed over at once
         InterpolationSearch.wrap(this, sampler);
         return;
      }
      int from = 0;
      int count = CurveSampler.count();
      double first = SampleTable.points[0];
      Profiler.mark();
      while (true) {
         double target = 0.0;
         int last;
         double value;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside ACTIVE, target sits a thousandth of the tolerance below the first entry,
            // e.g. tolerance 5 and first 2.0 give 1.995.
            target = first - InterpolationSearch.tolerance * 0.001;
            // advance while the next table entry still lies before the first one
            int index = from;
            while (index < count - 1 && SampleTable.points[index + 1] < first) {
               index++;
            }
            value = first;
            last = index;
         } else {
            // ACTIVE windows span floor(tolerance) entries: tolerance 4.7 and from 0 give last 3,
            // covering entries 0 to 3.
            last = MathUtil.floor(InterpolationSearch.tolerance) + from - 1;
            value = SampleTable.points[from];
            if (last < count) {
               target = SampleTable.points[last];
            }
         }

         boolean skip = false;
         if (last < count) {
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode == Mode.START) {
                  value = target;
               } else {
                  // Any other mode takes the midpoint, e.g. target 1.0 and value 3.0 give 2.0.
                  value = 0.5 * (target + value);
               }
            }
            skip = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[from] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || skip) {
               InterpolationSearch.wrap(sampler, value, from, last);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         // Only these paths move `from` past the window; otherwise the next pass starts one
         // sample on.
         if (InterpolationSearch.phase == Phase.ACTIVE || skip) {
            from = last + 1;
         } else {
            from++;
         }
         // An ACTIVE window ending past the table always stops the walk here.
         if (from > count - 1) {
            return;
         }
      }
   }
}
