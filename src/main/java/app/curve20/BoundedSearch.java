package app.curve20;

import lib.base.core.Profiler;
import lib.base.core.state.Phase;
import lib.base.core.state.Mode;
import lib.base.core.math.MathUtil;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve10.CollisionContext;
import context.marker.BoundaryBlock;

import app2.Direction;

import app.curve14.VoxelShape;

import app4.SampleTable;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;
import app.curve17.BlockView;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * A block whose placement is checked against the boundary block behind it.
 */
public abstract class BoundedSearch extends Block {
   public final Direction source;
   public final boolean reversed;
   public final VoxelShape target;

   /**
    * Creates a new instance.
    *
    * @param skill    passed on to the superclass
    * @param source   the facing of the boundary blocks
    * @param target   the shape returned by {@link #getTarget}
    * @param reversed whether the direction of traversal is reversed
    */
   public BoundedSearch(final TextStyle skill, final Direction source, final VoxelShape target, final boolean reversed) {
      super(skill);
      this.source = source;
      this.target = target;
      this.reversed = reversed;
   }

   @Override
   public boolean accepts(final BlockState entry, final BlockView view, final PackedVec3i pos) {
      // The boundary block is the neighbour on the side opposite the source facing.
      final PackedVec3i opposite = pos.offsetLong(this.source.opposite());
      final BlockState adjacentEntry = view.toEntry(opposite);
      final Block adjacent = adjacentEntry.getBlock();
      // must be a boundary block
      return this.isBoundary(adjacent)
             // start and end blocks are always accepted, anything else has to face the right way
             && (adjacent == this.getStart() || adjacent == this.getEnd()
                 || adjacentEntry.checkDirection(view, opposite, this.source));
   }

   /**
    * Checks whether a given block may act as a boundary; every block does unless overridden.
    *
    * @param entry the block to check
    * @return whether the given block is a valid boundary
    */
   public boolean isBoundary(final Block entry) {
      return true;
   }

   @Override
   public VoxelShape getTarget(final BlockState entry, final SpatialIndex margin, final PackedVec3i pos, final CollisionContext context) {
      return this.target;
   }

   public abstract BoundaryBlock getStart();

   public abstract Block getEnd();

   @Override
   public void traverse(final CurveSampler sampler, final CurveFlattener flattener) {
      // A zero tolerance hands the whole sampler to InterpolationSearch in one call and skips the
      // per-range loop.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }
      final int count = sampler.count();
      // SampleTable.points must hold at least one entry, since it is read even when the sampler is
      // empty.
      final double first = SampleTable.points[0];
      Profiler.mark();

      int index = 0;
      do {
         double next = 0.0;
         int end;
         double value;
         int last;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // With a tolerance of 500 this lies 0.5 below the first point.
            next = first - InterpolationSearch.tolerance * 0.001;
            // skip the following points that lie below the first one
            end = index;
            while (end < count - 1 && SampleTable.points[end + 1] < first) {
               end++;
            }
            value = first;
            last = end;
         } else {
            // Each active range covers stepCount(tolerance) points starting at index; with a step
            // count of 4 and index 0, end is 3, so points 0 to 3 are used and the next range
            // starts at 4.
            end = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
            value = SampleTable.points[index];
            last = end;
            // next stays 0.0 when the range ends at or past count; last is then out of range and
            // no sample is taken.
            if (end < count) {
               next = SampleTable.points[end];
            }
         }

         boolean advance = false;
         // A range that runs past the last sample is not sampled at all.
         if (last < count) {
            // pick the sample value according to the search mode
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  // Midpoint of the range's end values, e.g. 2.0 and 4.0 give 3.0.
                  value = 0.5 * (next + value);
               } else {
                  value = next;
               }
            }
            advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
               InterpolationSearch.wrap(sampler, value, index, last);
            } else {
               InterpolationSearch.wrap(sampler.current(), value, 0.0);
            }
         }

         if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
            // The next range starts right after the last point used.
            index = last + 1;
         } else {
            index++;
         }
      } while (index <= count - 1);
   }
}
