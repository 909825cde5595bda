/*
 * Builds a trunk for a tree feature that is two blocks wide and two deep, with an optional
 * sideways bend near the top, and returns foliage placements at the top and at the ends of random
 * hanging branches. placeTrunk first calls tryPlace on the origin footprint, then places blocks
 * level by level, then adds branches around the final top. flattenCurve walks SampleTable points
 * in runs, driven by the shared InterpolationSearch tolerance, phase and mode, and hands each run
 * to a wrap call.
 */
package app.geom;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Lists;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Random;
import java.util.Set;

import app.search.BlockSetter;

import app.curve2.FeaturePlacement;

import app.curve5.ChunkContext;

import app.curve8.CurveSegments;

import app.audio.resample2.TreeFeature;

import app2.Direction;

import app.curve12.FeatureType;

import app4.SampleTable;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import model.Directions;

import app.codec2.TrunkPlacer;

import app.pathing.PackedVec3i;

public class SpreadFeature extends TrunkPlacer {
   public static final Codec<SpreadFeature> CODEC6 = RecordCodecBuilder.create((instance) -> {
      return fillTrunkCodec(instance).apply(instance, SpreadFeature::new);
   });

   /**
    * Passes the three integers to the base placer unchanged; the codec builds instances through
    * this constructor.
    */
   public SpreadFeature(int first, int second, int third) {
      super(first, second, third);
   }

   @Override
   public FeatureType<?> getType() {
      return FeatureType.SPREAD;
   }

   @Override
   public List<FeaturePlacement> placeTrunk(CurveSegments segments, Random random, int height, PackedVec3i origin, Set<PackedVec3i> placed, BlockSetter setter, ChunkContext context) {
      List<FeaturePlacement> list = Lists.newArrayList();
      PackedVec3i start = origin.copy();
      // Each cell of the 2x2 footprint at origin level goes through tryPlace before any trunk
      // block is placed.
      tryPlace(segments, start);
      tryPlace(segments, start.east());
      tryPlace(segments, start.south());
      tryPlace(segments, start.south().east());
      Direction direction = Directions.HORIZONTAL.pick(random);
      // bendStart is height minus 0 to 3, so with height 10 the shift can begin at offset 7 to 10,
      // and at 10 it never happens because the loop stops at 9. bendSteps is 0 to 2, and 0 gives a
      // straight trunk.
      int bendStart = height - random.nextInt(4);
      int bendSteps = 2 - random.nextInt(3);
      int x = origin.getX();
      int y = origin.getY();
      int z = origin.getZ();
      int trunkX = x;
      int trunkZ = z;
      // This is the level of the last loop pass (offset height-1), so branches and the top
      // placement hang from the highest trunk level.
      int topY = y + height - 1;

      for(int offset = 0; offset < height; ++offset) {
         // The shift is applied before the level is placed, so the level where the bend starts
         // already sits in the moved column.
         if (offset >= bendStart && bendSteps > 0) {
            trunkX += direction.getStepX();
            trunkZ += direction.getStepZ();
            --bendSteps;
         }

         int trunkY = y + offset;
         PackedVec3i trunkPos = new PackedVec3i(trunkX, trunkY, trunkZ);
         // Levels that fail the check get no blocks, but the loop still runs for them and the bend
         // keeps counting down.
         if (TreeFeature.isValidPlacement(segments, trunkPos)) {
            // Each level fills the 2x2 footprint: the position, the one east, the one south and the
            // one south and east.
            placeBlocks(segments, random, trunkPos, placed, setter, context);
            placeBlocks(segments, random, trunkPos.east(), placed, setter, context);
            placeBlocks(segments, random, trunkPos.south(), placed, setter, context);
            placeBlocks(segments, random, trunkPos.south().east(), placed, setter, context);
         }
      }

      // The top placement uses the shifted column and is flagged true, unlike the branch
      // placements.
      list.add(new FeaturePlacement(new PackedVec3i(trunkX, topY, trunkZ), 0, true));

      // dx and dz from -1 to 2 cover a 4x4 square around the trunk; the 12 outer cells each get a
      // branch with chance 1 in 3 (nextInt(3) returning 0).
      for(int dx = -1; dx <= 2; ++dx) {
         for(int dz = -1; dz <= 2; ++dz) {
            // only cells outside the 2x2 trunk footprint may get a branch
            if ((dx < 0 || dx > 1 || dz < 0 || dz > 1) && random.nextInt(3) <= 0) {
               // Length is 2 to 4, and blocks run downward from topY-1 to topY-length.
               int length = random.nextInt(3) + 2;

               for(int step = 0; step < length; ++step) {
                  placeBlocks(segments, random, new PackedVec3i(trunkX + dx, topY - step - 1, trunkZ + dz), placed, setter, context);
               }

               list.add(new FeaturePlacement(new PackedVec3i(trunkX + dx, topY, trunkZ + dz), 0, false));
            }
         }
      }

      return list;
   }

   @Override
   public void flattenCurve(CurveSampler sampler, CurveFlattener curve) {

            // A zero tolerance hands the whole job to the sampler-level wrap and skips the run
            // loop.
            if (InterpolationSearch.tolerance == 0.0D) {
                InterpolationSearch.wrap(this, sampler);
                return;
            }

            int index = 0;
            int count = CurveSampler.count();
            double origin = SampleTable.points[0];

            Profiler.mark();

            int next;
            do {
                double bound = 0.0D;
                int end;
                double value;
                if (InterpolationSearch.phase != Phase.ACTIVE) {
                    // Outside the active phase the run grows while the next point lies below
                    // origin, so with points 0, 1, 2 and origin 0 the run ends where it starts.
                    bound = origin - InterpolationSearch.tolerance * 1e-3D;
                    end = index;
                    while (end < count - 1 && SampleTable.points[end + 1] < origin) {
                        ++end;
                    }
                    value = origin;
                } else {
                    // In the active phase a run spans floor(tolerance) points, for example
                    // tolerance 3.7 at index 2 gives end 4; bound is read only when end is in
                    // range.
                    end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                    value = SampleTable.points[index];
                    if (end < count) {
                        bound = SampleTable.points[end];
                    }
                }

                // set when a pending search may advance past the sampled range
                boolean stepped = false;
                // A run whose end falls past the last point gets no wrap call.
                if (end < count) {
                    if (InterpolationSearch.mode != Mode.CURRENT) {
                        if (InterpolationSearch.mode != Mode.START) {
                            // CURRENT keeps value, START takes bound, and any other mode uses
                            // their midpoint.
                            value = 0.5D * (bound + value);
                        } else {
                            value = bound;
                        }
                    }
                    stepped = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < origin;
                    if (InterpolationSearch.phase == Phase.ACTIVE || stepped) {
                        InterpolationSearch.wrap(sampler, value, index, end);
                    } else {
                        InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                    }
                }

                // Runs that were wrapped as ranges skip past their end; otherwise the walk moves
                // on by one point.
                if (InterpolationSearch.phase == Phase.ACTIVE || stepped) {
                    next = end + 1;
                } else {
                    next = index + 1;
                }
                index = next;
            } while (next <= count - 1);
   }
}
