/*
 * A block with a smaller box that, on random ticks and during population, replaces the block
 * beneath it with north-facing stone, and turns to air when the block under it lacks a sturdy top
 * face. It turns into stone itself when stone appears below. pathTo walks SampleTable.points from
 * the first index, choosing a window end and a value from the shared InterpolationSearch phase,
 * mode and tolerance, and hands each window to wrap until the start index passes the last sample.
 */
package app.search2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Random;

import app.pathing.BlockPos;

import app.search.Block;

import app.math.BlockRenderType;

import app.curve7.Level5;
import app.curve20.World;
import app.pathing.PackedVec3i;

import app.curve8.CachePolicy;
import app3.Side;

import app.geometry.Blocks;

import app.curve10.BlockGetter;

import app2.Direction;


import app.curve13.BlockItem;

import app.curve14.VoxelShape;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;
import app.curve17.BlockView;

import app6.RenderContext;

import app.curve18.Vec3;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve.Facing;

import app.curve19.ShapedBlock;

public class GrowingPlant extends Block implements CachePolicy {
   /**
    * Box from 4 to 12 on x and z and from 0 to 12 on y, as passed to Block.box; getShape moves it
    * by the state's position offset instead of returning it unchanged.
    */
   public static final VoxelShape SHAPE = Block.box(4.0D, 0.0D, 4.0D, 12.0D, 12.0D, 12.0D);

   public GrowingPlant(TextStyle properties) {
      super(properties);
   }

   @Override
   public BlockRenderType getRenderShape(BlockState state) {
      return BlockRenderType.MODEL;
   }

   @Override
   public VoxelShape getShape(BlockState state, SpatialIndex level, BlockPos pos, BlockGetter context) {
      Vec3 vec3 = state.getOffset(level, pos);
      return SHAPE.offset(vec3.x, vec3.y, vec3.z);
   }

   @Override
   public void randomTick(BlockState state, Context2 level, BlockPos pos, Random random) {
      // One chance in three per random tick, and then only if the block below is loaded and the
      // plant's own cell has brightness 9 or more.
      if (random.nextInt(3) == 0) {
         if (level.isLoaded(pos.below()) && level.getBrightness(pos, 0) >= 9) {
            this.grow(level, pos);
         }
      }

   }

   @Override
   public boolean canSurvive(BlockState state, BlockView level, BlockPos pos) {
      // Survival rests only on the block directly below offering a sturdy top face; updateShape
      // repeats this check on every neighbor change.
      return level.toEntry(pos.down()).isFaceSturdy(Side.UP);
   }

   @Override
   public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, RenderContext level, BlockPos pos, BlockPos neighborPos) {
      // Once support below is lost, the plant is replaced by air rather than being left in place.
      if (!state.canSurvive(level, pos)) {
         return Blocks.AIR.defaultBlockState();
      } else {
         if (direction == Direction.DOWN) {
            // Only a change reported from below counts here, and then the plant's own cell becomes
            // stone, set with flag 2.
            if (neighborState.is(Blocks.STONE)) {
               level.setBlock(pos, Blocks.STONE.defaultBlockState(), 2);
            }
         }

         return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
      }
   }

   @Override
   public ItemStack createBlockEntity(SpatialIndex level, BlockPos pos, BlockState state) {
      return ItemStack.EMPTY;
   }

   @Override
   public boolean shouldEvict(SpatialIndex level, PackedVec3i pos, BlockState state, boolean movingBlock) {
      // Eviction is asked for whenever the cell below holds anything.
      return !level.toEntry(pos.below()).isEmpty();
   }

   @Override
   public boolean shouldSample(World level, Random random, PackedVec3i pos, BlockState state) {
      return true;
   }

   @Override
   public void populateRandom(Context2 level, Random random, PackedVec3i pos, BlockState state) {
      // Unlike randomTick, population grows with no chance roll and no loaded or brightness check.
      this.grow(level, pos);
   }

   @Override
   public float getShadeBrightness(BlockState state, AbstractCurveFiller filler, SpatialIndex level, BlockPos pos) {
      return filler.getStack().getItem() instanceof BlockItem ? 1.0F : super.getShadeBrightness(state, filler, level, pos);
   }

   public void grow(Level5 level, BlockPos pos) {
      // Uses flag 3 where updateShape uses 2, and overwrites the cell below, not the plant's own.
      level.setBlock(pos.below(), Blocks.STONE.defaultBlockState().setValue(ShapedBlock.FACING, Facing.NORTH), 3);
   }

   @Override
   public void pathTo(CurveSampler sampler, CurveFlattener flattener) {
      // A zero tolerance hands the whole job to wrap and skips the scan.
      if (InterpolationSearch.tolerance == 0.0D) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      final int count = CurveSampler.count();
      final double target = SampleTable.points[0];
      Profiler.mark();

      while (true) {
         double lower = 0.0D;
         double value;
         int end;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Tolerance is scaled by a thousandth, so a tolerance of 500 gives lower = target -
            // 0.5.
            lower = target - InterpolationSearch.tolerance * 0.001D;
            // advance while the next sample is still below the target
            end = start;
            while (end < count - 1 && SampleTable.points[end + 1] < target) {
               ++end;
            }
            value = target;
         } else {
            // The window spans tolerance samples from start; with start 4 and tolerance 3, end is
            // 6 and lower is points[6].
            end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            if (end < count) {
               lower = SampleTable.points[end];
            }
         }

         int next;
         if (end >= count) {
            // In the ACTIVE phase, end + 1 already exceeds count - 1, so the loop returns right
            // after.
            next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
         } else {
            // CURRENT keeps value, START takes lower, and any other mode takes the midpoint, so
            // lower 2 and value 4 give 3.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  value = 0.5D * (lower + value);
               } else {
                  value = lower;
               }
            }

            boolean belowTarget = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
            // Only an ACTIVE pass, or a PENDING one whose start sample is below target, moves past
            // the window; otherwise start moves one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || belowTarget) {
               InterpolationSearch.wrap(sampler, value, start, end);
               next = end + 1;
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
               next = start + 1;
            }
         }

         start = next;
         // The scan ends once start moves past the last sample index.
         if (start > count - 1) {
            return;
         }
      }
   }

   private static String[] LABELS;
}
