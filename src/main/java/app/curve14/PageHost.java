/*
 * Registers this menu's event handlers, maps indices to offsets, attaches an event adapter to a
 * context, and draws a curve by walking the shared sample table in runs. drawCurve reads its
 * tolerance, phase and mode from static InterpolationSearch fields and its data from
 * SampleTable.points, so those must be set before it is called.
 */
package app.curve14;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.List;

import app.pathing.Coordinate;

import app.curve2.ButtonClickListener;

import app.curve4.BaseMenu;

import app.curve5.Tile;

import app.curve8.IndexedList;
import app.curve8.DragListener;
import app.curve9.PageRenderer;

import app.audio.resample2.HoverListener;

import app.codec.BaseTask;

import ai.patrol.EventAdapter;

import app4.SampleTable;
import app.curve16.ShortFloatMap;
import app.curve10.Segment;

import app.geom.CurveFlattener;
import app.input.spectrum.EventType;

import app.geometry2.PathSimplifier;

import app.curve18.CurveSampler;
import app7.Segments.RepaintListener;

import app.math.InterpolationSearch;

import app.render3.PressListener;

import app.curve19.Keys;

import app.render4.ChunkSerializer.Mode5;

public class PageHost extends BaseMenu<Segment, Segment, Tile, Tile> {
   private static String[] labels;
   public static final BaseTask<Short, Float> valueTable = new ShortFloatMap(Keys.VALUE_CODEC);
   public static final BaseTask<List<Coordinate>, List<Coordinate>> routeMap = new IndexedList(Mode5.ROUTE_CODEC);

   public PageHost() {
      super(Segment.class, Segment.class, Tile.class, Tile.class);
   }

   @Override
   public void registerControls() {
      // Each handler is bound with equal start and end values, so it covers a single id; only the
      // repaint listener goes through the secondary registration.
      this.addHandler(EventType.DEFAULT, 25, 25, new HoverListener(this));
      this.addHandler(EventType.DEFAULT, 70, 70, new DragListener(this));
      this.addHandler(EventType.DEFAULT, 57, 57, new PressListener(this));
      this.addHandler(EventType.DEFAULT, 3, 3, new PathSimplifier(this));
      this.addHandler(EventType.DEFAULT, 5, 5, new ButtonClickListener(this));
      this.addHandler(EventType.DEFAULT, 50, 50, new PageRenderer(this));
      this.addSecondaryHandler(EventType.DEFAULT, 22, 22, new RepaintListener(this));
   }

   // Shifts the index by the extra slots that lie before it.
   public int computeOffset(int index) {
      // The thresholds add up: index 300 passes the first three, giving 300 + 1 + 4 + 6 = 311.
      int offset = index;
      if (index >= 24) {
         offset++;
      }

      if (index >= 248) {
         offset += 4;
      }

      if (index >= 296) {
         offset += 6;
      }

      if (index >= 354) {
         offset += 4;
      }

      if (index >= 372) {
         offset += 4;
      }

      return offset;
   }

   @Override
   public void accept(Context14 context) {
      context.attach(new EventAdapter(context));
   }

   @Override
   public void drawCurve(CurveSampler sampler, CurveFlattener flattener) {
      // A zero tolerance hands the whole drawing to InterpolationSearch and skips the run loop.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      // Every run is compared with this first sample of the table, not with the sample at the
      // run's start.
      double first = SampleTable.points[0];
      Profiler.mark();

      while (true) {
         double next = 0.0;
         double value;
         int endIndex;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside ACTIVE, a run grows from start while the next sample stays below the first
            // one; next sits just below that first sample.
            next = first - InterpolationSearch.tolerance * 0.001;
            int end = start;
            // advance while the following sample stays below the first one
            while (end < count - 1 && SampleTable.points[end + 1] < first) {
               end++;
            }

            value = first;
            endIndex = end;
         } else {
            // In ACTIVE, a run is a fixed window of floor(tolerance) samples: tolerance 4.7 at
            // start 0 gives endIndex 3.
            endIndex = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            if (endIndex < count) {
               next = SampleTable.points[endIndex];
            }
         }

         int nextStart;
         // A window that runs past the end gives an ACTIVE walk a start beyond the last index,
         // which ends the loop below.
         if (endIndex >= count) {
            nextStart = InterpolationSearch.phase == Phase.ACTIVE ? endIndex + 1 : start;
         } else {
            // CURRENT keeps the run's own value, START takes next, and any other mode averages the
            // two.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode == Mode.START) {
                  value = next;
               } else {
                  value = 0.5 * (next + value);
               }
            }

            // In PENDING, a run whose start sample lies below the first sample is drawn as a
            // range, like in ACTIVE.
            boolean below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || below) {
               InterpolationSearch.wrap(sampler, value, start, endIndex);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }

            // a drawn range moves the start past its end, otherwise one sample on
            nextStart = InterpolationSearch.phase == Phase.ACTIVE || below ? endIndex + 1 : start + 1;
         }

         start = nextStart;
         // The loop ends once the start passes the last sample index.
         if (nextStart > count - 1) {
            return;
         }
      }
   }
}
