/*
 * Splits the sampler's points into windows and hands each one to InterpolationSearch. build links
 * the keys and the root route. findSegment walks SampleTable.points from index 0 and sizes each
 * window by the search's phase and tolerance. It picks the pushed value by mode, then pushes
 * either a sample range or the current sample.
 */
package app.curve2;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import app.curve14.SplineEditorPanel;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.StreamTopology;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

import app.render4.ChunkSerializer;

public class FlowMixer extends StreamTopology {

  /** Host page. */
  public final SplineEditorPanel pageHost;

  public FlowMixer(final SplineEditorPanel page)
  {
    this.pageHost = page;
  }

  @Override
  public void build()
  {
    link(Keys.LengthCodec);
    link(Keys.Flow);
    link(Keys.Point);
    link(Keys.Point);
    link(Keys.Point);
    link(Keys.Distance);
    link(Keys.Distance);

    link(ChunkSerializer.ROOT, SplineEditorPanel.routeMap);
  }

  @Override
  public void findSegment(CurveSampler sampler,
                          CurveFlattener flattener)
  {
    // Without a step the whole sampler is handed over at once.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }

    // start is the first index of each window, and each pass moves it forward until it passes the
    // last index.
    int start = 0;
    final int count = CurveSampler.count();
    final double first = SampleTable.points[0];
    Profiler.mark();
    while (true) {
      double next = 0.0;
      double value;
      int last;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        next = first - InterpolationSearch.tolerance * 0.001;
        // Outside the active phase the window extends over the following points that lie below the
        // first sample, and the value is the first sample.
        int end = start;
        while (end < count - 1 && SampleTable.points[end + 1] < first) {
          end++;
        }
        value = first;
        last = end;
      }
      else {
        // In the active phase a window spans tolerance samples: if toInt gives 4 and start is 0,
        // last is 3 and the next pass starts at 4.
        last = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        if (last < count) {
          next = SampleTable.points[last];
        }
      }

      boolean advance;
      // A window running past the end pushes nothing, so advance only decides how start moves.
      if (last >= count) {
        advance = InterpolationSearch.phase == Phase.ACTIVE;
      }
      else {
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode == Mode.START) {
            value = next;
          }
          else {
            // Other modes average value with next, e.g. 2.0 and 6.0 give 4.0.
            value = 0.5 * (next + value);
          }
        }
        // A pending phase still pushes a range while its window begins below the first sample.
        boolean leading = InterpolationSearch.phase == Phase.PENDING
            && SampleTable.points[start] < first;
        advance = InterpolationSearch.phase == Phase.ACTIVE || leading;
        if (advance) {
          InterpolationSearch.wrap(sampler, value, start, last);
        }
        else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }

      // Move past the window once a range was pushed, otherwise one sample on.
      if (advance) {
        start = last + 1;
      }
      else {
        start++;
      }
      if (start > count - 1) {
        return;
      }
    }
  }
}
