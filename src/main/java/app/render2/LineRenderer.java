package app.render2;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Phase;
import lib.base.core.state.Mode;

import app.curve7.SegmentSorter;

import app.curve4.BaseMenu;

import app.curve12.Context2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.StreamTopology;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

import app.render4.ChunkSerializer;

public class LineRenderer extends StreamTopology
{
  public final Context2 context;
  public final BaseMenu surface;

  public LineRenderer(BaseMenu panel, Context2 context)
  {
    this.surface = panel;
    this.context = context;
  }

  @Override
  public void build()
  {
    link(Keys.LengthCodec);
    link(Keys.Tag);
    link(Keys.Count, Keys.LengthCodec);
    link(Keys.Name);
    link(Keys.Name);
    link(Keys.Name);
    link(Keys.Value);
    link(Keys.Value);
    link(Keys.Value);
    link(Keys.Primitives);
    link(Keys.Primitives);
    link(Keys.Primitives);
    link(ChunkSerializer.Root);
    addSink(new SegmentSorter(this));
  }

  @Override
  public void findSegment(CurveSampler sampler, CurveFlattener flattener)
  {
    // A zero tolerance skips the stepping below and hands the whole sampler to
    // InterpolationSearch.wrap.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int start = 0;
    int count = CurveSampler.count();
    double target = SampleTable.points[0];
    Profiler.mark();
    do {
      double next = 0.0;
      int end;
      double value;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        next = target - InterpolationSearch.tolerance * 0.001;
        end = start;
        while (end < count - 1 && SampleTable.points[end + 1] < target) {
          end++;
        }
        value = target;
      } else {
        // In the active phase a window covers MathUtil.span(tolerance) samples from start; a span
        // of 4 from start 8 gives end 11, so the next window begins at 12.
        end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
        value = SampleTable.points[start];
        if (end < count) {
          next = SampleTable.points[end];
        }
      }
      boolean advance = false;
      // A window running past the last sample wraps nothing on this pass.
      if (end < count) {
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode == Mode.START) {
            value = next;
          } else {
            // Halfway between the two values; 2.0 and 3.0 give 2.5.
            value = 0.5 * (next + value);
          }
        }
        // advance holds only in the pending phase while the start sample lies below target.
        advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
        if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
          InterpolationSearch.wrap(sampler, value, start, end);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }
      // without advancing, the next pass starts one sample on
      if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
        start = end + 1;
      } else {
        start++;
      }
    } while (start <= count - 1);
  }
}
