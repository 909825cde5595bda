/*
 * Decodes a byte buffer into a list of Slot4 entries and encodes such a list back, using a Keys
 * instance from newCodec for each call; the base decode and encode route to these list methods.
 * flatten walks SampleTable.points from index 0 below CurveSampler.count(). On each pass it picks
 * a start parameter and end index from the static tolerance, phase and mode in
 * InterpolationSearch, then passes a segment or a single sample to InterpolationSearch.wrap.
 */
package app.search2;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import app.curve9.MessageCodec;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

import app.pathing.Slot4;

public abstract class ByteMessageCodec extends MessageCodec {

   public abstract Keys<Slot4> newCodec();

   public List<Slot4> decodeAll(ByteBuf buffer) throws Exception {
      Keys<Slot4> next = newCodec();
      List<Slot4> list = new ArrayList<>();
      Slot4 slotB;
      // Reads until decode returns null; that null only ends the loop and is never added.
      do {
         slotB = (Slot4) next.decode(
            buffer);
         if (slotB != null)
            list.add(
               slotB);
      } while (slotB != null);
      return list;
   }

   public void encodeAll(ByteBuf buffer, List<Slot4> input) throws Exception {
      Keys<Slot4> next = newCodec();
      for (Slot4 item : input) {
         next.encode(
            buffer,
            item);
      }
      // finish runs once after the last item on the same Keys instance, even for an empty input.
      finish(
         next,
         buffer);
   }

   public abstract void finish(Keys<Slot4> c, ByteBuf out) throws Exception;

   @Override
   public Object decode(ByteBuf buffer) throws Exception {
      return decodeAll(
         buffer);
   }

   @Override
   public void encode(ByteBuf buffer, Object obj) throws Exception {
      // obj must be a List, or this cast throws ClassCastException.
      encodeAll(
         buffer,
         (List) obj);
   }

   @Override
   public void flatten(final CurveSampler input, final CurveFlattener output) {
      // A zero tolerance skips the sampling loop and hands the whole input to wrap in one call.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(
            this,
            input);
         return;
      }
      int tableIndex = 0;
      final int maxTableIndex = CurveSampler.count();
      final double parameter = SampleTable.points[0];

      Profiler.mark();
      while (true) {
         double endParameter = 0.0;
         double startParameter;
         int endIndex;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside ACTIVE, endParameter sits tolerance/1000 below the first sample: tolerance 2
            // and points[0] = 1.0 give 0.998.
            endParameter = parameter - InterpolationSearch.tolerance * 0.001;
            endIndex = tableIndex;
            // skip the samples that still lie below the first one
            while (endIndex < maxTableIndex - 1
                  && SampleTable.points[endIndex + 1] < parameter) {
               endIndex++;
            }
            startParameter = parameter;
         } else {
            // In ACTIVE, a segment covers toInt(tolerance) samples, so tolerance 4 from index 0
            // gives endIndex 3.
            endIndex = MathUtil.toInt(
               InterpolationSearch.tolerance) + tableIndex - 1;
            startParameter = SampleTable.points[tableIndex];
            // Past the table end, endParameter stays 0.0, and the check below skips wrap.
            if (endIndex < maxTableIndex) {
               endParameter = SampleTable.points[endIndex];
            }
         }

         boolean advance = false;
         if (endIndex < maxTableIndex) {
            if (InterpolationSearch.mode != Mode.CURRENT) {
               // CURRENT keeps the start parameter, START takes the end one, and any other mode
               // takes their midpoint.
               if (InterpolationSearch.mode == Mode.START) {
                  startParameter = endParameter;
               } else {
                  startParameter = 0.5 * (endParameter + startParameter);
               }
            }
            // advance holds only in PENDING while the current sample is still below the first one.
            advance = InterpolationSearch.phase == Phase.PENDING
                  && SampleTable.points[tableIndex] < parameter;
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
               InterpolationSearch.wrap(
                  input,
                  startParameter,
                  tableIndex,
                  endIndex);
            } else {
               InterpolationSearch.wrap(
                  CurveSampler.current(),
                  startParameter,
                  0.0);
            }
         }

         // an active or advancing pass moves on to the next segment, any other pass one sample on
         if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
            tableIndex = endIndex + 1;
         } else {
            tableIndex++;
         }
         // An endIndex beyond the table moves tableIndex past the last sample, which ends the
         // loop.
         if (tableIndex > maxTableIndex - 1) {
            return;
         }
      }
   }
}
