package app.search2;

import core.common.util.Profiler;
import core.common.util.mode.Mode;
import core.common.util.mode.Phase;
import core.common.util.math.MathUtil;

import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import graph.Graph;

import app2.Property;

import app.codec.Value;

import ai.memory.goal.Goal;

import app.curve14.Scope;

import sampling.SampleTable;

import app.geom.CurveFlattener;
import world.block.access.BlockAccess;

import motion.path.Path2;

import app.math.InterpolationSearch;

/**
 * Pairs a list of values with one looked-up object per property; equality and hash cover both
 * lists.
 */
public class SelectionResult {

	private final List<Value> entries;
	private final List<Object> extras;

	public SelectionResult(List<Value> entries, List<Object> extras) {
    this.entries = entries;
    this.extras  = extras;
  }

  @Override
  public boolean equals(Object o) {
    return this == o || (o instanceof SelectionResult && Objects.equals(entries, ((SelectionResult) o).entries) && Objects.equals(extras, ((SelectionResult) o).extras));
  }

  @Override
  public int hashCode() {
    return 31 * entries.hashCode() + extras.hashCode();
  }

  /**
   * The graph is built once and shared by every predicate; kept values follow scope order.
   */
  public static SelectionResult filterFrom(BlockAccess access, Scope scope, Collection<Property<?>> properties) {
    final Graph                  graph   = access.view().build();
    final List<Value> entries = scope.properties().stream().filter(g -> g.predicate(graph).test(access)).map(Goal::toValue).collect(ImmutableList.toImmutableList());
    final List<Object>          extras  = toObjects(access, properties);
    return new SelectionResult(entries, extras);
  }

  public static SelectionResult ofItem(BlockAccess access, Value value, Collection<Property<?>> properties) {
    final List<Object> extras = toObjects(access, properties);
    return new SelectionResult(ImmutableList.of(value), extras);
  }

  /**
   * One entry per property, in the same order; Guava's immutable collector throws if a lookup
   * yields null.
   */
  private static List<Object> toObjects(BlockAccess access, Collection<Property<?>> properties) {
    return properties.stream().map(access::lookup).collect(ImmutableList.toImmutableList());
  }

  public void insertSorted(Path2 path, CurveFlattener flattener) {
    // A zero position hands the whole path over in one call, with no segment walk.
    if (InterpolationSearch.position == 0.0) {
      InterpolationSearch.apply(this, path);
      return;
    }

    int          start = 0;
    final int    count = path.size();
    final double first = SampleTable.points[0];
    Profiler.mark();

    // Walks the path segment by segment; each pass hands one segment to the interpolation search.
    while (true) {
      double other = 0.0;
      double sample;
      int    end;

      if (InterpolationSearch.phase != Phase.STEPPED) {
        // Position is scaled by 0.001 below first, e.g. first 2.0 and position 500 give 1.5.
        other = first - InterpolationSearch.position * 0.001;
        end   = start;
        while (end < count - 1 && SampleTable.points[end + 1] < first) {
          end++;
        }
        sample = first;
      } else {
        // If floorIndex returns 3 and start is 4, end is 6.
        end    = MathUtil.floorIndex(InterpolationSearch.position) + start - 1;
        sample = SampleTable.points[start];
        // Past the last point, other stays 0.0.
        if (end < count) {
          other = SampleTable.points[end];
        }
      }

      int next;
      if (end >= count) {
        next = InterpolationSearch.phase == Phase.STEPPED ? end + 1 : start;
      } else {
        if (InterpolationSearch.mode != Mode.START) {
          // END takes the other sample, any remaining mode blends both
          sample = InterpolationSearch.mode != Mode.END ? 0.5 * (other + sample) : other;
        }

        // Ranged applies only while the start point lies below first.
        final boolean ranged = InterpolationSearch.phase == Phase.RANGED && SampleTable.points[start] < first;
        if (InterpolationSearch.phase == Phase.STEPPED || ranged) {
          InterpolationSearch.apply(path, sample, start, end);
        } else {
          InterpolationSearch.apply(path.target(), sample, 0.0);
        }
        next = InterpolationSearch.phase == Phase.STEPPED || ranged ? end + 1 : start;
      }

      start = next;
      // Stops once the next segment would begin past the last index.
      if (next > count - 1) {
        return;
      }
    }
  }

  private static String[] labels;
}
