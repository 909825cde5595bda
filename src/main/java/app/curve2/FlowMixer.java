package app.curve2;

import a.b.c.f.ao;
import a.b.c.f.ap;
import a.b.c.j.d;
import a.b.c.m;

import app.curve14.SplineEditorPanel;

import app4.ShapeCoords.SampleTable;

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
    if (InterpolationSearch.speed == 0.0) {
      InterpolationSearch.emit(this, sampler);
      return;
    }

    int start = 0;
    final int count = CurveSampler.count();
    // The sample table must hold at least one entry.
    final double first = SampleTable.samples[0];
    m.a();
    while (true) {
      double next = 0.0;
      double value;
      int last;
      if (InterpolationSearch.phase != ap.a) {
        next = first - InterpolationSearch.speed * 0.001;
        int end = start;
        // This stops at count - 1, so samples[end + 1] stays in bounds.
        while (end < count - 1 && SampleTable.samples[end + 1] < first) {
          end++;
        }
        value = first;
        last = end;
      }
      else {
        // The window covers d.a(speed) samples from start, so last is d.a(speed) - 1 positions
        // past start; with start 4 and d.a(speed) 3, last is 6.
        last = d.a(InterpolationSearch.speed) + start - 1;
        value = SampleTable.samples[start];
        // When the window runs past the table, next stays 0.0 and the check below decides what
        // happens.
        if (last < count) {
          next = SampleTable.samples[last];
        }
      }

      boolean advance;
      if (last >= count) {
        advance = InterpolationSearch.phase == ap.a;
      }
      else {
        if (InterpolationSearch.mode != ao.a) {
          if (InterpolationSearch.mode == ao.c) {
            value = next;
          }
          else {
            // The midpoint of the window's first and last samples is used; with value 2.0 and next
            // 4.0, value becomes 3.0.
            value = 0.5 * (next + value);
          }
        }
        boolean leading = InterpolationSearch.phase == ap.b
            && SampleTable.samples[start] < first;
        advance = InterpolationSearch.phase == ap.a || leading;
        if (advance) {
          InterpolationSearch.pushRange(sampler, value, start, last);
        }
        else {
          InterpolationSearch.pushValue(CurveSampler.output(), value, 0.0);
        }
      }

      // Only move past the window once a range was pushed.
      if (advance) {
        start = last + 1;
      }
      if (start > count - 1) {
        return;
      }
    }
  }
}
