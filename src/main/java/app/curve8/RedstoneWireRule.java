/*
 * Models a block whose on/off flag turns on while an entity is inside a box inset within its cell
 * and turns off when none remain. Entity contact and random ticks both lead to updateNeighbors.
 * That method flips the flag, calls neighborChanged on the positions PathBuilder yields, and
 * schedules a follow-up update while the box is occupied. The signal methods read the same flag,
 * and strong power comes from the first matching entity found. The connection-shape property is
 * remapped under rotation and mirroring, and buildShapeCache walks the sample table in windows set
 * by InterpolationSearch's shared static tolerance, phase and mode.
 */
package app.curve8;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import app.audio.resample.Cell;

import app.pathing.PackedVec3i;
import app.pathing.Container;

import app.search.Block;

import app.curve5.ShapeMap;

import app.curve6.PathBuilder;

import app.render.PageIndex;
import app.render.Entity;

import app.curve20.World;
import app.curve7.BooleanProperty;

import app.audio.resample2.AbstractConnectingBlock;

import app2.Property;
import app2.Direction;

import app.ai.goal.Kind;

import app.search2.Context2;

import app.geometry.Blocks;

import app4.SampleTable;
import app.render2.SpatialIndex;
import app.geom.Entity2;
import app.geom.BoundingBox;
import app.geom.CurveFlattener;
import app.geom.TextStyle;
import ai.memory.goal.navigation.SwitchMaps;
import aac.spectrum.BlockState;
import aac.spectrum.RayFilters;

import app.curve18.CurveSampler;
import app7.Branch2;

import app.math.InterpolationSearch;
import app.math.ConnectionType;

import app8.Collection2;

public class RedstoneWireRule extends AbstractConnectingBlock {
   /**
    * Despite its name, this is the connection-shape property that rotate and mirror remap.
    */
   public static final Collection2<ConnectionType> defaultState = Blocks.CONNECTION_PROPERTY;
   /**
    * The on/off flag that every signal method and updateNeighbors read.
    */
   public static final BooleanProperty defaultSide = Blocks.SIDE_PROPERTY;
   private static String[] stateLabels;

   public RedstoneWireRule(TextStyle style) {
      // 0x7d ^ 0x7c is 1, so the first super argument is true.
      super((0x7d ^ 0x7c) != 0, style);
      // The block starts off, with the ALL shape.
      this.setDefaultState(RedstoneWire.getDefaultState().withProperty(defaultSide, false).withProperty(defaultState, ConnectionType.ALL));
   }

   @Override
   public boolean canBeReplaced(BlockState state) {
      // -1 << 2 is -4, -4 ^ 4115 is -4113, and 4135 & -4113 is 39, which is non-zero, so this
      // returns true for every state.
      return (4135 & (-1 << 2 ^ 4115)) != 0;
   }

   @Override
   public void entityInside(BlockState state, World world, PackedVec3i pos, Entity entity) {
      // Contact only re-checks on the server and only while the block is off; a block that is
      // already on is re-checked through randomTick and the scheduled update instead.
      if (!world.isClient && !state.getValue(defaultSide)) {
         this.updateNeighbors(world, pos, state);
      }

   }

   @Override
   public void randomTick(BlockState state, Context2 world, PackedVec3i pos, Random random) {
      // Off blocks skip the check; an on block re-reads occupancy so an empty one can switch off.
      if (state.getValue(defaultSide)) {
         this.updateNeighbors(world, pos, state);
      }

   }

   @Override
   public int getSignal(BlockState state, SpatialIndex view, PackedVec3i pos, Direction direction) {
      int signal;
      if (!state.getValue(defaultSide)) {
         // ~(0 ^ -1) is ~(-1), which is 0, and 0 ANDed with anything is 0, so an off block gives 0
         // and an on block gives 15 whatever the direction.
         signal = ~(0 ^ -1) & (-1 << 1 ^ 15);
      } else {
         signal = 15;
      }

      return signal;
   }

   @Override
   public int getDirectSignal(BlockState state, SpatialIndex view, PackedVec3i pos, Direction direction) {
      int signal;
      if (state.getValue(defaultSide)) {
         // A direct signal is given only upward, and only while on.
         if (direction == Direction.UP) {
            signal = 15;
         } else {
            signal = 0;
         }
      } else {
         signal = 0;
      }

      return signal;
   }

   /**
    * Compares the stored flag with live occupancy and writes a new state only when they disagree,
    * so repeated calls with an unchanged occupant write nothing.
    */
   private void updateNeighbors(World world, PackedVec3i pos, BlockState state) {
      boolean powered = state.getValue(defaultSide);
      // Any Entity2 overlapping the inset box counts, with no filter passed.
      boolean occupied = !this.getEntitiesOfClass(world, pos, Entity2.class, null).isEmpty();

      if (occupied && !powered) {
         BlockState newState = state.withProperty(defaultSide, true);
         // The new state is stored before any notification so that neighbours reacting to the
         // change read the updated flag.
         world.setBlockState(pos, newState, 3);
         this.notifyNeighbors(world, pos, newState, true);
         world.notifyBlock(pos, this);
         // The cell below is notified as well as this cell.
         world.notifyBlock(pos.below(), this);
         world.onBlockStateChange(pos, state, newState);
      }

      if (!occupied && powered) {
         // Mirrors the turn-on branch with the flag cleared.
         BlockState newState = state.withProperty(defaultSide, false);
         world.setBlockState(pos, newState, 3);
         this.notifyNeighbors(world, pos, newState, false);
         world.notifyBlock(pos, this);
         world.notifyBlock(pos.below(), this);
         world.onBlockStateChange(pos, state, newState);
      }

      if (occupied) {
         // While something is inside, an update is queued 20 ahead, so the block re-checks even if
         // no other event arrives.
         world.getBlockTicks().scheduleUpdate(pos, this, 20);
      }

      // Runs on every call, including when no state was written.
      world.updateNeighborsAt(pos, this);
   }

   /**
    * Calls neighborChanged on each position PathBuilder builds from this cell; the boolean
    * argument is not read here.
    */
   public void notifyNeighbors(World world, PackedVec3i pos, BlockState state, boolean notify) {
      Iterator iterator = (new PathBuilder(world, pos, state)).getNodes().iterator();

      while (iterator.hasNext()) {
         PackedVec3i neighborPos = (PackedVec3i)iterator.next();
         BlockState neighborState = world.getBlockState(neighborPos);
         // This cell's position is passed as the source of the change.
         neighborState.neighborChanged(world, neighborPos, neighborState.getBlock(), pos, false);
      }
   }

   @Override
   public void neighborChanged(BlockState state, World world, PackedVec3i pos, BlockState oldState, boolean moved) {
      // The update runs only when the passed state is of a different block; the shape is
      // recomputed by updateConnection before occupancy is re-checked.
      if (!oldState.isOf(state.getBlock())) {
         this.updateNeighbors(world, pos, this.updateConnection(state, world, pos, moved));
      }

   }

   @Override
   public Property<ConnectionType> getConnectionProperty() {
      return defaultState;
   }

   @Override
   public boolean isSignalSource(BlockState state) {
      // 6689 & -1 is 6689, so every state reports itself as a signal source.
      return (6689 & (-1 ^ 0)) != 0;
   }

   @Override
   public int getStrongPower(BlockState state, World world, PackedVec3i pos) {
      // Strength is only looked up while on; an off block always returns 0.
      if (state.getValue(defaultSide)) {
         // A Branch2 takes priority, and only the first one returned is read.
         List sources = this.getEntitiesOfClass(world, pos, Branch2.class, null);
         if (!sources.isEmpty()) {
            return ((Branch2)sources.get(0)).getSource().getStrength();
         }

         // Falls back to the first Entity2 passing the player filter and asks Container for its
         // power.
         List containers = this.getEntitiesOfClass(world, pos, Entity2.class, RayFilters.playerFilter);
         if (!containers.isEmpty()) {
            return Container.getPower((PageIndex)containers.get(0));
         }
      }

      return 0;
   }

   /**
    * Any entity type is queried over the same inset box, so occupancy and strength see the same
    * region.
    */
   public <T extends Entity2> List<T> getEntitiesOfClass(World world, PackedVec3i pos, Class<T> type, Predicate<Entity> filter) {
      return world.getEntities(type, this.getBoundingBox(pos), filter);
   }

   private BoundingBox getBoundingBox(PackedVec3i pos) {
      double inset = 0.2;
      // The box is inset by 0.2 on x and z, starts at the cell floor, and stops 0.2 below the top.
      // For pos (10, 64, -3) it spans x 10.2 to 10.8, y 64 to 64.8 and z -2.8 to -2.2; (0 << 4 ^
      // 1) is 1.
      return new BoundingBox((double)pos.getX() + 0.2, (double)pos.getY(), (double)pos.getZ() + 0.2, (double)(pos.getX() + (0 << 4 ^ 1)) - 0.2, (double)(pos.getY() + 1) - 0.2, (double)(pos.getZ() + 1) - 0.2);
   }

   @Override
   public BlockState rotate(BlockState state, Kind rotation) {
      // The rotation and the current shape are both turned into case numbers through the
      // SwitchMaps lookup tables, not through their ordinals directly.
      switch (SwitchMaps.kindMap[rotation.ordinal()]) {
         case 1:
            switch (SwitchMaps.connectionTypeMap[state.getValue(defaultState).ordinal()]) {
               case 1:
                  return state.withProperty(defaultState, ConnectionType.SIDE);
               case 2:
                  return state.withProperty(defaultState, ConnectionType.WEST);
               case 3:
                  return state.withProperty(defaultState, ConnectionType.NONE);
               case 4:
                  return state.withProperty(defaultState, ConnectionType.DOWN);
               case 5:
                  return state.withProperty(defaultState, ConnectionType.UP);
               case 6:
                  return state.withProperty(defaultState, ConnectionType.NORTH);
               case 7:
                  return state.withProperty(defaultState, ConnectionType.EAST);
               case 8:
                  return state.withProperty(defaultState, ConnectionType.SOUTH);
               default:
                  // a half turn leaves the two straight shapes as they are
                  return state;
            }
         case 2:
            switch (SwitchMaps.connectionTypeMap[state.getValue(defaultState).ordinal()]) {
               case 1:
                  return state.withProperty(defaultState, ConnectionType.DOWN);
               case 2:
                  return state.withProperty(defaultState, ConnectionType.NONE);
               case 3:
                  return state.withProperty(defaultState, ConnectionType.SIDE);
               case 4:
                  return state.withProperty(defaultState, ConnectionType.WEST);
               case 5:
                  return state.withProperty(defaultState, ConnectionType.NORTH);
               case 6:
                  return state.withProperty(defaultState, ConnectionType.EAST);
               case 7:
                  return state.withProperty(defaultState, ConnectionType.SOUTH);
               case 8:
                  return state.withProperty(defaultState, ConnectionType.UP);
               case 9:
                  return state.withProperty(defaultState, ConnectionType.CROSS);
               case 10:
                  return state.withProperty(defaultState, ConnectionType.ALL);
               default:
                  // The break only leaves the inner switch, so an unmatched shape falls into case
                  // 3. That case's inner switch also finds no match and breaks, and the outer
                  // default then returns the state unchanged.
                  break;
            }
         case 3:
            switch (SwitchMaps.connectionTypeMap[state.getValue(defaultState).ordinal()]) {
               case 1:
                  return state.withProperty(defaultState, ConnectionType.NONE);
               case 2:
                  return state.withProperty(defaultState, ConnectionType.DOWN);
               case 3:
                  return state.withProperty(defaultState, ConnectionType.WEST);
               case 4:
                  return state.withProperty(defaultState, ConnectionType.SIDE);
               case 5:
                  return state.withProperty(defaultState, ConnectionType.SOUTH);
               case 6:
                  return state.withProperty(defaultState, ConnectionType.UP);
               case 7:
                  return state.withProperty(defaultState, ConnectionType.NORTH);
               case 8:
                  return state.withProperty(defaultState, ConnectionType.EAST);
               case 9:
                  return state.withProperty(defaultState, ConnectionType.CROSS);
               case 10:
                  return state.withProperty(defaultState, ConnectionType.ALL);
               default:
                  break;
            }
         default:
            return state;
      }
   }

   @Override
   public BlockState mirror(BlockState state, Cell mirror) {
      ConnectionType shape = state.getValue(defaultState);
      // Only shapes listed under each mirror case are remapped; all the others, and any other
      // mirror, are handed to the superclass.
      switch (SwitchMaps.cellMap[mirror.ordinal()]) {
         case 1:
            switch (SwitchMaps.connectionTypeMap[shape.ordinal()]) {
               case 3:
                  return state.withProperty(defaultState, ConnectionType.NONE);
               case 4:
                  return state.withProperty(defaultState, ConnectionType.DOWN);
               case 5:
                  return state.withProperty(defaultState, ConnectionType.NORTH);
               case 6:
                  return state.withProperty(defaultState, ConnectionType.UP);
               case 7:
                  return state.withProperty(defaultState, ConnectionType.SOUTH);
               case 8:
                  return state.withProperty(defaultState, ConnectionType.EAST);
               default:
                  return super.mirror(state, mirror);
            }
         case 2:
            switch (SwitchMaps.connectionTypeMap[shape.ordinal()]) {
               case 1:
                  return state.withProperty(defaultState, ConnectionType.SIDE);
               case 2:
                  return state.withProperty(defaultState, ConnectionType.WEST);
               case 5:
                  return state.withProperty(defaultState, ConnectionType.SOUTH);
               case 6:
                  return state.withProperty(defaultState, ConnectionType.EAST);
               case 7:
                  return state.withProperty(defaultState, ConnectionType.NORTH);
               case 8:
                  return state.withProperty(defaultState, ConnectionType.UP);
               default:
                  return super.mirror(state, mirror);
            }
         default:
            break;
      }

      return super.mirror(state, mirror);
   }

   @Override
   public void createBlockStateDefinition(ShapeMap<Block, BlockState> builder) {
      // Both properties must be registered here because the constructor and every getValue call
      // read them.
      Property[] properties = new Property[2];
      properties[0] = defaultState;
      properties[1] = defaultSide;
      builder.add(properties);
   }

   @Override
   public void buildShapeCache(CurveSampler sampler, CurveFlattener flattener) {
      // A tolerance of exactly 0.0 hands the whole job to InterpolationSearch.wrap and skips the
      // window walk.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      // The target stays fixed at the first sample for the whole loop.
      double target = SampleTable.points[0];
      Profiler.mark();

      while (true) {
         double bound = 0.0;
         int end;
         double value;
         // Outside the ACTIVE phase, bound sits tolerance thousandths below the target, and the
         // window grows from start over the run of samples below the target.
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            bound = target - InterpolationSearch.tolerance * 0.001;
            end = start;
            // advance while the next sample still lies below the target
            while (end < count - 1 && SampleTable.points[end + 1] < target) {
               end++;
            }

            value = target;
         } else {
            // In the ACTIVE phase the window covers MathUtil.toInt(tolerance) samples from start.
            // If that gives 4 with start 0, end is 3 and bound is the sample at index 3.
            end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            if (end < count) {
               bound = SampleTable.points[end];
            }
         }

         boolean found = false;
         if (end < count) {
            // CURRENT keeps value as is and START replaces it with bound; any other mode takes
            // their midpoint, so bound 2.0 and value 1.0 give 1.5.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  value = 0.5 * (bound + value);
               } else {
                  value = bound;
               }
            }

            // In the PENDING phase a window is treated as found only when its first sample is
            // below the target.
            found = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
            if (InterpolationSearch.phase == Phase.ACTIVE || found) {
               InterpolationSearch.wrap(sampler, value, start, end);
            } else {
               // Otherwise a single point is emitted against the sampler's current curve with a
               // zero third argument.
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         // After a range emit the next window starts just past end; otherwise one sample on. A
         // window running past the last sample emits nothing, so the next start exceeds count - 1
         // and ends the loop.
         int next = InterpolationSearch.phase == Phase.ACTIVE || found ? end + 1 : start + 1;
         start = next;
         // The test sits at the bottom, so the loop always runs at least once; with count 1 it
         // stops after the first pass, since next is then 1.
         if (next > count - 1) {
            return;
         }
      }
   }
}
