/*
 * PageRecord keeps a record's settings in final fields, plus mutable lists of page strings and two
 * sets of BlockPos keys. updateLayout walks SampleTable.points in segments and passes each one to
 * InterpolationSearch.wrap. It reads shared static state (InterpolationSearch.tolerance, phase and
 * mode, CurveSampler.count and SampleTable.points), so that state must be set before the call.
 */
package app.curve16;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import app.pathing.BlockPos;

import ai.memory.goal.Config;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render3.MoveResult;

public class PageRecord {
  public final UUID id;
  public final int pageCount;
  public final String name;
  public final String path;
  public final int size;
  public final float scale;
  public final float ratio;
  public final Config config;
  public final String label;
  public final MoveResult metadata;
  public final boolean enabled;
  public final List<String> pageUrls = Lists.newArrayList();
  public final List<String> pageTitles = Lists.newArrayList();
  public final List<String> pageTags = Lists.newArrayList();
  public final List<String> notes = Lists.newArrayList();
  public final Set<BlockPos> pinnedKeys = Sets.newHashSet();
  public final Set<BlockPos> excludedKeys = Sets.newHashSet();

  /**
   * Scans pinnedKeys with equals one entry at a time, while isExcluded uses the set's own hash
   * lookup.
   */
  private boolean isPinned(BlockPos entry) {
    return pinnedKeys.stream().anyMatch(entry::equals);
  }

  private boolean isExcluded(BlockPos entry) {
    return excludedKeys.contains(entry);
  }

  public PageRecord(UUID id, int pageCount, String name, String path, int size, float scale, float ratio, Config config, String label, MoveResult metadata, boolean enabled) {
    this.id = id;
    this.pageCount = pageCount;
    this.name = name;
    this.path = path;
    this.size = size;
    this.scale = scale;
    this.ratio = ratio;
    this.config = config;
    this.label = label;
    this.metadata = metadata;
    this.enabled = enabled;
  }

  /**
   * Static forms of the private membership checks for a given record; within must not be null.
   */
  public static boolean isExcludedIn(PageRecord within, BlockPos entry) {
    return within.isExcluded(entry);
  }

  public static boolean isPinnedIn(PageRecord within, BlockPos entry) {
    return within.isPinned(entry);
  }

  public UUID getId() {
    return id;
  }

  public void updateLayout(CurveSampler curve, CurveFlattener rules) {
    // With zero tolerance the sampling loop is skipped and the whole record and curve go to wrap
    // once.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, curve);
      return;
    }
    int start = 0;
    final int count = CurveSampler.count();
    // SampleTable.points must hold at least one sample, because the first one is the reference for
    // every pass.
    final double first = SampleTable.points[0];
    Profiler.mark();
    for (;;) {
      double lower = 0.0;
      double value;
      int end;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // For example, a tolerance of 2.0 puts lower at first minus 0.002.
        lower = first - InterpolationSearch.tolerance * 0.001;
        int index = start;
        // advance while the following sample still lies below the first one
        while (index < count - 1 && SampleTable.points[index + 1] < first) {
          ++index;
        }
        value = first;
        end = index;
      } else {
        // A tolerance of 4 with start 0 gives end 3, so the segment spans four samples, and lower
        // is read only when end is inside the table.
        end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        if (end < count) {
          lower = SampleTable.points[end];
        }
      }
      boolean matched = false;
      // When end runs past the last sample, nothing is wrapped, but start still advances below.
      if (end < count) {
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            // Any mode other than CURRENT or START uses the midpoint, so lower 1.0 and value 3.0
            // give 2.0.
            value = 0.5 * (lower + value);
          } else {
            value = lower;
          }
        }
        // Matched holds only in the PENDING phase, when the start sample lies below the first
        // sample.
        matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
        if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
          InterpolationSearch.wrap(curve, value, start, end);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }
      // an active or matched pass moves on past the current segment, any other one sample on
      if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
        start = end + 1;
      } else {
        ++start;
      }
      // The loop ends once start passes the last sample index.
      if (start > count - 1) {
        return;
      }
    }
  }
}
