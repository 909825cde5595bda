package app.codec2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.render.ReaderBase;

import geometry.SegmentFrame;

import ai.patrol.ChunkGenerator;

import app4.SampleTable;
import app4.BlockMaterial;

import app.geom.CurveFlattener;
import timing.TimeConstants;

import stamps.TimeStamp;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Walks the shared sample table in ranges and hands each range, or a single value, to
 * {@link InterpolationSearch}.
 */

public final class PathSimplifier2 extends ReaderBase {

  /**
   * Constructs a new reader with the given label.
   */
  public PathSimplifier2( String label ) {
    super( label , null );
  }

  /**
   * Creates a segment frame for the given channel, stamped with the current clock time.
   * 
   * @return The new segment frame.
   */
  @Override
  public SegmentFrame createSegment( final long CHANNEL_ID ) {
    return new SegmentFrame( new TimeStamp( BlockMaterial.DEFAULT ) , CHANNEL_ID ,
        TimeConstants.CLOCK.now() );
  }

  /**
   * Splits the samples into ranges according to the current search phase and mode and emits
   * each range. With a tolerance of zero the samples are passed through unchanged.
   * 
   * @param sampler
   * The curve sampler that sources the samples.
   * @param flattener
   * The flattener for the output.
   */
  @Override
  public void simplifyPath( CurveSampler sampler , CurveFlattener flattener ) {
    // A zero tolerance skips all range splitting and returns before the sample table is read.
    if ( InterpolationSearch.tolerance == 0.0 ) {
      InterpolationSearch.wrap( this , sampler );
      return;
    }

    int start = 0;
    int count = CurveSampler.count();
    double first = SampleTable.points[ 0 ];
    Profiler.mark( );

    for (;;) {
      double low = 0.0;
      double target;
      int end;
      if ( InterpolationSearch.phase != Phase.ACTIVE ) {
        /* extend the range while the following samples stay below the first one */
        low = first - InterpolationSearch.tolerance * 0.001;
        end = start;
        // Stopping at count - 1 keeps the end + 1 lookup inside the table.
        while ( end < count - 1 && SampleTable.points[ end + 1 ] < first ) {
          ++end;
        }
        target = first;
      } else {
        /* fixed window: the tolerance gives the number of samples */
        end = MathUtil.toInt( InterpolationSearch.tolerance ) + start - 1;
        target = SampleTable.points[ start ];
        // A window that runs past the last sample leaves low at 0.0, and nothing is emitted for
        // it.
        if ( end < count ) {
          low = SampleTable.points[ end ];
        }
      }

      boolean ranged = false;
      if ( end < count ) {
        if ( InterpolationSearch.mode == Mode.START ) {
          target = low;
        } else if ( InterpolationSearch.mode != Mode.CURRENT ) {
          // Any mode other than START or END emits the midpoint, so low 2.0 and target 4.0 give
          // 3.0.
          target = 0.5 * ( low + target );
        }
        ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[ start ] < first;
        if ( InterpolationSearch.phase == Phase.ACTIVE || ranged ) {
          InterpolationSearch.wrap( sampler , target , start , end );
        } else {
          InterpolationSearch.wrap( CurveSampler.current( ) , target , 0.0 );
        }
      }

      /* the phase is read again here, after the emit call */
      if ( InterpolationSearch.phase == Phase.ACTIVE || ranged ) {
        // The next range begins after this one, so ranges never overlap.
        start = end + 1;
      } else {
        ++start;
      }
      if ( start > count - 1 ) {
        return;
      }
    }
  }

}
