/*
 * Serves as an Exporter that turns a LookupTable into an image stream, and also walks sampled
 * curve points in groups. writeImage writes an 18-byte header and then raw bytes for every pixel.
 * It uses swapBytes so that DataOutputStream's big-endian writeShort puts each 16-bit header field
 * into the stream low byte first. render steps through the shared SampleTable.points array in
 * groups chosen by the static tolerance, phase and mode of InterpolationSearch, and hands each
 * group's value and index range to an InterpolationSearch.wrap overload. The class keeps no
 * per-instance state, and render reads those static fields without assigning them.
 */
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
   * Reverses the two bytes of a 16-bit value, so 0x0102 becomes 0x0201. A width of 640 (0x0280)
   * becomes 0x8002, which writeShort emits as 0x80 then 0x02, the low-byte-first form of 640.
   */
  private static short swapBytes(short value)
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
    value &= 0xFFFF;
    // value is sign-extended when widened to int, but the 0xFF00 mask isolates the high byte
    // before the shift, and the final cast drops every bit above 15. Sign bits from value << 8
    // therefore never reach the result.
    return (short)((value & 0xFF00) >>> 8 | value << 8);
  }
  
  /**
   * Emits the header and then every pixel of table. hasAlpha decides whether alpha is
   * included.
   */
  @Override
  public void writeImage(LookupTable table, String format, OutputStream out, boolean hasAlpha)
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
    // Buffering collects the many single-byte writes, so out receives nothing until the buffer
    // fills or the stream is closed at the end.
    DataOutputStream data = new DataOutputStream(new BufferedOutputStream(out));
    // 18-byte header; 16-bit fields are stored little-endian
    data.writeByte(0);
    data.writeByte(0);
    data.writeByte(2);
    data.writeShort(swapBytes((short)0));
    data.writeShort(swapBytes((short)0));
    data.writeByte(0);
    // These two zero shorts are the x and y origin, followed by the width and height.
    data.writeShort(swapBytes((short)0));
    data.writeShort(swapBytes((short)0));
    // Only the low 16 bits of width and height survive the short cast, so sizes above 65535 cannot
    // be stored.
    data.writeShort(swapBytes((short)table.width()));
    data.writeShort(swapBytes((short)table.height()));
    // The depth byte matches what the pixel loop writes: 32 bits for four bytes per pixel with
    // alpha, 24 for three without. The byte after it is 1 with alpha and 0 without.
    if (hasAlpha)
    {
      data.writeByte(32);
      data.writeByte(1);
    }
    else
    {
      data.writeByte(24);
      data.writeByte(0);
    }
    // Rows are written bottom-up
    for (int j = table.height() - 1; j >= 0; j--)
    {
      for (int k = 0; k < table.width(); k++)
      {
        // The column index k goes first and the row index j second, matching the width and height
        // ranges of the two loops.
        Color2 color = table.colorAt(k, j);
        // Each float is scaled by 255 and truncated, so 0.5 gives 127 and 1.0 gives 255. Values
        // outside 0 to 1 keep only their low 8 bits, so 1.2 becomes 306 and is written as 50.
        data.writeByte((byte)(int)(255.0F * color.blue));
        data.writeByte((byte)(int)(255.0F * color.green));
        data.writeByte((byte)(int)(255.0F * color.red));
        if (hasAlpha) {
          data.writeByte((byte)(int)(255.0F * color.alpha));
        }
      }
    }
    // Closing flushes the buffer and also closes out, so the caller cannot write to
    // it afterwards.
    data.close();
  }
  
  /**
   * Groups the first j = CurveSampler.count() entries of SampleTable.points and passes a chosen
   * value for each group to InterpolationSearch.wrap. The walk ends once the index i passes the
   * last counted sample.
   */
  public void render(CurveSampler sampler, CurveFlattener flattener)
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
    // A zero tolerance skips grouping entirely, and InterpolationSearch receives this writer and
    // the sampler in a single call.
    if (InterpolationSearch.tolerance == 0.0D)
    {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int i = 0;
    int j = CurveSampler.count();
    // first is the value of sample 0 and stays fixed for the whole walk. Both the non-ACTIVE
    // search and the found test compare against it.
    double first = SampleTable.points[0];
    Profiler.mark();
    for (;;)
    {
      // bound is reset to 0 on every pass, so in the ACTIVE branch it stays 0 whenever the group
      // end k is at or past j.
      double bound = 0.0D;
      double value;
      int k;
      int m;
      // Outside ACTIVE, the group starts at i, m is pushed forward over samples below first, and
      // value is first itself.
      if (InterpolationSearch.phase != Phase.ACTIVE)
      {
        // time is scaled by 1/1000, so time 250 puts bound at first - 0.25.
        bound = first - InterpolationSearch.tolerance * 0.001D;
        k = i;
        // Advance while the next sample is still below first. The k < j - 1 bound keeps k + 1 inside
        // the counted samples.
        while (k < j - 1 && SampleTable.points[k + 1] < first) {
          k++;
        }
        value = first;
        m = k;
      }
      else
      {
        // In ACTIVE, a group spans floor(tolerance) samples starting at i. With tolerance 3.7 and
        // i = 4, k = 6, so samples 4 to 6 form the group, value is points[4] and bound is
        // points[6]. i then moves on to 7.
        k = MathUtil.floor(InterpolationSearch.tolerance) + i - 1;
        value = SampleTable.points[i];
        m = k;
        if (k < j) {
          bound = SampleTable.points[k];
        }
      }
      boolean found = false;
      // A group whose end m lies beyond the counted samples is not passed on. In ACTIVE, i then
      // moves past j - 1 and the walk ends.
      if (m < j)
      {
        // START keeps value and END takes bound. Any other mode uses the midpoint, so bound = 2 and value = 4
        // give 3.
        if (InterpolationSearch.mode != Mode.CURRENT)
        {
          if (InterpolationSearch.mode == Mode.START) {
            value = bound;
          } else {
            value = 0.5D * (bound + value);
          }
        }
        // This is true only in the CONTINUOUS phase, when the group's first sample lies below first.
        found = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[i] < first;
        if (InterpolationSearch.phase == Phase.ACTIVE || found) {
          InterpolationSearch.wrap(sampler, value, i, m);
        } else {
          // Otherwise wrap receives only the current sampler and value, with 0.0 as its third
          // argument.
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
        }
      }
      // Otherwise the index moves one sample on
      if (InterpolationSearch.phase == Phase.ACTIVE || found) {
        // Jumping to m + 1 skips the samples i to m that were just handed to wrap.
        i = m + 1;
      } else {
        i++;
      }
      // With j = 5, the walk ends as soon as i reaches 5.
      if (i > j - 1) {
        return;
      }
    }
  }
}
