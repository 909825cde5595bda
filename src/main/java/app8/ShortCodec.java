/*
 * Passes curve sample data between a session and the interpolation search. accept treats the
 * session as a Canvas and copies three short values under Keys.Primitives. sample walks
 * SampleTable.points, choosing for each segment an end index and a value from the static
 * tolerance, phase and mode held in InterpolationSearch, then passes each segment to
 * InterpolationSearch.wrap.
 */
package app8;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.sampling.Canvas;

import sampling.Session;
import sampling.Session8;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

import app.curve20.ThrowingConsumer;

public class ShortCodec
    implements ThrowingConsumer
{
  private static String[] lookupTable;

  public final Session context;

  public ShortCodec( Session context)
  {
    this.context = context;
  }

  @Override
  public void accept( Session8 session) throws Exception
  {
    Canvas canvas = (Canvas) session;
    // A missing count reads as 0, so nothing is read and three zero shorts are written.
    int count = canvas.get( Keys.Count, 0).intValue();
    int primitiveType = 0;
    int shapeType = 0;
    int curveCount = 0;
    if( count > 0)
    {
      primitiveType = canvas.read( Keys.Primitives).shortValue();
      shapeType = canvas.read( Keys.Primitives).shortValue();
      curveCount = canvas.read( Keys.Primitives).shortValue();
    }
    // The three values are written in the order they were read, and they are written even when
    // count is 0.
    canvas.write( Keys.Primitives, (short) primitiveType);
    canvas.write( Keys.Primitives, (short) shapeType);
    canvas.write( Keys.Primitives, (short) curveCount);
  }

  public void sample( CurveSampler sampler, CurveFlattener target)
  {
    // With zero tolerance the walk is skipped and the whole sampler is wrapped at once.
    if( InterpolationSearch.tolerance == 0.0)
    {
      InterpolationSearch.wrap( this, sampler);
      return;
    }
    int start = 0;
    int count = CurveSampler.count();
    double limit = SampleTable.points[0];
    Profiler.mark();
    // Walks the sample table segment by segment until the start index passes the last sample.
    while( true)
    {
      double previous = 0.0;
      int index;
      double value;
      int end;
      if( InterpolationSearch.phase != Phase.ACTIVE)
      {
        previous = limit - InterpolationSearch.tolerance * 0.001;
        index = start;
        // For points {5,3,4,6}, start 0 and limit 5, index advances past 3 and 4 and stops at 2.
        while( index < count - 1 && SampleTable.points[index + 1] < limit)
        {
          index++;
        }
        value = limit;
        end = index;
      }
      else
      {
        // With tolerance 2.7 and start 4, floor gives 2, so end is 5.
        index = MathUtil.floor( InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        end = index;
        if( index < count)
        {
          previous = SampleTable.points[index];
        }
      }
      // A segment ending past the table gives no wrap call.
      if( end >= count)
      {
        index = 0;
      }
      else
      {
        // CURRENT keeps value, START takes previous, and any other mode averages them, so previous
        // 2 and value 4 give 3.
        if( InterpolationSearch.mode != Mode.CURRENT)
        {
          if( InterpolationSearch.mode != Mode.START)
          {
            value = 0.5 * (previous + value);
          }
          else
          {
            value = previous;
          }
        }
        // index doubles as a flag: non-zero means the segment is emitted as a range
        if( InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < limit)
        {
          index = 1;
        }
        else
        {
          index = 0;
        }
        if( InterpolationSearch.phase == Phase.ACTIVE || index != 0)
        {
          InterpolationSearch.wrap( sampler, value, start, end);
        }
        else
        {
          InterpolationSearch.wrap( CurveSampler.current(), value, 0.0);
        }
      }
      int next;
      // A range resumes after its end, while a single point advances by one.
      if( InterpolationSearch.phase == Phase.ACTIVE || index != 0)
      {
        next = end + 1;
      }
      else
      {
        next = start + 1;
      }
      start = next;
      if( next > count - 1)
      {
        return;
      }
    }
  }
}
