package app.curve14;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.ImmutableMap;

import java.util.Optional;

import app.audio.resample.Entity3;

import items.ItemEntity3;

import app.geometry.BaseFilter;
import app.geometry.Defaults;

import app.search2.Context2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;
import sampling.curve.Cursor;

import app.math.InterpolationSearch;
import app.math.Keys;

/**
 * Task that checks a cursor's item entry against an index, clears the
 * cursor's entry key when it runs, and hands sample points to the
 * interpolation search.
 *
 * @param <E> the cursor type handled by this task
 */
public class SplineEvaluator<E extends Cursor> extends BaseFilter {

  private static String[] labels;

  /**
   * the index passed to the item match check
   */
  private final int index;

  /**
   * Allocates a {@code SplineEvaluator}.
   *
   * @param index the index passed to the item match check
   */
  public SplineEvaluator(int index) {
    // ImmutableMap.of throws if ENTRY and ITEM are the same key.
    super(ImmutableMap.of(Keys.ENTRY,   Defaults.
                          ENTRY_DEFAULT,
                          Keys .
                          ITEM, Defaults.
                          ITEM_DEFAULT));
    this.index = index;
  }

  /**
   * Determines whether the cursor has a target and its item entry, if
   * present, does not match this task's index.
   *
   * @param context the {@code Context2} instance
   * @param cursor the cursor type instance
   *
   * @return whether the task may start
   */
  public boolean accept(Context2 context, E cursor) {
    if (cursor.getStatus().hasTarget()) {
      Optional<ItemEntity3> item =
                                 cursor.entries()
                                 .find(Keys.ITEM);
      if (item.isPresent()) {
        if (item.get()
            .matches(cursor, index))
          return false;
        return true;
      } else
        return true;
    } else
      return false;
  }

  /**
   * Removes the entry key from the cursor's entries.
   *
   * @param context the {@code Context2} instance
   * @param cursor the associated cursor
   * @param frame the current frame
   */
  public void advance(Context2 context, E cursor, long frame) {
    cursor.entries()
      .remove(Keys.ENTRY);
  }

  @Override
  public boolean accept(Context2 context, Entity3 cursor) {
    // The cast is checked only against Cursor, the erasure of E, so other entity types fail with
    // ClassCastException.
    return accept(context, (E) cursor);
  }

  @Override
  public void advance(Context2 context, Entity3 cursor, long frame) {
    advance(context, (E) cursor, frame);
  }
  @Override
  public void interpolate(CurveSampler curveSampler,
      CurveFlattener flattener) {
    // without a tolerance the search handles this evaluator directly
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, curveSampler);
      return;
    }

    int start = 0;
    int count = CurveSampler.count();
    // Reading points[0] requires a non-empty sample table.
    double target = SampleTable.points[0];
    Profiler.mark();

    while(true) {
      double low = 0.0;
      double high;
      int oi;
      int end;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // Outside the active phase the tolerance is in thousandths, so tolerance 50 below target
        // 10.0 gives low 9.95.
        low = target - InterpolationSearch.tolerance * 0.001;
        oi = start;
        // advance past the points that lie below the target
        while (oi < count - 1 && SampleTable.points[oi + 1] < target) {
          oi++;
        }
        high = target;
        end = oi;
      } else {
        // In the active phase the tolerance counts points: toInt(tolerance) of 4 with start 2 ends
        // the window at index 5.
        oi = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        high = SampleTable.points[start];
        end = oi;
        // low is read only for an index inside the table; otherwise end overruns and nothing is
        // handed over.
        if (oi < count) {
          low = SampleTable.points[oi];
        }
      }

      if (end >= count) {
        oi = 0;
      } else {
        // pick the value to hand over according to the search mode
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            // Any mode other than LOWER or UPPER hands over the midpoint, so low 2.0 and high 4.0
            // give 3.0; LOWER keeps high.
            high = 0.5 * (low + high);
          } else {
            high = low;
          }
        }
        // oi is reused as a flag here: 1 only when pending and the window's first point lies below
        // the target.
        if (InterpolationSearch.phase == Phase.PENDING &&
            SampleTable.points[start] < target) {
          oi = 1;
        } else {
          oi = 0;
        }
        if (InterpolationSearch.phase == Phase.ACTIVE || oi != 0) {
          InterpolationSearch.wrap(curveSampler, high, start, end);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), high, 0.0);
        }
      }

      int next;
      if (InterpolationSearch.phase != Phase.ACTIVE && oi == 0) {
        next = start + 1;
      } else {
        next = end + 1;
      }
      start = next;
      if (next > count - 1)
        return;
    }
  }
}
