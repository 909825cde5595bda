/*
 * A block with an age from 0 to 7 whose outline grows with its age and which survives only above a
 * KIND_A block. On random ticks it ages one step at a time once the light level is high enough. At
 * full age it instead tries to place its material on a horizontal neighbour and turn itself into
 * the material's block facing that way. populateRandom jumps the age ahead. neighborChanged walks
 * SampleTable.points using the static settings in InterpolationSearch.
 */
package app.math;

import model.Directions;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Random;

import javax.annotation.Nullable;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve5.ShapeMap;
import app.curve5.Color2;

import app.curve7.Level5;
import app.curve20.World;

import app.curve8.CachePolicy;

import app.geometry.Blocks;

import app.curve10.CollisionContext;

import app.curve11.AbstractBlock;

import app2.Property;
import app2.Direction;

import app.curve12.DefaultValues;

import app.curve13.ShapeNodeEvaluator;

import app.curve14.VoxelShape;

import app.search2.Context2;

import app.math.FluidState;

import app4.SampleTable;
import app4.MathHelper;
import app.render2.SpatialIndex;

import app.math.Material;
import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;
import aac.spectrum.Base;

import app.curve18.CurveSampler;

import app8.SegmentLayout;

public class CropBlock extends AbstractBlock implements CachePolicy {
   public static final Color2 AGE = app.geometry.Blocks.AGE_PROPERTY;
   /**
    * One outline per age, so getShape can index this array directly and the age must stay within
    * 0..7. Each is the same 2-by-2 column at x and z 7 to 9, and its height rises by 2 per age
    * from 2 to 16, so age 3 gives height 8.
    */
   public static final VoxelShape[] SHAPES = new VoxelShape[]{Block.box((double)7.0F, (double)0.0F, (double)7.0F, (double)9.0F, (double)2.0F, (double)9.0F), Block.box((double)7.0F, (double)0.0F, (double)7.0F, (double)9.0F, (double)4.0F, (double)9.0F), Block.box((double)7.0F, (double)0.0F, (double)7.0F, (double)9.0F, (double)6.0F, (double)9.0F), Block.box((double)7.0F, (double)0.0F, (double)7.0F, (double)9.0F, (double)8.0F, (double)9.0F), Block.box((double)7.0F, (double)0.0F, (double)7.0F, (double)9.0F, (double)10.0F, (double)9.0F), Block.box((double)7.0F, (double)0.0F, (double)7.0F, (double)9.0F, (double)12.0F, (double)9.0F), Block.box((double)7.0F, (double)0.0F, (double)7.0F, (double)9.0F, (double)14.0F, (double)9.0F), Block.box((double)7.0F, (double)0.0F, (double)7.0F, (double)9.0F, (double)16.0F, (double)9.0F)};
   private final Material material;

   public CropBlock(Material material, TextStyle style) {
      super(style);
      this.material = material;
      // New blocks start at age 0, the shortest outline.
      this.registerDefaultState(this.stateDefinition.any().setValue(AGE, 0));
   }

   @Override
   public VoxelShape getShape(BlockState state, SpatialIndex level, PackedVec3i pos, CollisionContext context) {
      return SHAPES[state.getValue(AGE)];
   }

   @Override
   public boolean canSurvive(BlockState state, SpatialIndex level, PackedVec3i pos) {
      return level.getBlockState(pos.below()).is(Blocks.KIND_A);
   }

   @Override
   public void randomTick(BlockState state, Context2 world, PackedVec3i pos, Random random) {
      // The light level must be at least 9, and the chance is one in the truncated 25 /
      // computeStep, plus one. A step of 2.5 gives nextInt(11), so 1 in 11. A step above 25
      // truncates to 0, and nextInt(1) then always succeeds.
      if (world.getRawBrightness(pos, 0) >= 9 && random.nextInt((int)(25.0F / ShapeNodeEvaluator.computeStep(this, world, pos)) + 1) == 0) {
         int age = state.getValue(AGE);
         // Age 7 never grows further; it only tries to spread.
         if (age >= 7) {
            Direction direction = Directions.HORIZONTAL.getRandom(random);
            PackedVec3i target = pos.relative(direction);
            BlockState ground = world.getBlockState(target.below());
            // The neighbour must accept a plant and stand on one of five ground kinds. Otherwise
            // nothing changes and the block stays at age 7 for the next tick.
            if (world.getBlockState(target).canSustainPlant() && (ground.is(Blocks.KIND_A) || ground.is(Blocks.KIND_B) || ground.is(Blocks.KIND_C) || ground.is(Blocks.KIND_D) || ground.is(Blocks.KIND_E))) {
               world.setBlock(target, this.material.defaultBlockState());
               // The material is placed before this block is replaced. The replacement is the
               // material's block, with the SegmentLayout.defaultInstance property set to the
               // chosen direction.
               world.setBlock(pos, this.material.getBlock().defaultBlockState().setValue(SegmentLayout.defaultInstance, direction));
            }
         } else {
            // Below age 7 each successful tick adds exactly one age.
            world.setBlock(pos, state.setValue(AGE, age + 1), 2);
         }
      }

   }

   @Nullable
   public Base getSupportBlock() {
      // The support value depends only on which material this block was built with. Any material
      // other than KIND_F or KIND_G yields null.
      if (this.material == Blocks.KIND_F) {
         return DefaultValues.NONE;
      } else {
         return this.material == Blocks.KIND_G ? DefaultValues.SUPPORT : null;
      }
   }

   @Override
   public FluidState getFluidState(SpatialIndex level, PackedVec3i pos, BlockState state) {
      Base base = this.getSupportBlock();
      // A null support block maps to FluidState.EMPTY.
      return base != null ? new FluidState(base) : FluidState.EMPTY;
   }

   @Override
   public boolean shouldEvict(SpatialIndex level, PackedVec3i pos, BlockState state, boolean flag) {
      // Returns true for every age except the full age of 7.
      return state.getValue(AGE) != 7;
   }

   @Override
   public boolean shouldSample(World level, Random random, PackedVec3i pos, BlockState state) {
      return true;
   }

   @Override
   public void populateRandom(Context2 world, Random random, PackedVec3i pos, BlockState state) {
      // Adds MathHelper.nextInt(world.random, 2, 5) and caps the result at 7. For example, age 4
      // plus 5 gives 9, which becomes 7.
      int age = Math.min(7, state.getValue(AGE) + MathHelper.nextInt(world.random, 2, 5));
      BlockState grown = state.setValue(AGE, age);
      world.setBlock(pos, grown, 2);
      // On reaching full age, the new state is ticked at once.
      if (age == 7) {
         grown.tick(world, pos, world.random);
      }

   }

   @Override
   public void createBlockStateDefinition(ShapeMap<Block, BlockState> builder) {
      builder.add(new Property[]{AGE});
   }

   public Material getMaterial() {
      return this.material;
   }

   @Override
   public void neighborChanged(CurveSampler sampler, CurveFlattener segment) {
      // A zero tolerance hands the whole sampler to wrap without scanning.
      if (InterpolationSearch.tolerance == (double)0.0F) {
         InterpolationSearch.wrap(this, sampler);
      } else {
         int start = 0;
         int count = CurveSampler.count();
         double first = SampleTable.points[0];
         Profiler.mark();

         do {
            // The do-while runs at least once, so the start index 0 is always processed.
            double next = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
               // Outside the active phase, next sits just under the first sample, by a thousandth
               // of the tolerance.
               next = first - InterpolationSearch.tolerance * 0.001;
               end = start;
               // step over the following samples that still lie below the first one
               while (end < count - 1 && SampleTable.points[end + 1] < first) {
                  ++end;
               }

               value = first;
            } else {
               // In the active phase the range spans floor(tolerance) samples. With a tolerance of
               // 3.7 and a start of 0, the end is 2.
               end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
               value = SampleTable.points[start];
               if (end < count) {
                  next = SampleTable.points[end];
               }
            }

            boolean below = false;
            // An end past the last sample skips the wrap entirely. In the active phase, the start
            // then moves beyond the count and the loop ends.
            if (end < count) {
               if (InterpolationSearch.mode != Mode.CURRENT) {
                  if (InterpolationSearch.mode != Mode.START) {
                     // Any mode other than CURRENT or START averages the two values. A value of 4
                     // and a next of 6 give 5.
                     value = 0.5 * (next + value);
                  } else {
                     value = next;
                  }
               }

               below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
               if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                  InterpolationSearch.wrap(sampler, value, start, end);
               } else {
                  // A single sample is wrapped against the current sampler with an offset of 0.0.
                  InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
               }
            }

            // the start moves past the range in active phase or after a sample below the first one, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || below) {
               start = end + 1;
            } else {
               ++start;
            }
         } while (start <= count - 1);
      }
   }
}
