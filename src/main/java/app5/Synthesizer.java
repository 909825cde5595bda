/*
 * Decodes one subband's samples from a bit stream and scales them for output. decodeFrame reads a
 * 4-bit value that sets the bits per sample and picks a pair of scale constants, loadGain picks a
 * gain from the inherited gainTable, and isReady reads one raw sample per call. writeSamples turns
 * that raw sample into an output value. decodeFrame must run first, because its value decides
 * whether the other reads happen at all. computeSamples walks SampleTable.points in windows,
 * driven by the shared InterpolationSearch settings.
 */
package app5;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import jaco.mp3.resources.DecoderException;

import curve.FrameDecodeException;

import app.Channel2;

import app.geometry.FrameHeader;

import app.curve12.CurveSampler2;

import app.curve14.BitReader;

import goal.SubbandBlock;

import app4.SampleTable;

import app.curve18.CurveSampler;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

public class Synthesizer extends SubbandBlock
{
  /**
   * Indexed by sampleCount from 1 to 14; entry 0 is never read because a sampleCount of 0 skips
   * the lookup.
   */
  public static final float[] positiveScales = { 0.0F, 0.6666667F, 0.2857143F,
      0.13333334F, 0.06451613F, 0.031746034F, 0.015748031F, 0.007843138F,
      0.0039138943F, 0.0019550342F, 0.0009770396F, 0.0004884005F,
      0.00024417043F, 0.00012207776F, 6.103702E-5F };

  public static final float[] negativeScales = { 0.0F, -0.6666667F,
      -0.8571429F, -0.9333334F, -0.9677419F, -0.98412704F, -0.992126F,
      -0.9960785F, -0.99804306F, -0.9990225F, -0.9995115F, -0.99975586F,
      -0.9998779F, -0.99993896F, -0.9999695F };
  public int channel;
  /**
   * Counts isReady calls from 0 to 12 before it is reset.
   */
  public int counter;
  public int sampleCount;
  public float outputGain;
  /**
   * Bits per raw sample; for example, a sampleCount of 3 gives 4 bits.
   */
  public int bandIndex;
  public float sampleA;
  public float windowHi;
  public float windowLo;

  public Synthesizer(int channel)
  {
    // Set to 0 so the first true from isReady comes on the twelfth call.
    this.counter = 0;

    this.channel = channel;
  }

  @Override
  public void decodeFrame(BitReader reader, FrameHeader header, CurveSampler2 tracker)
    throws DecoderException
  {
    this.sampleCount = reader.readBits(4);
    if (this.sampleCount == 15) {
      // rethrow never returns, so the throw here only ends the method for the compiler.
      throw rethrow(new FrameDecodeException(0x202, null));
    }
    if (tracker != null) {
      tracker.advanceIndex(this.sampleCount, 4);
    }
    // When sampleCount is 0, the old bandIndex and window values stay but are never used, because
    // each later step checks sampleCount first.
    if (this.sampleCount != 0) {
      this.bandIndex = this.sampleCount + 1;
      this.windowHi = positiveScales[this.sampleCount];
      this.windowLo = negativeScales[this.sampleCount];
    }
  }

  @Override
  public void loadGain(BitReader reader, FrameHeader header)
  {
    if (this.sampleCount != 0) {
      this.outputGain = gainTable[reader.readBits(6)];
    }
  }

  @Override
  public boolean isReady(BitReader reader)
  {
    if (this.sampleCount != 0) {
      this.sampleA = reader.readBits(this.bandIndex);
    }
    // The count is raised before the compare, so true comes once every 12 calls.
    if ((this.counter = this.counter + 1) != 12) {
      return false;
    }
    this.counter = 0;
    return true;
  }

  @Override
  public boolean writeSamples(int channels, Channel2 buffer, Channel2 otherBuffer)
  {
    if ((this.sampleCount != 0) &&
      (channels != 2))
    {
      // With sampleCount 3 and a raw sample of 5: 5 × 0.13333334 − 0.9333334 = −0.2666667, then
      // scaled by outputGain.
      float scaled = (this.sampleA * this.windowHi + this.windowLo) * this.outputGain;
      buffer.write(scaled, this.channel);
    }
    return true;
  }

  public void computeSamples(CurveSampler sampler, CurveFlattener flattener)
  {
    if (InterpolationSearch.tolerance == 0.0D) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int start = 0;
    // A count of 1 gives a last index of 0, so the loop makes one pass.
    int count = CurveSampler.count();
    double origin = SampleTable.points[0];

    Profiler.mark();
    while (true)
    {
      double other = 0.0D;
      double value;
      int end;
      if (InterpolationSearch.phase != Phase.ACTIVE)
      {
        other = origin - InterpolationSearch.tolerance * 0.001D;
        end = start;
        // This stops at the last point below origin, or at count − 1.
        while ((end < count - 1) && (SampleTable.points[end + 1] < origin))
        {
          end++;
        }
        value = origin;
      }
      else
      {
        // With tolerance 4 and start 0, the window runs from index 0 to 3, and value and other are
        // points 0 and 3.
        end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        if (end < count) {
          other = SampleTable.points[end];
        }
      }
      boolean forward = false;
      // When the window goes past the table, nothing is sampled for this pass.
      if (end < count) {
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            // Any mode other than CURRENT or START uses the midpoint of the window's two values.
            value = 0.5D * (other + value);
          }
          else {
            value = other;
          }
        }
        forward = (InterpolationSearch.phase == Phase.PENDING) && (SampleTable.points[start] < origin);
        if ((InterpolationSearch.phase == Phase.ACTIVE) || forward) {
          InterpolationSearch.wrap(sampler, value, start, end);
        }
        else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
        }
      }
      // the phase is read again here, as sampling may have changed it
      if ((InterpolationSearch.phase == Phase.ACTIVE) || forward) {
        // Otherwise start moves one sample on; the loop ends only once start passes the last
        // index.
        start = end + 1;
      }
      else {
        start++;
      }
      if (start > count - 1) {
        return;
      }
    }
  }

  // throws an exception type that the calling method does not declare
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
