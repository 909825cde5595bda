/*
 * Swaps pairs of samples mirrored about the middle of a track's span in a shared buffer, and
 * separately walks a sample table in segments, passing each one to InterpolationSearch. run uses
 * only fields fixed at construction, while simplifyCurve rereads the static tolerance, phase and
 * mode of InterpolationSearch, which decide how the table is split.
 */
package app.curve;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.SampleBuffer;

import app9.AudioTrack;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Reverses, in place, the samples of a buffer that belong to a track,
 * from a start index up to an end index.
 */
public class RangeReverser implements Runnable
{
   private static String[] labels;

   public final long startOffset;
   /**
    * Offsets counted from startOffset; run swaps one pair for each offset from index up to, but
    * not including, endOffset.
    */
   public final long index;
   public final long endOffset;
   public final SampleBuffer buffer;
   public final AudioTrack track;

   public RangeReverser(final AudioTrack target,
                        final long startOffset,
                        final long index,
                        final long endOffset,
                        final SampleBuffer buffer)
   {
      track = target;
      this.startOffset = startOffset;
      this.index = index;
      this.endOffset = endOffset;
      this.buffer = buffer;
   }

   /**
    * @see Runnable#run()
    */
   @Override
   public void run()
   {
      // Absolute index of the track's last frame; startOffset 10 with 6 frames gives 15, so offset
      // 0 pairs 10 with 15 and offset 1 pairs 11 with 14.
      final long last = startOffset + AudioTrack.frames(track) - 1;
      long future = index;

      // A full reversal needs offsets to stop at half the frame count, since a pair past the
      // middle is swapped back.
      while (future < endOffset)
      {
         final long left = startOffset + future;
         // The left sample is saved before its slot is overwritten.
         final float value = buffer.sampleAt(left);

         final long right = last - future;
         buffer.put(left, buffer.sampleAt(right));
         buffer.put(right, value);

         ++future;
      }
   }

   public void simplifyCurve(final CurveSampler curveSource,
                             final CurveFlattener Target)
   {
      // A zero tolerance hands the whole curve over in one call.
      if (InterpolationSearch.tolerance == 0.0)
      {
         InterpolationSearch.wrap(this, curveSource);
         return;
      }

      int start = 0;
      final int count = CurveSampler.count();
      final double first = SampleTable.points[0];
      Profiler.mark();

      while (true)
      {
         double left = 0.0;
         double value;
         int end;

         // Outside the active phase the segment runs from start through the last point still below
         // the first table point.
         if (InterpolationSearch.phase != Phase.ACTIVE)
         {
            left = first - InterpolationSearch.tolerance * 0.001;

            //skip the points that still lie below the first one
            int right = start;
            while ((right < count - 1) && (SampleTable.points[right + 1] < first))
            {
               right += 1;
            }

            value = first;
            end = right;
         }
         else
         {
            // Each active segment spans round(tolerance) points; tolerance 3 at start 0 gives end
            // 2, and the next pass starts at 3.
            end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];

            if (end < count)
            {
               left = SampleTable.points[end];
            }
         }

         boolean matched = false;

         // A segment reaching past the table is not passed on; with 10 points and tolerance 4,
         // points 8 and 9 are left and the loop ends.
         if (end < count)
         {
            if (InterpolationSearch.mode != Mode.CURRENT)
            {
               if (InterpolationSearch.mode != Mode.START)
               {
                  //take the midpoint of both bounds
                  value = 0.5 * (left + value);
               }
               else
               {
                  value = left;
               }
            }

            matched = (InterpolationSearch.phase == Phase.PENDING)
                  && (SampleTable.points[start] < first);

            if ((InterpolationSearch.phase == Phase.ACTIVE) || matched)
            {
               InterpolationSearch.wrap(curveSource, value, start, end);
            }
            else
            {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         //move on past the segment when it was handled, otherwise one sample on
         final int next;
         // A handled segment is skipped whole, otherwise the walk moves one point.
         if ((InterpolationSearch.phase == Phase.ACTIVE) || matched)
         {
            next = end + 1;
         }
         else
         {
            next = start + 1;
         }

         start = next;
         if (next > count - 1)
         {
            return;
         }
      }
   }
}
