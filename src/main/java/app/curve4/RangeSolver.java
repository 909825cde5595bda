/*
 * Movement goal that runs only for a baby or eligible board and, in fitSegment, walks the
 * SampleTable points in segments, emitting one value per segment through InterpolationSearch.wrap.
 * Segment bounds come from a forward scan against the first sample when the phase is not ACTIVE,
 * or from a stride of floor(tolerance) samples when it is ACTIVE. The static mode and phase of
 * InterpolationSearch are read on every segment and decide both the emitted value and which wrap
 * overload receives it.
 */
package app.curve4;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.MoveToBlockGoal;

import app.geometry.LivingEntity2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class RangeSolver extends MoveToBlockGoal
{
   private static String[] names;

   public final LivingEntity2 board;

   public RangeSolver( final LivingEntity2 board )
   {
      super( board, 2.0 );
      this.board = board;
   }

   @Override
   public boolean computeActive()
   {
      int mask = 0x5298fa7f;
      boolean active = false;
      mask &= 0xf397eab3;

      // Only a baby or eligible board reaches the superclass check; any other board is never
      // active.
      if ( this.board.isBaby() || this.board.isEligible() ) {
         mask &= 0xdfcc67ed; active = super.computeActive();
      } else
         active = false;
      mask &= 0x6391f7b7;
      return active;
   }

   @Override
   public void fitSegment( final CurveSampler sampler, final CurveFlattener flattener )
   {
      // A zero tolerance hands the whole fit to the sampler-wide wrap overload and skips
      // segmenting.
      if ( InterpolationSearch.tolerance == 0.0 )
      {
         InterpolationSearch.wrap( this, sampler );
         return;
      }

      int start = 0;
      int nSamples = CurveSampler.count();
      // The first sample is the threshold that every scan and comparison below measures against.
      double pathPositionPercentage = SampleTable.points[0];

      Profiler.mark();

      while ( true )
      {
         double alternate = 0.0;
         double value;
         int cursor;
         int end;

         // Locate the end of the segment beginning at 'start': either scan forward
         // while samples stay below the threshold, or step ahead by the tolerance.
         if ( InterpolationSearch.phase != Phase.ACTIVE )
         {
            // Example: threshold 0.5 and tolerance 100 give alternate 0.4.
            alternate = pathPositionPercentage - InterpolationSearch.tolerance * 0.001;
            // Stopping at nSamples - 1 keeps points[cursor + 1] in range; the scan ends at the
            // first index whose successor is not below the threshold.
            for ( cursor = start; cursor < nSamples - 1; cursor++ )
               if ( !( SampleTable.points[cursor + 1] < pathPositionPercentage ) )
                  break;
            value = pathPositionPercentage;
            end = cursor;
         }
         else
         {
            // Example: tolerance 3.7 at start 5 gives end 7.
            cursor = MathUtil.floor( InterpolationSearch.tolerance ) + start - 1;
            value = SampleTable.points[start];
            end = cursor;
            // Past the table, alternate stays 0.0 and step 0 below emits nothing.
            if ( cursor < nSamples )
               alternate = SampleTable.points[cursor];
         }

         int step;

         // Mode CURRENT emits the segment's own value; other modes first pick or blend the
         // alternate.
         if ( end >= nSamples )
            step = 0;
         else
            if ( InterpolationSearch.mode != Mode.CURRENT )
               step = 1;
            else
               step = 3;

         int next;

         // Step 8 advances past the segment end; the other steps choose the value to emit.
         steps:
         while ( true )
         {
            switch ( step )
            {
               case 0:
                  // Clearing the flag makes a non-ACTIVE phase advance by one sample.
                  cursor = 0;
                  break;

               case 1:
                  if ( InterpolationSearch.mode != Mode.START )
                  {
                     step = 2;
                  }
                  else
                  {
                     value = alternate;
                     step = 3;
                  }
                  continue;

               case 2:
                  // Midpoint: with value 0.5 and alternate 0.4 this emits 0.45.
                  value = 0.5 * ( alternate + value );
                  step = 3;
                  continue;

               case 3:
                  // Only a PENDING phase whose segment starts below the threshold sets a nonzero
                  // flag in cursor.
                  if ( InterpolationSearch.phase != Phase.PENDING || !( SampleTable.points[start] < pathPositionPercentage ) )
                     step = 4;
                  else
                  {
                     cursor = 0x2109 ^ 0x2108;
                     step = 5;
                  }
                  continue;

               case 4:
                  cursor = 0;
                  step = 5;
                  continue;

               case 5:
                  // The flag or an ACTIVE phase wraps the sampler over start to end; otherwise the
                  // value goes to the current sampler with 0.0.
                  if ( InterpolationSearch.phase == Phase.ACTIVE || cursor != 0 )
                     step = 6;
                  else
                     step = 7;
                  continue;

               case 6:
                  InterpolationSearch.wrap( sampler, value, start, end );
                  break;

               case 7:
                  InterpolationSearch.wrap( CurveSampler.current(), value, 0.0 );
                  break;

               default:
                  // Reached only as step 8: the next segment begins right after this one's end.
                  next = end + 1;
                  break steps;
            }

            // ACTIVE or a set flag advances past end; otherwise start moves one sample on.
            if ( InterpolationSearch.phase == Phase.ACTIVE )
            {
               step = 8;
               continue;
            }
            // Without the flag only one sample is consumed.
            next = start + 1;
            if ( cursor == 0 )
               break;
            step = 8;
         }

         start = next;
         // Ends once the next start lies beyond the last sample index.
         if ( next > nSamples - 1 )
            return;
      }
   }
}
