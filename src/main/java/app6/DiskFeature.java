/*
 * Builds a small five-by-five structure in the world and also supplies a curve-sampling routine.
 * place forwards to placeOres, which finds the first non-empty block below the origin and checks
 * it and the ground beneath before writing floor, centre cross, rim, roof and pillars relative to
 * it. fillDisk walks the shared SampleTable points in passes. It reads InterpolationSearch's
 * tolerance, phase and mode to choose each value and range it hands to InterpolationSearch.wrap.
 */
package app6;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.mojang.serialization.Codec;

import java.util.Random;

import app.pathing.PackedVec3i;

import app.curve2.Feature;

import app.curve7.World2;

import app.geometry.Blocks;

import app2.WorldGenLevel;
import app2.Direction;

import ai.patrol.ChunkGenerator;

import app4.SampleTable;
import app.codec2.FeatureConfig;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import model.Directions;

import predicate.BlockPredicate;

import setup.config.EmptyFeatureConfig;

public class DiskFeature extends Feature<FeatureConfig> {

   private static final BlockPredicate replaceableFilter = BlockPredicate.matching(Blocks.REPLACEABLE);
   /**
    * The three states are fixed at construction from the Blocks defaults and reused by every
    * placement.
    */
   private final BlockState targetState;
   private final BlockState surfaceState;
   private final BlockState fillState;

   public DiskFeature(Codec codec) {
      super(codec);
      this.targetState = Blocks.TARGET.defaultBlockState();
      this.surfaceState = Blocks.SURFACE.defaultBlockState();
      this.fillState = Blocks.FILL.defaultBlockState();
   }

   public boolean placeOres(WorldGenLevel level, World2 structures, ChunkGenerator generator, Random random, PackedVec3i origin, EmptyFeatureConfig config) {
      // The scan starts one block above the origin and stops on the first filled block below it,
      // or at y = 2 if none is found.
      PackedVec3i pos = origin.above();

      // Move down through empty space while staying above y = 2
      while (level.isEmptyBlock(pos) && pos.getY() > 2) {
         pos = pos.below();
      }

      // Placement stops before any block is written if the landing block fails the filter.
      if (!replaceableFilter.test(level.getBlockState(pos))) {
         return false;
      }

      // Refuse to build over a gap two blocks deep
      for (int x = -2; x <= 2; x++) {
         for (int z = -2; z <= 2; z++) {
            // A column is rejected only when both blocks under it are empty; a single empty block
            // is covered by the floor layer at y - 1.
            if (level.isEmptyBlock(pos.offset(x, -1, z)) && level.isEmptyBlock(pos.offset(x, -2, z))) {
               return false;
            }
         }
      }

      // Two solid layers under the footprint
      for (int y = -1; y <= 0; y++) {
         for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
               level.setBlock(pos.offset(x, y, z), this.surfaceState, 2);
            }
         }
      }

      // The centre and its four horizontal neighbours overwrite the top floor layer just set,
      // forming a plus of fill at the landing height.
      level.setBlock(pos, this.fillState, 2);
      for (Direction direction : Directions.HORIZONTAL) {
         level.setBlock(pos.relative(direction), this.fillState, 2);
      }

      // Rim along the outer edge
      for (int x = -2; x <= 2; x++) {
         for (int z = -2; z <= 2; z++) {
            if (x == -2 || x == 2 || z == -2 || z == 2) {
               level.setBlock(pos.offset(x, 1, z), this.surfaceState, 2);
            }
         }
      }

      // These four edge midpoints replace rim blocks from the loop above, so they must be written
      // after it.
      level.setBlock(pos.offset(2, 1, 0), this.targetState, 2);
      level.setBlock(pos.offset(-2, 1, 0), this.targetState, 2);
      level.setBlock(pos.offset(0, 1, 2), this.targetState, 2);
      level.setBlock(pos.offset(0, 1, -2), this.targetState, 2);

      // Roof with a solid center
      for (int x = -1; x <= 1; x++) {
         for (int z = -1; z <= 1; z++) {
            if (x == 0 && z == 0) {
               level.setBlock(pos.offset(x, 4, z), this.surfaceState, 2);
            } else {
               level.setBlock(pos.offset(x, 4, z), this.targetState, 2);
            }
         }
      }

      // Corner pillars
      for (int y = 1; y <= 3; y++) {
         level.setBlock(pos.offset(-1, y, -1), this.surfaceState, 2);
         level.setBlock(pos.offset(-1, y, 1), this.surfaceState, 2);
         level.setBlock(pos.offset(1, y, -1), this.surfaceState, 2);
         level.setBlock(pos.offset(1, y, 1), this.surfaceState, 2);
      }

      return true;
   }

   @Override
   public boolean place(WorldGenLevel level, World2 structures, ChunkGenerator generator, Random random, PackedVec3i origin, FeatureConfig config) {
      // The config must be an EmptyFeatureConfig, or the cast throws; placeOres never reads it.
      return this.placeOres(level, structures, generator, random, origin, (EmptyFeatureConfig) config);
   }

   @Override
   public void fillDisk(CurveSampler sampler, CurveFlattener flattener) {
      // A zero tolerance hands the whole sampler to the single-call wrap and skips the pass loop.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = sampler.count();
      // points[0] is read even when count is zero and is the threshold that inactive passes
      // compare against.
      double first = SampleTable.points[0];
      Profiler.mark();

      while (true) {
         double next = 0.0;
         int index;
         double value;
         int end;

         if (InterpolationSearch.phase != Phase.ACTIVE) {
            next = first - InterpolationSearch.tolerance * 0.001;
            index = start;
            // Outside the active phase the range grows from start while the following point is
            // below first, stopping at count - 1, so end is never less than start.
            while (index < count - 1 && SampleTable.points[index + 1] < first) {
               index++;
            }
            value = first;
            end = index;
         } else {
            // With toInt giving 3 and start 4, index is 6, and next is points[6] only when 6 <
            // count.
            index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            end = index;
            if (index < count) {
               next = SampleTable.points[index];
            }
         }

         boolean advance;
         // Only the active branch can reach this; no wrap is made and start becomes end + 1, which
         // ends the loop.
         if (end >= count) {
            advance = false;
         } else {
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  // Any other mode takes the midpoint, e.g. next 2.0 and value 4.0 give 3.0.
                  value = 0.5 * (next + value);
               } else {
                  value = next;
               }
            }

            // A pending phase with a start point below first wraps the range and then skips past
            // end like an active pass.
            advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
               InterpolationSearch.wrap(sampler, value, start, end);
            } else {
               InterpolationSearch.wrap(sampler.current(), value, 0.0);
            }
         }

         // Without an active phase or a range to step over, the next pass starts one sample on
         start = InterpolationSearch.phase == Phase.ACTIVE || advance ? end + 1 : start + 1;
         if (start > count - 1) {
            return;
         }
      }
   }
}
