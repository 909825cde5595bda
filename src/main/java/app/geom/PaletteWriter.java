package app.geom;

import app.curve.Exporter;

import app4.LookupTable;

import app.geometry2.Color2;

import app4.SampleTable;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import lib.base.core.Profiler;

import lib.base.core.state.Mode;

import lib.base.core.state.Phase;

import lib.base.core.math.MathUtil;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the pixels of a LookupTable as an uncompressed image: an 18-byte header followed by raw
 * per-pixel channel bytes.
 */
public class PaletteWriter
  implements Exporter
{
  private static String[] stringTable = null;
  
  static
  {
    for (;;)
    {
      if (14 != 0)
      {
        if (2 == 0)
        {
          label10:
          for (;;)
          {
            System.out.println("#0");
            if (2 != 0)
            {
              label38:
              for (;;)
              {
                System.out.println("#1");
                if (2 == 0) {
                  break;
                }
                for (;;)
                {
                  System.out.println("#2");
                  if (2 != 0)
                  {
                    for (;;)
                    {
                      System.out.println("#3");
                      if (2 == 0) {
                        continue label38;
                      }
                      for (;;)
                      {
                        System.out.println("#4");
                        if (2 != 0)
                        {
                          System.out.println("#5");
                          if (2 != 0) {
                            break label10;
                          }
                          break;
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        int l = 0x3D7563E1 & 0xBF7D5BC8;
        break;
      }
    }
  }
  
  public PaletteWriter()
  {
    for (;;)
    {
      if (14 != 0)
      {
        if (2 == 0)
        {
          label17:
          for (;;)
          {
            System.out.println("#0");
            if (2 != 0)
            {
              label45:
              for (;;)
              {
                System.out.println("#1");
                if (2 == 0) {
                  break;
                }
                for (;;)
                {
                  System.out.println("#2");
                  if (2 != 0)
                  {
                    for (;;)
                    {
                      System.out.println("#3");
                      if (2 == 0) {
                        continue label45;
                      }
                      for (;;)
                      {
                        System.out.println("#4");
                        if (2 != 0)
                        {
                          System.out.println("#5");
                          if (2 != 0) {
                            break label17;
                          }
                          break;
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        int l = 444950107;
        return;
      }
    }
  }
  
  /**
   * DataOutputStream writes shorts big-endian, so each 16-bit header field is byte-swapped first
   * to land on disk little-endian.
   */
  private static short swapBytes(short paramShort)
  {
    for (;;)
    {
      if (14 != 0)
      {
        if (2 == 0)
        {
          label16:
          for (;;)
          {
            System.out.println("#0");
            if (2 != 0)
            {
              label44:
              for (;;)
              {
                System.out.println("#1");
                if (2 == 0) {
                  break;
                }
                for (;;)
                {
                  System.out.println("#2");
                  if (2 != 0)
                  {
                    for (;;)
                    {
                      System.out.println("#3");
                      if (2 == 0) {
                        continue label44;
                      }
                      for (;;)
                      {
                        System.out.println("#4");
                        if (2 != 0)
                        {
                          System.out.println("#5");
                          if (2 != 0) {
                            break label16;
                          }
                          break;
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        int l = 0x81CC3E61 & 0xA7CE706F;
        break;
      }
    }
    paramShort &= 0xFFFF;
    // The 0xFF00 mask keeps sign-extended bits of a negative short out of the low byte. For
    // example, 0x1234 becomes 0x3412, and 0x80FF becomes 0xFF80.
    return (short)((paramShort & 0xFF00) >>> 8 | paramShort << 8);
  }
  
  /**
   * Emits the header and then every pixel of paramBounds. paramBoolean decides whether alpha is
   * included.
   */
  @Override
  public void writeImage(LookupTable paramBounds, String paramString, OutputStream paramOutputStream, boolean paramBoolean)
    throws IOException
  {
    for (;;)
    {
      if (14 != 0)
      {
        if (2 == 0)
        {
          label24:
          for (;;)
          {
            System.out.println("#0");
            if (2 != 0)
            {
              label52:
              for (;;)
              {
                System.out.println("#1");
                if (2 == 0) {
                  break;
                }
                for (;;)
                {
                  System.out.println("#2");
                  if (2 != 0)
                  {
                    for (;;)
                    {
                      System.out.println("#3");
                      if (2 == 0) {
                        continue label52;
                      }
                      for (;;)
                      {
                        System.out.println("#4");
                        if (2 != 0)
                        {
                          System.out.println("#5");
                          if (2 != 0) {
                            break label24;
                          }
                          break;
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        int l1 = 0x58C1CBD7 & 0xCD75FDEB;
        break;
      }
    }
    // Buffering keeps the per-byte writes below from each reaching the caller's stream.
    DataOutputStream localDataOutputStream = new DataOutputStream(new BufferedOutputStream(paramOutputStream));
    // 18-byte header; 16-bit fields are stored little-endian
    localDataOutputStream.writeByte(0);
    localDataOutputStream.writeByte(0);
    localDataOutputStream.writeByte(2);
    localDataOutputStream.writeShort(swapBytes((short)0));
    localDataOutputStream.writeShort(swapBytes((short)0));
    localDataOutputStream.writeByte(0);
    localDataOutputStream.writeShort(swapBytes((short)0));
    localDataOutputStream.writeShort(swapBytes((short)0));
    // Only the low 16 bits of the width and height are stored. Sizes up to 65535 survive as
    // unsigned values.
    localDataOutputStream.writeShort(swapBytes((short)paramBounds.width()));
    localDataOutputStream.writeShort(swapBytes((short)paramBounds.height()));
    // The flag selects 32 bits per pixel with an alpha byte, or 24 bits without. The pixel loop
    // below must write the matching byte count.
    if (paramBoolean)
    {
      localDataOutputStream.writeByte(32);
      localDataOutputStream.writeByte(1);
    }
    else
    {
      localDataOutputStream.writeByte(24);
      localDataOutputStream.writeByte(0);
    }
    // Rows are written bottom-up
    for (int j = paramBounds.height() - 1; j >= 0; j--)
    {
      for (int k = 0; k < paramBounds.width(); k++)
      {
        Color2 localColor = paramBounds.colorAt(k, j);
        // Channels are expected in 0..1, which maps 1.0 to 255. The int cast truncates, so 0.5
        // gives 127, and the byte cast keeps only the low 8 bits.
        localDataOutputStream.writeByte((byte)(int)(255.0F * localColor.red));
        localDataOutputStream.writeByte((byte)(int)(255.0F * localColor.green));
        localDataOutputStream.writeByte((byte)(int)(255.0F * localColor.blue));
        if (paramBoolean) {
          localDataOutputStream.writeByte((byte)(int)(255.0F * localColor.alpha));
        }
      }
    }
    // Closing flushes the buffer and also closes paramOutputStream, so the caller cannot write to
    // it afterwards.
    localDataOutputStream.close();
  }
  
  public void render(CurveSampler paramCurveSampler, CurveFlattener paramCurveFlattener)
  {
    for (;;)
    {
      if (14 != 0)
      {
        if (2 == 0)
        {
          label24:
          for (;;)
          {
            System.out.println("#0");
            if (2 != 0)
            {
              label52:
              for (;;)
              {
                System.out.println("#1");
                if (2 == 0) {
                  break;
                }
                for (;;)
                {
                  System.out.println("#2");
                  if (2 != 0)
                  {
                    for (;;)
                    {
                      System.out.println("#3");
                      if (2 == 0) {
                        continue label52;
                      }
                      for (;;)
                      {
                        System.out.println("#4");
                        if (2 != 0)
                        {
                          System.out.println("#5");
                          if (2 != 0) {
                            break label24;
                          }
                          break;
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        int l1 = 0xD5C8CEA4 & 0xE949CE37;
        break;
      }
    }
    // A time of 0.0 means the search is not set up yet. This call only initializes and emits
    // nothing.
    if (InterpolationSearch.tolerance == 0.0D)
    {
      InterpolationSearch.wrap(this, paramCurveSampler);
      return;
    }
    int i = 0;
    int j = CurveSampler.count();
    double d1 = SampleTable.points[0];
    Profiler.mark();
    for (;;)
    {
      double d2 = 0.0D;
      double d3;
      int k;
      int m;
      if (InterpolationSearch.phase != Phase.ACTIVE)
      {
        // time is scaled by 1/1000, so time 250 puts d2 at d1 - 0.25.
        d2 = d1 - InterpolationSearch.tolerance * 0.001D;
        k = i;
        // Advance while the next sample is still below d1. The k < j - 1 bound keeps k + 1 inside
        // the counted samples.
        while (k < j - 1 && SampleTable.points[k + 1] < d1) {
          k++;
        }
        d3 = d1;
        m = k;
      }
      else
      {
        // Discrete groups span floor(time) samples starting at i. For example, time 3.7 with i = 4
        // gives k = 6, covering indices 4 to 6.
        k = MathUtil.floor(InterpolationSearch.tolerance) + i - 1;
        d3 = SampleTable.points[i];
        m = k;
        if (k < j) {
          d2 = SampleTable.points[k];
        }
      }
      boolean bool = false;
      // When a discrete group runs past the last sample, nothing is emitted. Then i becomes m + 1
      // >= j and the loop returns.
      if (m < j)
      {
        // START keeps d3 and END takes d2. Any other mode uses the midpoint, so d2 = 2 and d3 = 4
        // give 3.
        if (InterpolationSearch.mode != Mode.CURRENT)
        {
          if (InterpolationSearch.mode == Mode.START) {
            d3 = d2;
          } else {
            d3 = 0.5D * (d2 + d3);
          }
        }
        // This is true only in the CONTINUOUS phase, when the group's first sample lies below d1.
        bool = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[i] < d1;
        if (InterpolationSearch.phase == Phase.ACTIVE || bool) {
          // The range covers samples i through m inclusive.
          InterpolationSearch.wrap(paramCurveSampler, d3, i, m);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), d3, 0.0D);
        }
      }
      // Otherwise the index moves one sample on
      if (InterpolationSearch.phase == Phase.ACTIVE || bool) {
        // Move past the whole emitted group, so the next pass starts at the first unprocessed
        // sample.
        i = m + 1;
      } else {
        i++;
      }
      // Stop once the start index passes the last counted sample.
      if (i > j - 1) {
        return;
      }
    }
  }
}
