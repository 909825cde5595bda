/*
 * Collects positions into sixteen short lists keyed by section, where the section is the
 * position's Y shifted right by four, and stores each position as a packed short. A saved
 * ItemList2 can refill the lists on construction, snapshot packs them back, and drain replays
 * every entry into another handler and then clears it. The search method walks SampleTable.points
 * in windows and passes each window's chosen value to InterpolationSearch.wrap, with
 * InterpolationSearch's phase, mode and tolerance settings shaping each window.
 */
package app.sampling;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import it.unimi.dsi.fastutil.shorts.ShortList;

import java.util.Iterator;
import java.util.function.Function;
import java.util.function.Predicate;

import app.pathing.BlockPos;
import app.pathing.PackedVec3i;

import app.render.Callback4;

import app4.SampleTable;

import app.geom.CurveFlattener;
import curves.world.ListFactory;

import app6.ChunkAccess;

import app.curve18.CurveSampler;
import app7.Bounds2;

import app.math.InterpolationSearch;

import app.render3.Cancelable;

import app.curve20.Handler;

public class ShortBucketIndex<T> implements Handler<T> {
   /**
    * Every slot starts null, so drain must skip slots that have never received an entry.
    */
   private final ShortList[] buckets;
   private final Bounds2 bounds;
   public final Predicate<T> predicate;

   public ShortBucketIndex(Predicate<T> predicate, Bounds2 bounds, ItemList2 saved) {
      this.buckets = new ShortList[16];
      this.predicate = predicate;
      this.bounds = bounds;

      // Outer list i of the saved data goes into bucket i, so the saved lists must keep the same
      // section order that snapshot produced.
      for(int section = 0; section < saved.size(); ++section) {
         ItemList2 entries = saved.getList(section);

         for(int entry = 0; entry < entries.size(); ++entry) {
            ChunkAccess.getOrCreatePostProcessingList(this.buckets, section).add(entries.getShort(entry));
         }
      }

   }

   public ShortBucketIndex(Predicate<T> predicate, Bounds2 bounds) {
      this(predicate, bounds, new ItemList2());
   }

   @Override
   public void handle(PackedVec3i pos, T value, int order, Callback4 callback) {
      // For Y = 37, the section is 37 >> 4 = 2.
      int section = pos.getY() >> 4;
      ChunkAccess.getOrCreatePostProcessingList(this.buckets, section).add(Cancelable.pack(pos));
   }

   public ItemList2 snapshot() {
      return ListFactory.packLists(this.buckets);
   }

   public void drain(Handler<T> target, Function<BlockPos, T> factory) {
      for(int section = 0; section < this.buckets.length; ++section) {
         if (this.buckets[section] != null) {
            Iterator iterator = this.buckets[section].iterator();

            while(iterator.hasNext()) {
               short packed = (Short)iterator.next();
               // Only the short is stored, so the bucket index is passed back to unpack as the
               // section, along with bounds.
               PackedVec3i pos = Cancelable.unpack(packed, section, this.bounds);
               target.handle(pos, factory.apply(pos), 0);
            }

            // Each bucket is cleared after replay, so a second drain delivers nothing until new
            // positions arrive.
            this.buckets[section].clear();
         }
      }

   }

   @Override
   public boolean verify(PackedVec3i pos, T value) {
      return false;
   }

   @Override
   public boolean test(PackedVec3i pos, T value) {
      return false;
   }

   public void search(CurveSampler sampler, CurveFlattener flattener) {
      // A zero tolerance hands the whole search to wrap and skips the window loop.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      // The target stays fixed at the first sample for every pass of the loop.
      double target = SampleTable.points[0];
      Profiler.mark();

      while(true) {
         double lower = 0.0;
         int index;
         double value;
         int last;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // For tolerance 5, lower is target - 0.005.
            lower = target - InterpolationSearch.tolerance * 0.001;
            index = start;

            while(index < count - 1 && SampleTable.points[index + 1] < target) {
               ++index;
            }

            value = target;
            last = index;
         } else {
            // The window covers tolerance samples from start: for tolerance 4 and start 2, last is
            // 5, value is points[2] and lower is points[5].
            index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            last = index;
            if (index < count) {
               lower = SampleTable.points[index];
            }
         }

         // A window running past the last sample calls nothing, and the flag is set to 0.
         if (last >= count) {
            index = 0;
         } else {
            // CURRENT keeps value, START takes lower, and any other mode takes the midpoint, so
            // lower 1.0 and value 3.0 give 2.0.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  value = 0.5 * (lower + value);
               } else {
                  value = lower;
               }
            }

            // index now serves as a flag: 1 when the pending phase starts below the target
            if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target) {
               index = 1;
            } else {
               index = 0;
            }

            if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
               InterpolationSearch.wrap(sampler, value, start, last);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         int next;
         // Stepped windows always move past last; otherwise start moves past last when the flag is set, else one sample on.
         if (InterpolationSearch.phase != Phase.ACTIVE && index == 0) {
            next = start + 1;
         } else {
            next = last + 1;
         }

         start = next;
         // The loop ends once the next start passes the final sample index, count - 1.
         if (next > count - 1) {
            return;
         }
      }
   }
}
