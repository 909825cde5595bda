/*
 * Pairs a list of Value entries with a list of objects looked up from a BlockAccess, one per
 * requested property. Equality and hashing depend on both lists. filterFrom keeps the scope's
 * goals whose predicate passes for the access, while ofItem wraps one given value. insertSorted
 * walks index segments of SampleTable.points along a path and passes each segment with a chosen
 * sample to InterpolationSearch.wrap.
 */
package app.search2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import app5.Graph;

import app2.Property;

import app.codec.Value;

import app.curve14.Scope.Goal;

import app.curve14.Scope;

import app4.SampleTable;

import app.geom.CurveFlattener;
import world.block.access.BlockAccess;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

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

  public static SelectionResult filterFrom(BlockAccess access, Scope scope, Collection<Property<?>> properties) {
    final Graph                  graph   = access.view().build();
    // The graph is built once and shared by every goal's predicate test; each passing goal becomes
    // one entry, in the order scope.properties() yields them.
    final List<Value> entries = scope.properties().stream().filter(g -> g.predicate(graph).test(access)).map(Goal::toValue).collect(ImmutableList.toImmutableList());
    final List<Object>          extras  = toObjects(access, properties);
    return new SelectionResult(entries, extras);
  }

  public static SelectionResult ofItem(BlockAccess access, Value value, Collection<Property<?>> properties) {
    final List<Object> extras = toObjects(access, properties);
    return new SelectionResult(ImmutableList.of(value), extras);
  }

  private static List<Object> toObjects(BlockAccess access, Collection<Property<?>> properties) {
    // Lookups follow the collection's iteration order, so extras line up with the properties
    // passed in.
    return properties.stream().map(access::lookup).collect(ImmutableList.toImmutableList());
  }

  public void insertSorted(CurveSampler path, CurveFlattener flattener) {
    // A zero tolerance skips the segment walk and wraps the whole result with the path in one
    // call.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, path);
      return;
    }

    int          start = 0;
    final int    count = path.count();
    final double first = SampleTable.points[0];
    Profiler.mark();

    // Walks the path segment by segment; each pass hands one segment to the interpolation search.
    while (true) {
      double other = 0.0;
      double sample;
      int    end;

      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // With tolerance 2.0, other is first minus 0.002.
        other = first - InterpolationSearch.tolerance * 0.001;
        end   = start;
        // Extends the segment over the following points that lie below the first sample.
        while (end < count - 1 && SampleTable.points[end + 1] < first) {
          end++;
        }
        sample = first;
      } else {
        // With tolerance 3.7 and start 4, end is 6, covering indices 4 to 6.
        end    = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
        sample = SampleTable.points[start];
        // Past the table's end, other stays 0.0.
        if (end < count) {
          other = SampleTable.points[end];
        }
      }

      int next;
      if (end >= count) {
        next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
      } else {
        if (InterpolationSearch.mode != Mode.CURRENT) {
          // START takes the other sample, any remaining mode blends both
          sample = InterpolationSearch.mode != Mode.START ? 0.5 * (other + sample) : other;
        }

        // A pending segment is handled as a range only when its starting point lies below the
        // first sample.
        final boolean ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
        if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
          InterpolationSearch.wrap(path, sample, start, end);
        } else {
          InterpolationSearch.wrap(path.current(), sample, 0.0);
        }
        next = InterpolationSearch.phase == Phase.ACTIVE || ranged ? end + 1 : start + 1;
      }

      start = next;
      // The walk ends once the next start passes the last index.
      if (next > count - 1) {
        return;
      }
    }
  }

  private static String[] labels;
}
