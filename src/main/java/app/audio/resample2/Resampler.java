package app.audio.resample2;

import engine.shared.core.Profiler;
import engine.shared.core.settings.Mode;
import engine.shared.core.settings.Phase;
import engine.shared.core.math.MathUtil;

import sampling.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class Resampler implements Runnable {

   public final int start;
   public final int end;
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
      // One scratch frame is reused for every position and holds one value per channel.
      final float[] tempArray = new float[ChannelLayout.sampleCount(layout)];

      for (int pos = start; pos < end; ++pos) {
         for (int ch = 0; ch < ChannelLayout.sampleCount(layout); ++ch) {
            // Channels lie stride apart, so with stride 100, channel 2 of position 5 is at index
            // 205.
            tempArray[ch] = samples[(pos) + (ch * ChannelLayout.stride(layout))];
         }
         ChannelLayout.samplePushCallback(layout).pushSamples(tempArray, loop);
         // pull samples back out to `samples`
         for (int ch = 0; ch < ChannelLayout.sampleCount(layout); ++ch) {
            samples[(pos) + (ch * ChannelLayout.stride(layout))] = tempArray[ch];
         }
      }
   }

   public void resample(CurveSampler sampler, CurveFlattener flattener) {
      if (InterpolationSearch.span == 0.0) {
         // without a span the whole job is handed over at once
         InterpolationSearch.submit(this, sampler);
         return;
      }
      int from = 0;
      int count = CurveSampler.sampleCount();
      double first = SampleTable.values[0];
      Profiler.start();
      while (true) {
         double target = 0.0;
         int last;
         double value;
         if (InterpolationSearch.phase != Phase.COUNT) {
            // Span is scaled by 0.001, so a span of 500 puts the target 0.5 below the first table
            // value.
            target = first - InterpolationSearch.span * 0.001;
            // advance while the next table entry still lies before the first one
            int index = from;
            while (index < count - 1 && SampleTable.values[index + 1] < first) {
               index++;
            }
            value = first;
            last = index;
         } else {
            // In COUNT phase the window holds floor(span) entries from `from`; span 4.0 at from 0
            // gives last 3.
            last = MathUtil.floor(InterpolationSearch.span) + from - 1;
            value = SampleTable.values[from];
            // Past the table end, target stays 0.0 and nothing is filled or applied.
            if (last < count) {
               target = SampleTable.values[last];
            }
         }

         boolean skip = false;
         if (last < count) {
            if (InterpolationSearch.mode != Mode.FIRST) {
               if (InterpolationSearch.mode == Mode.LAST) {
                  value = target;
               } else {
                  // Any other mode takes the midpoint, so 2.0 and 4.0 give 3.0.
                  value = 0.5 * (target + value);
               }
            }
            skip = InterpolationSearch.phase == Phase.TIME && SampleTable.values[from] < first;
            if (InterpolationSearch.phase == Phase.COUNT || skip) {
               InterpolationSearch.fill(sampler, value, from, last);
            } else {
               InterpolationSearch.apply(CurveSampler.getTarget(), value, 0.0);
            }
         }

         // Only these paths move `from` past the window; otherwise the next pass starts at the
         // same entry.
         if (InterpolationSearch.phase == Phase.COUNT || skip) {
            from = last + 1;
         }
         if (from > count - 1) {
            return;
         }
      }
   }
}
