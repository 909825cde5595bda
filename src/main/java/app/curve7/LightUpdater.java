/*
 * Tracks per-position levels inherited from LightLevelCache and turns level changes into ticket
 * work on the world. onLevelChanged only queues positions. reset later compares each queued level
 * with the last level sent, dispatches the new level and, through propagate, adds or removes a
 * ticket when the position crosses the threshold. updateAll re-checks every cached level against a
 * new threshold before storing it. propagateShape separately steps through SampleTable points and
 * feeds values to InterpolationSearch.
 */
package app.curve7;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import it.unimi.dsi.fastutil.longs.Long2ByteMap;
import it.unimi.dsi.fastutil.longs.Long2IntMap;
import it.unimi.dsi.fastutil.longs.Long2IntMaps;
import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongIterator;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.Iterator;

import app.TicketManager;

import app.curve9.Counted;

import app.geometry.LightType;

import app.search2.LightLevelCache;

import app.path.Tasks;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.curve18.CurveSampler;
import app7.Bounds2;

import app.math.InterpolationSearch;

public class LightUpdater extends LightLevelCache {
   /**
    * Absent keys read as maxLevel + 2, and the callback in reset removes entries at or above that
    * value, so only lower levels are stored.
    */
   private final Long2IntMap sentLevels;
   /**
    * Being a set, several changes to one position before a reset are handled once.
    */
   private final LongSet pending;
   public final TicketManager world;
   /**
    * Starts at 0, so exceedsThreshold accepts only levels at or below -2 until updateAll sets
    * another threshold.
    */
   private int threshold;

   public LightUpdater(final TicketManager world, final int maxLevel) {
      super(world, maxLevel);
      this.world = world;
      this.sentLevels = Long2IntMaps.synchronize(new Long2IntOpenHashMap());
      this.pending = new LongOpenHashSet();
      this.threshold = 0;
      this.sentLevels.defaultReturnValue(maxLevel + 2);
   }

   @Override
   public void onLevelChanged(long pos, int oldLevel, int newLevel) {
      this.pending.add(pos);
   }

   public void updateAll(int newThreshold) {
      Iterator iterator = this.levels.long2ByteEntrySet().iterator();

      while (iterator.hasNext()) {
         Long2ByteMap.Entry entry = (Long2ByteMap.Entry) iterator.next();
         byte level = entry.getByteValue();
         long pos = entry.getLongKey();
         // Uses the old threshold, which is why threshold is assigned only after the loop.
         boolean wasInRange = this.exceedsThreshold(level);
         this.propagate(pos, level, wasInRange, level <= newThreshold - 2);
      }

      this.threshold = newThreshold;
   }

   private void propagate(long pos, int level, boolean wasInRange, boolean inRange) {
      // Nothing is posted unless the position crosses the threshold in either direction.
      if (wasInRange != inRange) {
         Counted ticket = new Counted<>(LightType.BLOCK, TicketManager.getTicketLevel(), new Bounds2(pos));
         if (!inRange) {
            TicketManager.getMessageMailbox(this.world).post(Tasks.lightTask(() -> {
               TicketManager.getMainThreadExecutor(this.world).execute(() -> {
                  TicketManager.removeTicket(this.world, pos, ticket);
               });
            }, pos, true));
         } else {
            TicketManager.getRunnableMailbox(this.world).post(Tasks.lightTaskWithFallback(() -> {
               TicketManager.getMainThreadExecutor(this.world).execute(() -> {
                  // The level is read again on the main thread because it may have changed since
                  // posting; if it is out of range by then, an empty light task is posted instead
                  // of adding the ticket.
                  if (!this.exceedsThreshold(this.getLevel(pos))) {
                     TicketManager.getMessageMailbox(this.world).post(Tasks.lightTask(() -> {
                     }, pos, false));
                  } else {
                     TicketManager.addTicket(this.world, pos, ticket);
                     TicketManager.getTicketedChunks(this.world).add(pos);
                  }
               });
            }, pos, () -> level));
         }
      }
   }

   @Override
   public void reset() {
      super.reset();
      if (!this.pending.isEmpty()) {
         LongIterator iterator = this.pending.iterator();

         while (iterator.hasNext()) {
            long pos = iterator.nextLong();
            // A position never sent yields maxLevel + 2, so any lower current level counts as a
            // change.
            int previous = this.sentLevels.get(pos);
            int level = this.getLevel(pos);
            if (previous != level) {
               // The callback stores the dispatched level only while it is below the default,
               // keeping absent keys meaning maxLevel + 2.
               TicketManager.getChunkTaskDispatcher(this.world).dispatch(new Bounds2(pos), () -> this.sentLevels.get(pos), level, (updated) -> {
                  if (updated < this.sentLevels.defaultReturnValue()) {
                     this.sentLevels.put(pos, updated);
                  } else {
                     this.sentLevels.remove(pos);
                  }
               });
               // The crossing test compares the previously sent level with the current one under
               // the current threshold.
               this.propagate(pos, level, this.exceedsThreshold(previous), this.exceedsThreshold(level));
            }
         }

         this.pending.clear();
      }
   }

   private boolean exceedsThreshold(int level) {
      // With threshold 33, levels up to 31 count as in range.
      return level <= this.threshold - 2;
   }

   @Override
   public void propagateShape(CurveSampler sampler, CurveFlattener flattener) {
      // A zero tolerance hands the whole job to InterpolationSearch without walking the table.
      if (InterpolationSearch.tolerance == 0.0D) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int index = 0;
      int count = CurveSampler.count();
      double start = SampleTable.points[0];
      Profiler.mark();

      // Walks the sample table, handing each resolved value to InterpolationSearch.
      while (true) {
         double previous = 0.0D;
         int found;
         double value;
         int end;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Here previous sits a thousandth of the tolerance below start, and found advances to
            // the last point below start, capped at count - 1, so end stays below count in this
            // branch.
            previous = start - InterpolationSearch.tolerance * 0.001D;
            found = index;
            while (found < count - 1 && SampleTable.points[found + 1] < start) {
               found++;
            }
            value = start;
            end = found;
         } else {
            // Takes a window of floor(tolerance) points from index: tolerance 3.7 and index 5 give
            // found 7, so indices 5 to 7 are covered and next becomes 8.
            found = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
            value = SampleTable.points[index];
            end = found;
            if (found < count) {
               previous = SampleTable.points[found];
            }
         }

         int next;
         // Only the ACTIVE branch can reach this, and it then skips past the window without
         // calling wrap.
         if (end >= count) {
            next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : index;
         } else {
            // CURRENT keeps value, START uses previous, and other modes use the midpoint: previous
            // 2.0 and value 4.0 give 3.0.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  value = 0.5D * (previous + value);
               } else {
                  value = previous;
               }
            }

            // PENDING takes the window call only while the point at index is still below start.
            boolean pendingBefore = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < start;
            if (InterpolationSearch.phase == Phase.ACTIVE || pendingBefore) {
               InterpolationSearch.wrap(sampler, value, index, end);
               next = end + 1;
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
               next = index + 1;
            }
         }

         index = next;
         // The loop ends once index passes the last sample.
         if (index > count - 1) {
            return;
         }
      }
   }
}
