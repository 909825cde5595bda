/*
 * Holds a numeric option between min and max that maps to and from a 0 to 1 slider position and
 * snaps to step. The value is read, written and shown through the supplied callbacks, each given a
 * Track. flatten walks SampleTable.points from the first index in runs. The phase of
 * InterpolationSearch picks each run's end and the mode picks the value, and each run is emitted
 * through InterpolationSearch.wrap.
 */
package app.curve13;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

import app.text.ITextComponent;

import app.curve4.ScrollModel;

import app.geometry.ButtonWidget;

import app.ai.goal.Track;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;


import app.math.InterpolationSearch;

public class OptionSlider extends ScrollModel {
  public final float step;
  public final double min;
  /**
   * Not final: setMax changes it after construction, which moves the range that later normalizing
   * and snapping use.
   */
  public double max;
  private final Function<Track, Double> valueGetter;
  private final BiConsumer<Track, Double> valueSetter;
  private final BiFunction<Track, OptionSlider, ITextComponent> textGetter;

  public OptionSlider(
      String name,
      double min,
      double max,
      float step,
      Function<Track, Double> valueGetter,
      BiConsumer<Track, Double> valueSetter,
      BiFunction<Track, OptionSlider, ITextComponent> textGetter) {
    super(name);
    this.min = min;
    this.max = max;
    this.step = step;
    this.valueGetter = valueGetter;
    this.valueSetter = valueSetter;
    this.textGetter = textGetter;
  }

  @Override
  public ButtonWidget createWidget(Track widget, int x, int y, int width) {
    return new SliderWidget(widget, x, y, width, 20, this);
  }

  /**
   * Snaps first and then scales, so with min 0, max 10 and step 0.5, the value 3.3 becomes 3.5 and
   * then 0.35.
   */
  public double toNormalized(double value) {
    value = this.roundToStep(value);
    return MathHelper.clamp((value - this.min) / (this.max - this.min), 0.0, 1.0);
  }

  /**
   * Goes the other way: with the same range, 0.33 becomes 3.3 by lerp and then snaps to 3.5.
   */
  public double fromNormalized(double value) {
    value = MathHelper.clamp(value, 0.0, 1.0);
    return this.roundToStep(MathHelper.lerp(value, (double)this.min, (double)this.max));
  }

  /**
   * A step of zero or less turns off snapping. The clamp still runs, because snapping can
   * overshoot: with max 10 and step 4, the value 10 rounds 2.5 up to 3 and gives 12, which clamps
   * back to 10.
   */
  private double roundToStep(double value) {
    float step = this.step;
    if (step > 0.0F) {
      // the product is taken in float precision
      value = step * Math.round(value / step);
    }

    return MathHelper.clamp(value, this.min, this.max);
  }

  public double getMin() {
    return this.min;
  }

  public double getMax() {
    return this.max;
  }

  public void setMax(float max) {
    this.max = (double)max;
  }

  public void setValue(Track widget, double value) {
    this.valueSetter.accept(widget, value);
  }

  public double getValue(Track widget) {
    return this.valueGetter.apply(widget);
  }

  public ITextComponent getDisplayText(Track widget) {
    return this.textGetter.apply(widget, this);
  }

  @Override
  public void flatten(CurveSampler sampler, CurveFlattener flattener) {
    // without a tolerance everything is handed over in one go
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }

    // start is the first sample index of the current run. reference is the first sample and stays
    // fixed for the whole walk.
    int start = 0;
    int count = CurveSampler.count();
    double reference = SampleTable.points[0];
    Profiler.mark();
    while (true) {
      double previous = 0.0;
      int end;
      double value;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // walk forward while the following samples stay below the reference
        previous = reference - InterpolationSearch.tolerance * 0.001;
        int index = start;
        while (index < count - 1 && SampleTable.points[index + 1] < reference) {
          index++;
        }
        value = reference;
        end = index;
      } else {
        // fixed run length taken from the tolerance
        end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        if (end < count) {
          previous = SampleTable.points[end];
        }
      }

      int next;
      // In the non-ACTIVE branch end never passes start or count - 1, so this case arises there
      // only when count is zero or less. In that case next stays 0 and the check below returns.
      if (end >= count) {
        next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
      } else {
        // CURRENT keeps value, START uses previous, and any other mode takes the midpoint, so a
        // previous of 2.0 and a value of 4.0 give 3.0.
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            value = 0.5 * (previous + value);
          } else {
            value = previous;
          }
        }
        boolean ahead = InterpolationSearch.phase == Phase.PENDING
            && SampleTable.points[start] < reference;
        if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
          InterpolationSearch.wrap(sampler, value, start, end);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
        // A range emit moves past end, while a single emit moves start one sample on.
        next = InterpolationSearch.phase == Phase.ACTIVE || ahead ? end + 1 : start + 1;
      }

      start = next;
      // The loop ends once the next run would begin past the last sample.
      if (next > count - 1) {
        return;
      }
    }
  }
}
