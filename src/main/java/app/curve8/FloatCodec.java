/*
 * Moves Float values between objects and a Netty ByteBuf as four-byte floats, and feeds a sampled
 * curve to InterpolationSearch in windows. The deprecated decode and encode delegate to
 * decodeFloat and encodeFloat, and normalize delegates to toFloat. flatten reads the shared static
 * tolerance, phase and mode of InterpolationSearch together with SampleTable.points, and moves a
 * start index forward until it passes the last sample.
 */
package app.curve8;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import io.netty.buffer.ByteBuf;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

import app8.Codec2;

public class FloatCodec extends Keys implements Codec2
{
    public FloatCodec ()
    {
        super (Float.class);
    }

    public float readPrimitive (ByteBuf byteBuf)
    {
        return byteBuf.readFloat ();
    }

  public void writePrimitive (ByteBuf byteBuf, float e)
  {
    byteBuf.writeFloat (e);
  }

  @Deprecated
  public Float decodeFloat (ByteBuf byteBuf)
  {
    return byteBuf.readFloat ();
  }

  @Deprecated
  public void encodeFloat (ByteBuf byteBuf, Float value)
  {
    // A null value fails on unboxing before anything is written.
    byteBuf.writeFloat (value);
  }

  // numbers are narrowed to float, booleans become 1 or 0, anything else is cast
  public Float toFloat (Object obj)
  {
    if (obj instanceof Number)
    {
        return ((Number) obj).floatValue ();
    }

    if (obj instanceof Boolean)
    {
        return ((Boolean) obj).booleanValue () ? 1.0F : 0.0F;
    }

    // Null comes back as null, and any other type that is not a Float throws ClassCastException.
    return (Float) obj;
  }

  @Override
  @Deprecated
  public Object decode (ByteBuf byteBuf)
  throws Exception
  {
    return decodeFloat (byteBuf);
  }

  @Override
  @Deprecated
  public void encode (ByteBuf byteBuf, Object obj)
  throws Exception
  {
    // The cast accepts only Float, so a Double or Integer throws ClassCastException here.
    encodeFloat (byteBuf, (Float) obj);
  }

  @Override
  public Object normalize (Object obj)
  {
    return toFloat (obj);
  }

    /**
     * Walks the sample table in steps and hands each step's value to the interpolation search.
     * Without a tolerance the whole sampler is handed over at once.
     */
    @Override
    public void flatten (CurveSampler sampler, CurveFlattener curveFlattener)
    {
      if (InterpolationSearch.tolerance == 0.0)
      {
          InterpolationSearch.wrap (this, sampler);

          return ;
      }

      int start = 0;

      final int count = CurveSampler.count ();

      // The first sample is the reference that the non-active branch compares against.
      final double first = SampleTable.points[0];

      Profiler.mark ();

      while (true)
      {
          double low = 0.0;

          double value;

          int last;

          if (InterpolationSearch.phase != Phase.ACTIVE)
          {
              // The lower bound sits tolerance times 0.001 below the first sample, so first 10
              // with tolerance 500 gives 9.5.
              low = first - InterpolationSearch.tolerance * 0.001;

              // skip the following samples that lie below the first one
              last = start;

              while (last < count - 1 && SampleTable.points[last + 1] < first)
              {
                  last++;
              }

              value = first;
          }
          else
          {
              // fixed step size taken from the tolerance
              last = MathUtil.toInt (InterpolationSearch.tolerance) + start - 1;

              value = SampleTable.points[start];

              if (last < count)
              {
                  low = SampleTable.points[last];
              }
          }

          boolean advance;

          // A window that runs past the last sample hands nothing over, and advance stays false.
          if (last >= count)
          {
              advance = false;
          }
          else
          {
              if (InterpolationSearch.mode != Mode.CURRENT)
              {
                  if (InterpolationSearch.mode != Mode.START)
                  {
                      // Any mode other than CURRENT or START takes the midpoint, so low 9.5 and
                      // value 10 give 9.75.
                      value = 0.5 * (low + value);
                  }
                  else
                  {
                      value = low;
                  }
              }

              // Advance holds only in the PENDING phase while the start sample lies below the
              // first sample.
              advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

              if (InterpolationSearch.phase == Phase.ACTIVE || advance)
              {
                  InterpolationSearch.wrap (sampler, value, start, last);
              }
              else
              {
                  InterpolationSearch.wrap (CurveSampler.current (), value, 0.0);
              }
          }

          // the phase is read again here, the calls above may have changed it
          if (InterpolationSearch.phase == Phase.ACTIVE || advance)
          {
              // This jumps past the handled window, so last 3 makes start 4.
              start = last + 1;
          }
          else
          {
              start++;
          }

          // The loop ends once start passes the last sample index.
          if (start > count - 1)
          {
              return ;
          }
      }
    }
}
