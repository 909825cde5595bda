package app.curve;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.function.Function;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import app.curve3.Codec2;

import app.sampling.EmptyElement;

import app3.Callback;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.DataStream;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.Allocator;

/**
 * Fixed-capacity array of 1 << shift slots that keeps elements in insertion order; size counts the
 * filled prefix, and every read here stops at size.
 */
public class ObjectStore<T> implements ObjectCollection<T> {
   private final Codec2<T> codec;
   private final T[] values;
   private final Allocator<T> allocator;
   private final Function<Callback, T> converter;
   /**
    * Power-of-two exponent of the capacity; addUnique passes shift + 1 to the allocator when this
    * store has no free slot.
    */
   private final int shift;
   private int size;

   @Override
   public int addUnique(final T value) {
      // Matches by identity (==), not equals, so two equal but distinct objects get separate
      // slots; the scan is linear in size.
      for (int index = 0; index < this.size; index++) {
         if (this.values[index] == value) {
            return index;
         }
      }

      // Example: with shift 2 (capacity 4) and size 3, the value goes into slot 3 and size becomes
      // 4, so the next new value takes the allocator path.
      int index = this.size;
      if (index < this.values.length) {
         this.values[index] = value;
         this.size += 1;
         return index;
      }

      // this store is full: hand the value to a store of the next larger size
      return this.allocator.store(this.shift + 1, value);
   }

   @Override
   public boolean anyMatch(final Predicate<T> predicate) {
      for (int index = 0; index < this.size; index++) {
         if (predicate.test(this.values[index])) {
            return true;
         }
      }

      return false;
   }

   @Override
   @Nullable
   public T get(final int index) {
      // Negative or too-large indices give null rather than throwing.
      if (index < 0 || index >= this.size) {
         return null;
      }

      return this.values[index];
   }

   @Override
   public void readFrom(final DataStream stream) {
      // Expects a count followed by that many encoded ints, the layout writeTo produces; the count
      // is checked against capacity before size changes, so a rejected count leaves the store as
      // it was.
      int count = stream.readInt();
      if (count < 0 || count > this.values.length) {
         throw new IllegalArgumentException("Element count " + count + " outside 0.." + this.values.length);
      }

      this.size = count;

      for (int index = 0; index < this.size; index++) {
         this.values[index] = this.codec.decode(stream.readInt());
      }
   }

   @Override
   public void setFromList(final EmptyElement list) {
      // Slots are overwritten from zero and size is set only afterwards; old entries past the new
      // size remain in the array but can no longer be read.
      for (int index = 0; index < list.size(); index++) {
         this.values[index] = this.converter.apply(list.get(index));
      }

      this.size = list.size();
   }

   @Override
   public void writeTo(final DataStream stream) {
      // Writes the count, then each element's encoded int in index order, which matches what
      // readFrom reads back.
      stream.writeInt(this.size);

      for (int index = 0; index < this.size; index++) {
         stream.writeInt(this.codec.encode(this.values[index]));
      }
   }

   // length of the count prefix plus every encoded element
   @Override
   public int hashSum() {
      int total = DataStream.varIntLength(this.size());

      for (int index = 0; index < this.size(); index++) {
         total += DataStream.varIntLength(this.codec.encode(this.values[index]));
      }

      return total;
   }

   public int size() {
      return this.size;
   }

   public ObjectStore(final Codec2<T> codec, final int shift, final Allocator<T> allocator, final Function<Callback, T> converter) {
      this.codec = codec;
      // Generic arrays cannot be created directly, so an Object array is cast; shift 3, for
      // example, gives 8 slots.
      this.values = (T[])(new Object[1 << shift]);
      this.shift = shift;
      this.allocator = allocator;
      this.converter = converter;
   }

   public void splitInterval(final CurveSampler sampler, final CurveFlattener flattener) {
      // A zero tolerance skips the interval walk and passes the whole store to a single wrap call.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      double first = SampleTable.points[0];
      Profiler.mark();

      // Each pass picks an interval from start to last and a value, dispatches them, then moves
      // start forward until it passes the last sample index.
      while (true) {
         double next = 0.0;
         int end;
         double value;
         int last;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside the active phase, end grows from start while the following point is still
            // below first.
            next = first - InterpolationSearch.tolerance * 0.001;
            end = start;
            while (end < count - 1 && SampleTable.points[end + 1] < first) {
               end++;
            }

            value = first;
            last = end;
         } else {
            // In the active phase the interval spans floor(tolerance) points: with tolerance 3.7
            // and start 5, end is 7, and next is the point at index 7 when it exists.
            end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            last = end;
            if (end < count) {
               next = SampleTable.points[end];
            }
         }

         boolean advance = false;
         if (last < count) {
            // Mode CURRENT keeps value unchanged, START replaces it with next, and any other mode
            // takes the midpoint, e.g. value 2.0 and next 4.0 give 3.0.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  value = 0.5 * (next + value);
               } else {
                  value = next;
               }
            }

            // advance holds only in the pending phase while the start point lies below first.
            advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
               InterpolationSearch.wrap(sampler, value, start, last);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         // the phase is read again here, as the calls above may have changed it
         if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
            // Jumping past last skips the points the interval already covered; otherwise the walk
            // steps one point at a time.
            start = last + 1;
         } else {
            start++;
         }

         if (start > count - 1) {
            return;
         }
      }
   }
}
