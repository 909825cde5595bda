/*
 * Picks a list item at random with odds proportional to its integer weight: it sums the weights,
 * draws a number below that sum, then walks the list subtracting weights. The instance method
 * instead walks the SampleTable points in segments, chooses a value for each segment from
 * InterpolationSearch's static tolerance, phase and mode, and passes each segment to
 * InterpolationSearch.wrap.
 */
package app3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.List;
import java.util.Random;

import curve7.Weighted;

import app.path.Clock;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class WeightedSampler {

  private static String[] labels;

  public WeightedSampler() {
  }

  /**
   * An empty list gives 0.
   */
  public static int sumWeights(final List<? extends Weighted> weighted) {
    int sum = 0;
    int size = weighted.size();
    for (int i = 0; i < size; i++) {
      sum += weighted.get(i).weight;
    }
    return sum;
  }

  public static <T extends Weighted> T pickWeighted(
          final Random random,
          final List<T> weighted,
          final int sum) {
    // Random.nextInt needs a positive bound, so a zero or negative sum, such as from an empty
    // list, fails instead.
    if (sum > 0) {
      return pickWeighted(weighted, random.nextInt(sum));
    }
    throw Clock.fail(new IllegalArgumentException());
  }

  public static <T extends Weighted> T pickWeighted(
          final List<T> weighted, int value) {
    int size = weighted.size();
    for (int i = 0; i < size; i++) {
      T candidate = weighted.get(i);
      // With weights 2, 3, 5 and value 4: 4-2=2, then 2-3=-1, so the second item is returned;
      // values 0–1 pick the first item, 2–4 the second and 5–9 the third.
      value -= candidate.weight;
      if (value < 0) {
        return candidate;
      }
    }
    // Reached only when value is at least the total weight.
    return null; // not found
  }

  public static <T extends Weighted> T pickWeighted(
          final Random random, final List<T> weighted) {
    return pickWeighted(random, weighted, sumWeights(weighted));
  }

  public void interpolate(
          final CurveSampler sampler,
          final CurveFlattener flattener) {
    // without a tolerance the whole sampler is handed off at once
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }

    int start = 0;
    int count = CurveSampler.count();
    double first = SampleTable.points[0];

    Profiler.mark();

    while (true) {
      double next = 0.0;
      int end;
      double value;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        next = first - InterpolationSearch.tolerance * 0.001;
        // extend the segment while the following points stay below the first one
        end = start;
        while (end < count - 1 && SampleTable.points[end + 1] < first) {
          end++;
        }
        value = first;
      } else {
        // The active segment covers floor(tolerance) points from start, so tolerance 3.7 with
        // start 0 gives end 2.
        end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        if (end < count) {
          next = SampleTable.points[end];
        }
      }

      boolean advance = false;
      if (end < count) {
        // pick the value for this segment: its start, its end or the midpoint
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode == Mode.START) {
            value = next;
          } else {
            value = 0.5 * (next + value);
          }
        }
        // Outside the active phase, only a pending pass whose start point lies below the first
        // point hands its segment to the sampler.
        advance = InterpolationSearch.phase == Phase.PENDING
                && SampleTable.points[start] < first;
        if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
          InterpolationSearch.wrap(sampler, value, start, end);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }

      // Start moves past end on an active or advancing pass, otherwise one sample on.
      if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
        start = end + 1;
      } else {
        start++;
      }
      // A segment whose end runs past count is not wrapped, but start still moves on until it
      // passes the last index.
      if (start > count - 1) {
        return;
      }
    }
  }
}
