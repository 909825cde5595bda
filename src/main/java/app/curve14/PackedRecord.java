/*
 * Holds an index, a resource location and a flag, copies them through a DataStream in a fixed
 * byte, location, boolean order, and passes itself to a visitor. simplifyPath walks the shared
 * SampleTable.points array in windows and sends each window to InterpolationSearch.wrap. Each
 * window's end and value come from the static tolerance, phase and mode of InterpolationSearch, so
 * those must be set before the call.
 */
package app.curve14;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.io.IOException;

import app.curve5.Grid;

import app.curve7.Visitor;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.ResourceLocation;

import app6.Visitable;
import app.geometry2.Handler;

import app.curve18.DataStream;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PackedRecord implements Handler {
   private static String[] tags;
   private int index;
   private ResourceLocation label;
   private boolean flagged;

   public PackedRecord() {
   }

   /**
    * The label is the grid's style, so grid must be non-null.
    */
   public PackedRecord(int index, Grid<?> grid, boolean flagged) {
      this.index = index;
      this.label = grid.getStyle();
      this.flagged = flagged;
   }

   @Override
   public void write(DataStream stream) throws IOException {
      // Index travels as one byte, mirroring writeByte in flush.
      this.index = stream.readByte();
      // Fields are read in the order flush writes them, and both sides must change together.
      this.label = stream.readResourceLocation();
      this.flagged = stream.readBoolean();
   }

   @Override
   public void flush(DataStream stream) throws IOException {
      stream.writeByte(this.index);
      stream.writeResourceLocation(this.label);
      stream.writeBoolean(this.flagged);
   }

   public void acceptVisitor(Visitor visitor) {
      visitor.visit(this);
   }

   public int getIndex() {
      return this.index;
   }

   public ResourceLocation getLabel() {
      return this.label;
   }

   public boolean isFlagged() {
      return this.flagged;
   }

   @Override
   public void accept(Visitable visitable) {
      // The cast throws ClassCastException when the visitable is not a Visitor.
      this.acceptVisitor((Visitor) visitable);
   }

   public void simplifyPath(CurveSampler sampler, CurveFlattener flattener) {
      // With zero tolerance, the whole sampler is wrapped at once and no windows are built.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      // Origin stays fixed at the first sample, and SampleTable.points is read at indexes up to
      // count - 1.
      double origin = SampleTable.points[0];
      Profiler.mark();

      while (true) {
         double target = 0.0;
         double value;
         int last;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            target = origin - InterpolationSearch.tolerance * 0.001;
            int end = start;
            // The window grows over following samples below origin, e.g. with points 5,3,4,7 and
            // start 0 it ends at 2.
            while (end < count - 1 && SampleTable.points[end + 1] < origin) {
               end++;
            }
            value = origin;
            last = end;
         } else {
            // The window spans floor(tolerance) samples, e.g. tolerance 3.7 and start 2 give last
            // 4.
            last = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            if (last < count) {
               target = SampleTable.points[last];
            }
         }

         boolean advanced;
         // An overrunning window wraps nothing, but start still moves on.
         if (last >= count) {
            advanced = false;
         } else {
            // START keeps the start value, END takes the target, any other mode uses the midpoint
            if (InterpolationSearch.mode != Mode.CURRENT) {
               // CURRENT keeps value, START takes target, and others average, e.g. value 2 and
               // target 6 give 4.
               if (InterpolationSearch.mode != Mode.START) {
                  value = 0.5 * (target + value);
               } else {
                  value = target;
               }
            }

            // Holds only in PENDING when the window's first sample lies below origin.
            advanced = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < origin;
            if (InterpolationSearch.phase == Phase.ACTIVE || advanced) {
               InterpolationSearch.wrap(sampler, value, start, last);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         // Without a step forward the start index moves one sample on
         int next = InterpolationSearch.phase == Phase.ACTIVE || advanced ? last + 1 : start + 1;
         start = next;
         // The walk stops once start passes the last sample index.
         if (next > count - 1) {
            return;
         }
      }
   }
}
