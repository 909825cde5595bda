/*
 * Clears the session's page and id cache when a keyed session value is not positive, and cuts the
 * sampled curve points into windows that it passes to InterpolationSearch.wrap. Flattening reads
 * shared static state (tolerance, phase, mode and SampleTable.points) and moves a window start up
 * from 0 until it passes the last sample index.
 */
package app;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve3.Painter;

import sampling.Session8;

import ai.memory.goal.Config;

import app.search2.PageIdCache;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public class CurvePainter implements Painter {
  private static String[] labels;
  public final Config config;

  public CurvePainter(final Config config) {
    this.config = config;
  }

  @Override
  public void paint(final Session8 session) throws Exception {
    // A missing value defaults to 0, so an absent key also clears both collections.
    if (session.get(Keys.key, 0).floatValue() <= 0.0F) {
      final PageIdCache cache = session.getContext().get(PageIdCache.class);
      cache.getPages().clear();
      cache.getIds().clear();
    }
  }

  public void flatten(final CurveSampler curveSampler, final CurveFlattener curveFlattener) {
    // Zero tolerance passes the whole sampler over in one call, with no windowing.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, curveSampler);
      return;
    }

    int from = 0;
    final int sample = CurveSampler.count();
    final double unsettledPosition = SampleTable.points[0];
    Profiler.mark();
    while (true) {
      double lower = 0.0;
      double value;
      int to;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        lower = unsettledPosition - InterpolationSearch.tolerance * 0.001;
        int index = from;
        // advance to the last sample that still lies below the first point
        while (index < sample - 1 && SampleTable.points[index + 1] < unsettledPosition) {
          index++;
        }
        value = unsettledPosition;
        to = index;
      } else {
        // In the active phase a window holds floor(tolerance) samples. For example, tolerance 3
        // and from 0 give to 2, value points[0] and lower points[2], and the next start is 3.
        to = MathUtil.floor(InterpolationSearch.tolerance) + from - 1;
        value = SampleTable.points[from];
        if (to < sample) {
          lower = SampleTable.points[to];
        }
      }

      boolean found = false;
      if (to < sample) {
        // CURRENT keeps value as it is, START takes the lower bound, and any other mode uses the
        // midpoint of the two.
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            value = 0.5 * (lower + value);
          } else {
            value = lower;
          }
        }
        // A pending window whose start lies below the first point is wrapped as a range, like an
        // active one.
        found = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[from] < unsettledPosition;
        if (InterpolationSearch.phase == Phase.ACTIVE || found) {
          InterpolationSearch.wrap(curveSampler, value, from, to);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }

      // The window start moves past a wrapped range, otherwise one sample on.
      if (InterpolationSearch.phase == Phase.ACTIVE || found) {
        from = to + 1;
      } else {
        from++;
      }
      // A window running past the last sample is not wrapped, and it still ends the loop here.
      if (from > sample - 1) {
        return;
      }
    }
  }
}
