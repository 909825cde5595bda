package app.render2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.audio.resample2.SpectralState;

import app2.Samples;

import app.curve12.SectionInfo;

import app3.Renderable2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;
import app.curve18.PathStates;

import app.math.InterpolationSearch;

/**
 * Sum/difference butterfly over the bands of a section, plus a pass
 * that walks the shared sample table and hands the chosen ranges to
 * {@link Smoothing}.
 */
public final class ButterflyTransform implements Renderable2, PathStates {

  /**
   * Applies the butterfly in place to every valid band whose indices
   * in both the main and the alternate state are below 13: each value
   * becomes the sum of the pair and each impulse their difference.
   * 
   * @param from the samples whose section layout is walked
   * @param values receives the sums
   * @param impulses receives the differences
   */
  static public void butterfly(final Samples from, 
                               final float[] values, final float[] impulses) {
    final SpectralState spectrum = from.spectrum();
    final SectionInfo section = spectrum.section();
    final int[] offset = section.offsets();
    final int bands = section.bandCount();
    final int width = section.width();
    final int[] cs = spectrum.indices();
    final int[] as = from.alternate().indices();
    
    int p = 0;
    // b keeps counting across bands
    int b = 0;
    for (int i = 0; i < bands; i ++) {
      // b indexes isValid and both index arrays as i*width+o.
      for (int o = 0; o < width; o ++, b ++) {
        if (from.isValid(b) && cs[b] < 13 && as[b] < 13) {
          for (int m = 0; m < section.bandSize(i); m ++) {
            // Band i holds bandSize(i) rows of 128 entries, and run o starts at offset[o], so
            // offset needs width+1 entries.
            final int n = p + m * 128 + offset[o];
            for (int k = 0; k < offset[o + 1] - offset[o]; k ++) {
              // The difference is taken before the sum overwrites values, so 3 and 1 become 4 and
              // 2.
              final float tmp = values[k + n] - impulses[k + n];
              values[k + n] += impulses[k + n];
              impulses[k + n] = tmp;
            }
          }
        }
      }
      p += section.bandSize(i) * 128;
    }
  }

  @Override
  public void tessellate(final CurveSampler sample,
                         final CurveFlattener flatten) {
    // A zero window hands the whole sampler over in one call.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sample);
      return;
    }

    final int count = CurveSampler.count();
    final double first = SampleTable.points[0];
    int start = 0;
    Profiler.mark();
    while (true) {
      double prev = 0.0;
      double at;
      int end;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        prev = first - InterpolationSearch.tolerance * 0.001;
        end = start;
        while (end < count - 1 && SampleTable.points[end + 1] < first) end ++;
        at = first;
      }
      else {
        // In SAMPLES phase the window counts entries: a window of 4 from start 0 gives end 3.
        end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        at = SampleTable.points[start];
        // Past the table end prev stays 0.0 and nothing is applied.
        if (end < count) prev = SampleTable.points[end];
      }

      boolean advance = false;
      if (end < count) {
        if (InterpolationSearch.mode != Mode.CURRENT) {
          // For modes other than CURRENT and PREVIOUS this is the midpoint, e.g. prev 2.0 and at
          // 1.0 give 1.5.
          if (InterpolationSearch.mode != Mode.START) at = 0.5 * (prev + at);
          else at = prev;
        }
        advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
        if (InterpolationSearch.phase == Phase.ACTIVE || advance) InterpolationSearch.wrap(sample, at, start, end);
        else InterpolationSearch.wrap(CurveSampler.current(), at, 0.0);
      }

      // move past the range when it was handed over as a range, otherwise one sample on
      if (InterpolationSearch.phase == Phase.ACTIVE || advance) start = end + 1;
      else start ++;
      // Ends once start passes the last entry.
      if (start > count - 1) return;
    }
  }
  
  private ButterflyTransform() {}
}
