/*
 * Defines a block whose state combines a horizontal facing (defaultInstance), a toggled flag
 * NORTH, a TOP/NONE half in TYPE, a last-seen connection flag EAST and a fluid flag SOUTH, and
 * maps that state to a 3-unit-thick slab shape. getPlacementState builds the first state from the
 * click, World.isConnected and the fluid at the position. use flips NORTH by hand and
 * neighborChanged makes it follow isConnected; both emit a level event through updateConnections.
 * While SOUTH is set, use, neighborChanged and updateShape pass Outcome.SOME to the level's block
 * handler, and getFluidState reports it. fillSegments does not read block state: it walks
 * SampleTable.points in runs set by InterpolationSearch's tolerance, phase and mode.
 */
package app.curve14;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.pathing.BlockPos;
import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve3.CurveFitConfig;
import app.curve3.ActionResult;

import app.StepHandler;

import app.curve5.ShapeMap;

import app.curve20.World;
import app.curve7.BooleanProperty;

import app.curve10.CollisionContext;

import app.curve11.InteractionResult;

import app2.Property;
import app2.Direction;

import app3.Actor;

import app.search2.Bounds;

import app.geometry.Blocks;

import app4.SampleTable;
import app.sampling.Outcome;
import app.render2.AbstractCurveFiller;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import app.curve17.PageLayout;
import aac.spectrum.BlockState;
import app.block.world.state.Connection;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.ActionContext;

import app8.SegmentLayout;
import app8.Collection2;

public class FenceBlock extends SegmentLayout implements StepHandler {
   public static final Collection2<Connection> TYPE;
   public static final BooleanProperty EAST;
   public static final BooleanProperty NORTH;
   public static final BooleanProperty SOUTH;
   public static final VoxelShape WEST_SHAPE;
   public static final VoxelShape EAST_SHAPE;
   public static final VoxelShape NORTH_SHAPE;
   public static final VoxelShape SOUTH_SHAPE;
   public static final VoxelShape DOWN_SHAPE;
   public static final VoxelShape UP_SHAPE;

   static {
      NORTH = Blocks.NORTH;
      TYPE = Blocks.TYPE;
      EAST = Blocks.EAST;
      SOUTH = Blocks.SOUTH;
      // Coordinates are in 0..16 block units, and each box is a 3-unit slab against one face, so
      // WEST_SHAPE spans x 0..3 and EAST_SHAPE spans x 13..16.
      WEST_SHAPE = Block.create((double)0.0F, (double)0.0F, (double)0.0F, (double)3.0F, (double)16.0F, (double)16.0F);
      EAST_SHAPE = Block.create((double)13.0F, (double)0.0F, (double)0.0F, (double)16.0F, (double)16.0F, (double)16.0F);
      NORTH_SHAPE = Block.create((double)0.0F, (double)0.0F, (double)0.0F, (double)16.0F, (double)16.0F, (double)3.0F);
      SOUTH_SHAPE = Block.create((double)0.0F, (double)0.0F, (double)13.0F, (double)16.0F, (double)16.0F, (double)16.0F);
      DOWN_SHAPE = Block.create((double)0.0F, (double)0.0F, (double)0.0F, (double)16.0F, (double)3.0F, (double)16.0F);
      UP_SHAPE = Block.create((double)0.0F, (double)13.0F, (double)0.0F, (double)16.0F, (double)16.0F, (double)16.0F);
   }

   public FenceBlock(TextStyle properties) {
      super(properties);
      // Every value set here must be one of the five properties registered in
      // createBlockStateDefinition, or the state lookup cannot resolve it.
      this.setDefaultState((BlockState)((BlockState)((BlockState)((BlockState)((BlockState)this.stateDefinition.any().with(defaultInstance, Direction.NORTH)).with(NORTH, false)).with(TYPE, Connection.NONE)).with(EAST, false)).with(SOUTH, false));
   }

   @Override
   public VoxelShape getShape(BlockState state, SpatialIndex level, BlockPos pos, CollisionContext context) {
      // When NORTH is set, the slab sits on the side opposite the facing: facing SOUTH gives
      // NORTH_SHAPE at z 0..3. Otherwise TYPE chooses the top or bottom slab.
      if ((Boolean)state.get(NORTH)) {
         switch ((Direction)state.get(defaultInstance)) {
            case SOUTH:
               return NORTH_SHAPE;
            case WEST:
               return EAST_SHAPE;
            case EAST:
               return WEST_SHAPE;
            default:
               return SOUTH_SHAPE;
         }
      }

      return state.get(TYPE) == Connection.TOP ? UP_SHAPE : DOWN_SHAPE;
   }

   @Override
   public boolean isPathfindable(BlockState state, SpatialIndex level, BlockPos pos, ActionContext type) {
      // LAND and AIR both follow NORTH, WATER follows the fluid flag SOUTH, and any other type is
      // never pathfindable.
      switch (type) {
         case LAND:
            return (Boolean)state.get(NORTH);
         case WATER:
            return (Boolean)state.get(SOUTH);
         case AIR:
            return (Boolean)state.get(NORTH);
         default:
            return false;
      }
   }

   @Override
   public InteractionResult use(BlockState state, World level, PackedVec3i pos, AbstractCurveFiller player, ActionResult hand, PageLayout hit) {
      // Blocks of material PRESET_35 ignore interaction and leave the state unchanged.
      if (this.getBlockMaterial() == CurveFitConfig.PRESET_35) {
         return InteractionResult.NONE;
      }

      BlockState toggled = state.cycle(NORTH);
      // The new state is written before the event is emitted, so updateConnections receives the
      // value that was just stored.
      level.setTile(pos, toggled, 2);
      if ((Boolean)toggled.get(SOUTH)) {
         level.getBlocks().set(pos, Outcome.SOME, Outcome.SOME.value(level));
      }

      this.updateConnections(player, level, pos, (Boolean)toggled.get(NORTH));
      return InteractionResult.ok(level.isAir);
   }

   public void updateConnections(AbstractCurveFiller player, World level, BlockPos pos, boolean open) {
      int event;
      if (open) {
         // The event code depends on the new NORTH value and on whether the material is PRESET_35:
         // open gives 1037 or 1007, closed gives 1036 or 1013.
         event = this.getBlockMaterial() == CurveFitConfig.PRESET_35 ? 1037 : 1007;
      } else {
         event = this.getBlockMaterial() == CurveFitConfig.PRESET_35 ? 1036 : 1013;
      }

      level.levelEvent(player, event, pos, 0);
   }

   @Override
   public void neighborChanged(BlockState state, World level, BlockPos pos, Block neighbor, BlockPos neighborPos, boolean moving) {
      // Nothing happens while level.isAir is set.
      if (!level.isAir) {
         boolean powered = level.isConnected(pos);
         // The block acts only when the connection result differs from the value stored in EAST.
         // If the block was toggled by hand to NORTH=true and power then arrives, NORTH already
         // matches, so no event is emitted and only EAST is updated.
         if (powered != (Boolean)state.get(EAST)) {
            boolean open = (Boolean)state.get(NORTH);
            if (open != powered) {
               state = state.with(NORTH, powered);
               // No actor is involved here, so a null player is passed to the event.
               this.updateConnections((AbstractCurveFiller)null, level, pos, powered);
            }

            level.setTile(pos, state.with(EAST, Boolean.valueOf(powered)), 2);
            if ((Boolean)state.get(SOUTH)) {
               level.getBlocks().set(pos, Outcome.SOME, Outcome.SOME.value(level));
            }
         }
      }

   }

   @Override
   public BlockState getPlacementState(Actor context) {
      BlockState state = this.getDefaultState();
      Bounds fluid = context.getWorld().boundsOf(context.getPosition());
      Direction face = context.getFacing();
      if (!context.replacingClickedOnBlock() && face.getAxis().isHorizontal()) {
         // The click height is measured from the block's base: a click at y 64.7 on a block at
         // height 64 gives 0.7, which is above 0.5, so the half is TOP.
         Connection half = context.getClickLocation().y - context.getPosition().getHeight() > 0.5 ? Connection.TOP : Connection.NONE;
         state = state.with(defaultInstance, face).with(TYPE, half);
      } else {
         // When the clicked block is replaced or the face is vertical, the facing is taken
         // opposite the actor's horizontal direction and only Direction.UNKNOWN gives NONE.
         Connection half = face == Direction.UNKNOWN ? Connection.NONE : Connection.TOP;
         state = state.with(defaultInstance, context.getHorizontalDirection().getOpposite()).with(TYPE, half);
      }

      // A connected position places the block with NORTH already set and records that in EAST, so
      // the next neighborChanged sees no difference.
      if (context.getWorld().isConnected(context.getPosition())) {
         state = ((BlockState)state.with(NORTH, true)).with(EAST, true);
      }

      return state.with(SOUTH, fluid.getType() == Outcome.SOME);
   }

   @Override
   public void createBlockStateDefinition(ShapeMap<Block, BlockState> builder) {
      builder.add(new Property[]{defaultInstance, NORTH, TYPE, EAST, SOUTH});
   }

   @Override
   public Bounds getFluidState(BlockState state) {
      return !(Boolean)state.get(SOUTH) ? super.getFluidState(state) : Outcome.SOME.select(false);
   }

   @Override
   public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, RenderContext level, BlockPos pos, BlockPos neighborPos) {
      if ((Boolean)state.get(SOUTH)) {
         level.getBlocks().handle(pos.toImmutable(), Outcome.SOME, Outcome.SOME.value(level));
      }

      return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
   }

   @Override
   public void fillSegments(CurveSampler sampler, CurveFlattener segment) {
      // A zero tolerance hands all the work to InterpolationSearch.wrap and skips the run loop.
      if (InterpolationSearch.tolerance == (double)0.0F) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      double first = SampleTable.points[0];
      Profiler.mark();

      while (true) {
         double next = (double)0.0F;
         int end;
         double value;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside ACTIVE, a run covers the following samples below points[0], and next sits
            // slightly under it: with tolerance 2 and first 10, next is 9.998.
            next = first - InterpolationSearch.tolerance * 0.001;
            end = start;
            while (end < count - 1 && SampleTable.points[end + 1] < first) {
               ++end;
            }

            value = first;
         } else {
            // In ACTIVE, a run spans floor(tolerance) samples: tolerance 3.7 at start 0 gives end
            // 2, value points[0] and next points[2].
            end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            if (end < count) {
               next = SampleTable.points[end];
            }
         }

         // set when the run up to "end" was emitted and the next run starts after it
         boolean advance = false;
         if (end < count) {
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  // Any mode other than CURRENT or START takes the midpoint: value 2 and next 4
                  // give 3.
                  value = 0.5 * (next + value);
               } else {
                  value = next;
               }
            }

            advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
               InterpolationSearch.wrap(sampler, value, start, end);
            } else {
               // Unemitted steps still report their value to the current sampler, with 0.0 in
               // place of a range.
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
            // Emitted runs skip past their end index. Other steps move one sample, and the loop
            // ends once start passes the last index.
            start = end + 1;
         } else {
            ++start;
         }

         if (start > count - 1) {
            return;
         }
      }
   }
}
