/*
 * Filters grid agents and samples curves. For a grid agent that holds an attribute option,
 * scheduleRoute looks up navigation options for that option's key in the context index. It then
 * streams the grids that hold the same option and whose node type rule accepts those options, and
 * reduces them through pickEarlier so that losing entries have the attribute cleared. draw walks
 * the shared SampleTable points, choosing segment ends and values from the InterpolationSearch
 * phase, mode and tolerance, and passes each segment to InterpolationSearch.wrap.
 */
package app.audio.resample;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableMap;

import app.geometry.BaseFilter;
import app.geometry.Defaults;

import app.audio.resample2.Grid;

import app.ai.goal.NavOptions;

import app.search2.Context2;

import ai.patrol.TableKind;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;
import app.curve18.Option;

import app.math.InterpolationSearch;
import app.math.Keys;

import app.render3.PathUtil;

public class RouteSolver extends BaseFilter {

  private static String[] labels;
  public final TableKind config;

  public RouteSolver(final TableKind config) {
    // Both the attribute key and the name key are registered with the same default value.
    super(ImmutableMap.of(
        Keys.ATTRIBUTE,
        Defaults.DEFAULT_VALUE,
        Keys.NAME,
        Defaults.DEFAULT_VALUE
    ));

    this.config = config;
  }

  @SuppressWarnings("OptionalGetWithoutIsPresent")
  public void scheduleRoute(final Context2 context, final Grid agent,
                            final long now) {
    // The option is read without a presence check, so callers must pass an agent that already
    // holds the attribute.
    final Option option = agent.getAttributes().lookup(Keys.ATTRIBUTE).get();

    context.getIndex().findOptions(option.getKey()).ifPresent(
        (navOptions) -> PathUtil.streamMatching(agent, (p) ->
                shouldReroute(option, navOptions, p))
            .reduce(agent, RouteSolver::pickEarlier));
  }

  // Keeps the entry with the higher cost and clears the attribute on the other one.
  private static Grid pickEarlier(final Grid left,
                                  final Grid right) {
    final Grid retain;
    final Grid discard;
    if (left.getCost() <= right.getCost()) {
      retain = right;
      discard = left;
    } else {
      retain = left;
      discard = right;
    }

    discard.getAttributes().remove(Keys.ATTRIBUTE);
    return retain;
  }

  private boolean shouldReroute(final Option option,
                                final NavOptions navOptions,
                                final Grid agent) {
    // The presence check runs first, so the unchecked get in the next clause is only reached when
    // the attribute exists.
    return hasValue(agent)
        && option.equals(
        agent.getAttributes().lookup(Keys.ATTRIBUTE).get())
        && matchesFilter(navOptions,
        agent.getNode().getType());
  }

  private boolean matchesFilter(final NavOptions navOptions,
                                final TableKind agentType) {
    return agentType.getRule().toPredicate()
        .test(navOptions);
  }

  private boolean hasValue(final Grid agent) {
    return agent.getAttributes().lookup(Keys.ATTRIBUTE).isPresent();
  }

  @Override
  public void scheduleRoute(final Context2 context, final Creature creature, final long now) {
    // A creature that is not a Grid fails here with a ClassCastException.
    scheduleRoute(context, (Grid) creature, now);
  }

  @Override
  public void draw(final CurveSampler curve, final CurveFlattener target) {
    // A zero tolerance hands the whole curve to a single wrap call instead of walking the samples.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, curve);
      return;
    }

    final int count = CurveSampler.count();
    final double threshold = SampleTable.points[0];
    Profiler.mark();
    int index = 0;
    while (true) {
      double lower = 0.0;
      int end;
      double value;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // The lower bound sits just under the threshold; a tolerance of 2 gives threshold minus
        // 0.002.
        lower = threshold - InterpolationSearch.tolerance * 0.001;
        end = index;
        // advance over the samples that stay below the threshold
        while (end < count - 1 && SampleTable.points[end + 1] < threshold) {
          end++;
        }
        value = threshold;
      } else {
        // The active window covers floor(tolerance) samples from index; tolerance 3.7 at index 4
        // gives end 6.
        end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
        value = SampleTable.points[index];
        // This guard keeps the read inside the sampled range when the window runs past the last
        // point.
        if (end < count) {
          lower = SampleTable.points[end];
        }
      }

      final int next;
      if (end >= count) {
        next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : index;
      } else {
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            // Other modes average the two values; lower 1.0 and value 3.0 give 2.0.
            value = 0.5 * (lower + value);
          } else {
            value = lower;
          }
        }
        // Pending samples under the threshold are wrapped as a segment, like active ones.
        final boolean below = InterpolationSearch.phase == Phase.PENDING
            && SampleTable.points[index] < threshold;
        if (InterpolationSearch.phase == Phase.ACTIVE || below) {
          InterpolationSearch.wrap(curve, value, index, end);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
        // the phase is read again, the calls above may change it
        next = InterpolationSearch.phase == Phase.ACTIVE || below ? end + 1 : index + 1;
      }

      index = next;
      // The loop ends once index passes the last sample.
      if (index > count - 1) {
        return;
      }
    }
  }
}
