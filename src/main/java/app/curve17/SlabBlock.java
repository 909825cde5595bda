/*
 * Defines a slab block whose state combines a slab type (BOTTOM, TOP or DOUBLE) with a waterlogged
 * flag. Placement either merges into an existing slab as DOUBLE or picks TOP or BOTTOM from the
 * actor's facing and eye height. Shape, fluid, step and connection behaviour all branch on those
 * two properties, and the DOUBLE checks are repeated per method. render walks SampleTable.points
 * in groups driven by the static settings of InterpolationSearch. The static initializer shares
 * both properties with Blocks and builds the two half-height shapes.
 */
package app.curve17;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import javax.annotation.Nullable;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve3.RegionOps;

import app.StepHandler;

import app.curve4.Node;

import app.curve5.ShapeMap;

import app.curve7.BooleanProperty;

import app.geometry.ScanMode;

import app.curve10.BlockGetter;

import app.math.InterpolationSearch;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.geometry.Blocks;

import app.curve19.ActionContext;

import app.geom.CurveFlattener;

import app.geom.TextStyle;

import aac.spectrum.BlockState;

import app2.Property;

import app.codec.Material;

import app2.Direction;

import app3.Actor;

import app.curve14.VoxelShape;

import app4.Axis;

import app4.SampleTable;

import app.render2.SpatialIndex;

import app.search2.Bounds;

import ai.patrol.ItemStack;

import app8.Collection2;

public class SlabBlock extends Block implements StepHandler {
   public static final Collection2<ScanMode> SLAB_TYPE;
   public static final BooleanProperty WATERLOGGED;
   public static final VoxelShape BOTTOM_SHAPE;
   public static final VoxelShape TOP_SHAPE;

   public SlabBlock(TextStyle properties) {
      super(properties);
      // Every placement outside a merge starts from this BOTTOM, not-waterlogged state.
      this.setDefaultState(this.defaultState().with(SLAB_TYPE, ScanMode.BOTTOM).with(WATERLOGGED, false));
   }

   @Override
   public boolean isFullCube(BlockState state) {
      return state.get(SLAB_TYPE) != ScanMode.DOUBLE;
   }

   @Override
   public void fillStateContainer(ShapeMap<Block, BlockState> builder) {
      builder.add(new Property[]{SLAB_TYPE, WATERLOGGED});
   }

   @Override
   public VoxelShape getShape(BlockState state, SpatialIndex worldIn, PackedVec3i pos, BlockGetter context) {
      // Any value other than DOUBLE or TOP falls to the default branch and gets the bottom half
      // shape.
      ScanMode slabType = state.get(SLAB_TYPE);
      switch(slabType) {
      case DOUBLE:
         return RegionOps.infinite();
      case TOP:
         return TOP_SHAPE;
      default:
         return BOTTOM_SHAPE;
      }
   }

   @Override
   @Nullable
   public BlockState getStateForPlacement(Actor context) {
      PackedVec3i pos = context.getPosition();
      BlockState existing = context.getBoard().toEntry(pos);
      // Merging into an existing slab always clears WATERLOGGED, whatever the existing state had.
      if (existing.canConnectTo(this)) {
         return existing.with(SLAB_TYPE, ScanMode.DOUBLE).with(WATERLOGGED, false);
      } else {
         Bounds fluid = context.getBoard().boundsOf(pos);
         // The new half is waterlogged only when the bounds already at pos report Axis.Y.
         BlockState placed = this.defaultState().with(SLAB_TYPE, ScanMode.BOTTOM).with(WATERLOGGED, fluid.getAxis() == Axis.Y);
         Direction facing = context.getFacing();
         // DOWN gives TOP and UP gives BOTTOM; otherwise the eye offset decides, e.g. pos y 64 and
         // eye y 64.7 give 0.7 > 0.5, so TOP, while exactly 0.5 stays BOTTOM.
         if (facing != Direction.DOWN && (facing == Direction.UP || !(context.getEyePosition().y - pos.getY() > 0.5))) {
            return placed;
         } else {
            return placed.with(SLAB_TYPE, ScanMode.TOP);
         }
      }
   }

   @Override
   public boolean canBeReplacedBy(BlockState state, Actor context) {
      ItemStack heldItem = context.getHeldItem();
      ScanMode slabType = state.get(SLAB_TYPE);
      // Double slabs and a held item other than this slab's always give false; when not on the
      // ground the answer is always true.
      if (slabType != ScanMode.DOUBLE && heldItem.getItem() == this.asItem()) {
         if (context.isOnGround()) {
            boolean eyeAboveHalf = context.getEyePosition().y - context.getPosition().getY() > 0.5;
            Direction facing = context.getFacing();
            // On the ground, a horizontal facing needs the eye more than 0.5 above pos for a
            // bottom slab, and at most 0.5 for a top slab.
            if (slabType == ScanMode.BOTTOM) {
               return facing == Direction.UP || eyeAboveHalf && facing.getAxis().isHorizontal();
            } else {
               return facing == Direction.DOWN || !eyeAboveHalf && facing.getAxis().isHorizontal();
            }
         } else {
            return true;
         }
      } else {
         return false;
      }
   }

   @Override
   public boolean isPassable(BlockState currentState, SpatialIndex pathNetworkIn, PackedVec3i pos, ActionContext type) {
      // Only the WATER case can pass, and only where the bounds at pos match WATER.
      switch(type) {
      case LAND:
         return false;
      case WATER:
         return pathNetworkIn.boundsOf(pos).matches(Material.WATER);
      case AIR:
         return false;
      default:
         return false;
      }
   }

   @Override
   public Bounds getFluidState(BlockState state) {
      Bounds fluid;
      // A waterlogged slab reports Axis.Y bounds without consulting the superclass.
      if (!state.get(WATERLOGGED)) {
         fluid = super.getFluidState(state);
      } else {
         fluid = Axis.Y.toBounds(false);
      }
      return fluid;
   }

   @Override
   public boolean processStep(RenderContext entityIn, PackedVec3i pos, BlockState state, Bounds aabb) {
      // Double slabs refuse step handling outright; single halves fall back to the StepHandler
      // default.
      if (state.get(SLAB_TYPE) == ScanMode.DOUBLE) {
         return false;
      } else {
         return StepHandler.super.processStep(entityIn, pos, state, aabb);
      }
   }

   @Override
   public boolean canConnect(SpatialIndex pathNetworkIn, PackedVec3i pos, BlockState state, Node stateIn) {
      if (state.get(SLAB_TYPE) == ScanMode.DOUBLE) {
         return false;
      } else {
         return StepHandler.super.canConnect(pathNetworkIn, pos, state, stateIn);
      }
   }

   @Override
   public BlockState updatePostPlacement(BlockState stateIn, Direction facing, BlockState facingState, RenderContext worldIn, PackedVec3i currentPos, PackedVec3i facingPos) {
      // A waterlogged slab calls handle on the world's blocks with Axis.Y and its count from the
      // world on every neighbour update, before the base update runs.
      if (stateIn.get(WATERLOGGED)) {
         worldIn.getBlocks().handle(currentPos, Axis.Y, Axis.Y.countIn(worldIn));
      }

      return super.updatePostPlacement(stateIn, facing, facingState, worldIn, currentPos, facingPos);
   }

   @Override
   public void render(CurveSampler sampler, CurveFlattener flattener) {
      // Zero tolerance hands the whole sampler to wrap together with this block and skips the
      // sample loop.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }
      int start = 0;
      int count = CurveSampler.count();
      // The first sample is the reference that the non-ACTIVE search and the indexed test compare
      // against.
      double first = SampleTable.points[0];
      Profiler.mark();
      do {
         double previous = 0.0;
         int end;
         double time;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // previous sits just below first, e.g. first 10.0 and tolerance 2.0 give 9.998.
            previous = first - InterpolationSearch.tolerance * 0.001;
            end = start;
            // advance to the last sample that lies before the first one
            while (end < count - 1 && SampleTable.points[end + 1] < first) {
               end++;
            }
            time = first;
         } else {
            // ACTIVE uses fixed groups of floor(tolerance) samples, e.g. tolerance 3.0 with start
            // 0 gives end 2, and the next start is 3.
            end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            time = SampleTable.points[start];
            // With count 5, the second group (start 3) gets end 5, which is not below count, so no
            // draw is made for it and the loop then ends.
            if (end < count) {
               previous = SampleTable.points[end];
            }
         }
         boolean indexed = false;
         if (end < count) {
            // CURRENT keeps time, START replaces it with previous, and other modes use the
            // midpoint, e.g. previous 2.0 and time 4.0 give 3.0.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  time = 0.5 * (previous + time);
               } else {
                  time = previous;
               }
            }
            // Outside ACTIVE, a ranged draw happens only while PENDING and the current sample lies
            // below first; otherwise wrap gets the sampler's current value with offset 0.0.
            indexed = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || indexed) {
               InterpolationSearch.wrap(sampler, time, start, end);
            } else {
               InterpolationSearch.wrap(sampler.current(), time, 0.0);
            }
         }
         // the start index moves past the end in fixed steps or after an indexed draw, otherwise
         // one sample on
         if (InterpolationSearch.phase == Phase.ACTIVE || indexed) {
            start = end + 1;
         } else {
            start++;
         }
      } while (start <= count - 1);
   }

   static {
      SLAB_TYPE = Blocks.SLAB_TYPE;
      WATERLOGGED = Blocks.WATERLOGGED;
      // Boxes use 16ths of a block, so the bottom half spans y 0 to 8 and the top half spans y 8
      // to 16.
      BOTTOM_SHAPE = Block.box(0.0, 0.0, 0.0, 16.0, 8.0, 16.0);
      TOP_SHAPE = Block.box(0.0, 8.0, 0.0, 16.0, 16.0, 16.0);
   }
}
