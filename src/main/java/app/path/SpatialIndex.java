/*
 * Keeps, for each of the 256 columns of a chunk, the first free height above the top block that a
 * kind's filter accepts. gatherMatches fills the indices of several kinds in one top-down scan per
 * column. insertIfFits keeps one index current as a single block changes, and sample and offsetOf
 * read it back. loadLongs and getLongs move the packed words in and out. sampleCurve is separate:
 * it drives InterpolationSearch over SampleTable.points in consecutive ranges.
 */
package app.path;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectList;
import it.unimi.dsi.fastutil.objects.ObjectListIterator;

import java.util.Set;
import java.util.function.Predicate;

import app.geometry.Blocks;

import app.curve10.MutableBlockPos;

import app.storage.PackedLongArray;

import app.curve15.Kind;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app6.ChunkAccess;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SpatialIndex {
   private static String[] strings;
   private static final Predicate<BlockState> LEAF = state -> !state.isEmpty();
   private static final Predicate<BlockState> ROOT = state -> state.getMaterial().isSolid();
   /**
    * 256 packed entries, one per column in flatIndex order, each a height where 0 means no
    * accepted block.
    */
   private final PackedLongArray buffer = new PackedLongArray(9, 256);
   private final Predicate<BlockState> filter;
   private final ChunkAccess owner;

   public SpatialIndex(ChunkAccess chunk, Kind kind) {
      this.filter = kind.createFilter();
      this.owner = chunk;
   }

   public static void gatherMatches(ChunkAccess chunk, Set<Kind> kinds) {
      int size = kinds.size();
      ObjectList list = new ObjectArrayList(size);
      ObjectListIterator iterator = list.iterator();
      int top = chunk.getHighestFilledSectionY() + 16;
      MutableBlockPos pos = new MutableBlockPos();

      for (int x = 0; x < 16; ++x) {
         for (int z = 0; z < 16; ++z) {
            // an index that found no block in the last column does not carry over into this one
            list.clear();
            // An index that finds no accepted block in a column is never written there, so that
            // column keeps the value the heightmap already held.
            for (Kind kind : kinds) {
               list.add(chunk.getHeightmap(kind));
            }

            // Scan the column downwards; each index takes the first block its filter accepts.
            for (int y = top - 1; y >= 0; --y) {
               pos.set(x, y, z);
               BlockState state = chunk.getBlockState(pos);
               if (!state.matches(Blocks.TARGET)) {
                  while (iterator.hasNext()) {
                     SpatialIndex index = (SpatialIndex)iterator.next();
                     if (index.filter.test(state)) {
                        // Stores y + 1, the first free height, so a block found at y 63 records
                        // 64.
                        index.writeAt(x, z, y + 1);
                        iterator.remove();
                     }
                  }

                  if (list.isEmpty()) {
                     break;
                  }

                  // rewind so the remaining indices see the next block
                  iterator.back(size);
               }
            }
         }
      }
   }

   /**
    * Updates the stored height after the block at x, y, z becomes state, and returns true only
    * when it wrote a value. An accepted block at or above the stored height raises it to y + 1. A
    * rejected block exactly at height - 1 forces a downward rescan through owner. Every other case
    * leaves the entry alone, including an accepted block at height - 1. Example: with height 64,
    * an accepted block at y 70 stores 71, and a rejected block at y 63 rescans from 62.
    */
   public boolean insertIfFits(int x, int y, int z, BlockState state) {
      int height = this.offsetOf(x, z);
      if (y > height - 2) {
         if (this.filter.test(state)) {
            if (y >= height) {
               this.writeAt(x, z, y + 1);
               return true;
            }
         } else if (height - 1 == y) {
            // the top block was removed: search downwards for the next accepted block
            MutableBlockPos pos = new MutableBlockPos();

            for (int below = y - 1; below >= 0; --below) {
               pos.set(x, below, z);
               if (this.filter.test(this.owner.getBlockState(pos))) {
                  this.writeAt(x, z, below + 1);
                  return true;
               }
            }

            // No accepted block remains below, so the column records 0.
            this.writeAt(x, z, 0);
            return true;
         }
      }

      return false;
   }

   /** The first free height of the column at x and z within the chunk; only the low four bits of each count. */
   public int sample(int x, int z) {
      return this.offsetOf(x & 15, z & 15);
   }

   /**
    * Unlike sample, this does no masking, so x and z must already lie in 0 to 15.
    */
   public int offsetOf(int x, int z) {
      return this.getAt(flatIndex(x, z));
   }

   private int getAt(int index) {
      return this.buffer.get(index);
   }

   private void writeAt(int x, int z, int value) {
      this.buffer.set(flatIndex(x, z), value);
   }

   /**
    * Copies data over the start of the array getData returns; if data is longer than that array,
    * arraycopy throws.
    */
   public void loadLongs(long[] data) {
      System.arraycopy(data, 0, this.buffer.getData(), 0, data.length);
   }

   public long[] getLongs() {
      return this.buffer.getData();
   }

   /**
    * Row-major with x fastest: x 3 and z 2 give 35.
    */
   private static int flatIndex(int x, int z) {
      return x + z * 16;
   }

   /**
    * LEAF accepts every non-empty state; ROOT accepts only states whose material is solid.
    */
   public static Predicate getLeafFilter() {
      return LEAF;
   }

   public static Predicate getRootFilter() {
      return ROOT;
   }

   /**
    * Walks SampleTable.points from start 0, choosing an end index and a value at each step and
    * passing them to InterpolationSearch.wrap, until start passes the last of count samples. A
    * zero tolerance instead hands this index and the sampler to wrap in a single call.
    */
   public void sampleCurve(CurveSampler sampler, CurveFlattener flattener) {
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      double first = SampleTable.points[0];
      Profiler.mark();

      while (true) {
         double lower = 0.0;
         int index;
         double value;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside ACTIVE, end moves forward while the next point is still below points[0], and
            // lower sits tolerance / 1000 under it.
            lower = first - InterpolationSearch.tolerance * 0.001;
            index = start;
            while (index < count - 1 && SampleTable.points[index + 1] < first) {
               ++index;
            }

            value = first;
         } else {
            // In ACTIVE the range spans floor(tolerance) samples. Tolerance 3.0 at start 0 gives
            // end 2, value points[0] and lower points[2]. An end at or past count leaves lower at
            // 0.0, and nothing is emitted that step.
            index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            if (index < count) {
               lower = SampleTable.points[index];
            }
         }

         int end = index;
         boolean advance = false;
         if (end < count) {
            // CURRENT keeps value, START takes lower, and any other mode takes the midpoint, so
            // lower 1.0 and value 3.0 give 2.0.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  value = 0.5 * (lower + value);
               } else {
                  value = lower;
               }
            }

            advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
               InterpolationSearch.wrap(sampler, value, start, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         // The start moves past a range that was emitted, otherwise one sample on.
         if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
            start = end + 1;
         } else {
            ++start;
         }

         // With ACTIVE, tolerance 3.0 and a count of 7, the loop visits starts 0, 3 and 6, then
         // returns.
         if (start > count - 1) {
            return;
         }
      }
   }
}
