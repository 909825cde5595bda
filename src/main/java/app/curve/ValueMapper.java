/*
 * A six-sided block whose per-direction boolean flags start true, and each flag is cleared when
 * the neighbour on that side is this same block or can connect to it. Rotation and mirroring move
 * each flag to the side its direction maps to, using the shared direction-to-property map. It also
 * walks a shared sample table, choosing a window per step from the static phase, mode and
 * tolerance in InterpolationSearch, and passes each chosen value on.
 */
package app.curve;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Map;

import app.audio.resample.Cell;

import app.pathing.PackedVec3i;

import app.search.BooleanProperties;
import app.search.Block;

import app.curve5.ShapeMap;

import app.curve7.BooleanProperty;

import app2.Property;
import app2.Direction;

import app3.Actor;

import app.ai.goal.Kind;

import app4.SampleTable;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ValueMapper extends Block {
   private static String[] names;
   public static final BooleanProperty NORTH;
   public static final BooleanProperty SOUTH;
   public static final BooleanProperty EAST;
   public static final BooleanProperty WEST;
   public static final BooleanProperty UP;
   public static final BooleanProperty DOWN;
   private static final Map<Direction, BooleanProperty> PROPERTY_BY_DIRECTION;

   public ValueMapper(TextStyle settings) {
      super(settings);
      // Every flag starts true, so a side only turns false once placement or a neighbour update
      // clears it.
      this.setDefaultState(this.stateDefinition.any().with(NORTH, Boolean.valueOf(true)).with(SOUTH, Boolean.valueOf(true)).with(EAST, Boolean.valueOf(true)).with(WEST, Boolean.valueOf(true)).with(UP, Boolean.valueOf(true)).with(DOWN, Boolean.valueOf(true)));
   }

   @Override
   public BlockState stateAt(Actor actor) {
      SpatialIndex index = actor.index();
      PackedVec3i position = actor.getPosition();
      BlockState state = this.defaultState();
      BooleanProperty property = DOWN;
      // Neighbours are compared by block identity, not by state: if the block below is this same
      // instance, DOWN becomes false. Each of the six sides follows the same pattern.
      boolean same = this == index.toEntry(position.down()).block();
      state = state.with(property, !same);
      property = UP;
      same = this == index.toEntry(position.up()).block();
      state = state.with(property, !same);
      property = NORTH;
      same = this == index.toEntry(position.north()).block();
      state = state.with(property, !same);
      property = SOUTH;
      same = this == index.toEntry(position.south()).block();
      state = state.with(property, !same);
      property = EAST;
      same = this == index.toEntry(position.east()).block();
      state = state.with(property, !same);
      property = WEST;
      same = this == index.toEntry(position.west()).block();
      state = state.with(property, !same);
      return state;
   }

   @Override
   public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, RenderContext context, PackedVec3i position, PackedVec3i neighborPosition) {
      BlockState result;
      // A neighbour that can connect clears the flag on that side. Nothing here sets a flag back
      // to true; that case is left to the base class.
      if(neighborState.canConnectTo(this)) {
         result = state.with(PROPERTY_BY_DIRECTION.get(direction), false);
      } else {
         result = super.updateShape(state, direction, neighborState, context, position, neighborPosition);
      }

      return result;
   }

   @Override
   public BlockState stateForKind(BlockState state, Kind kind) {
      // Each get reads from the incoming state reference rather than from the chain being built,
      // so every flag is copied from its original side even after earlier sides were written.
      return state.with(PROPERTY_BY_DIRECTION.get(kind.mapDirection(Direction.NORTH)), state.get(NORTH)).with(PROPERTY_BY_DIRECTION.get(kind.mapDirection(Direction.EAST)), state.get(EAST)).with(PROPERTY_BY_DIRECTION.get(kind.mapDirection(Direction.SOUTH)), state.get(SOUTH)).with(PROPERTY_BY_DIRECTION.get(kind.mapDirection(Direction.WEST)), state.get(WEST)).with(PROPERTY_BY_DIRECTION.get(kind.mapDirection(Direction.UP)), state.get(UP)).with(PROPERTY_BY_DIRECTION.get(kind.mapDirection(Direction.DOWN)), state.get(DOWN));
   }

   @Override
   public BlockState cellState(BlockState state, Cell cell) {
      return state.with(PROPERTY_BY_DIRECTION.get(cell.rotate(Direction.NORTH)), state.get(NORTH)).with(PROPERTY_BY_DIRECTION.get(cell.rotate(Direction.EAST)), state.get(EAST)).with(PROPERTY_BY_DIRECTION.get(cell.rotate(Direction.SOUTH)), state.get(SOUTH)).with(PROPERTY_BY_DIRECTION.get(cell.rotate(Direction.WEST)), state.get(WEST)).with(PROPERTY_BY_DIRECTION.get(cell.rotate(Direction.UP)), state.get(UP)).with(PROPERTY_BY_DIRECTION.get(cell.rotate(Direction.DOWN)), state.get(DOWN));
   }

   @Override
   public void registerShapes(ShapeMap<Block, BlockState> shapes) {
      // All six flags are registered as shape-relevant properties.
      shapes.setAll(new Property[]{UP, DOWN, NORTH, SOUTH, EAST, WEST});
   }

   @Override
   public void emitSegments(CurveSampler sampler, CurveFlattener flattener) {
      // A zero tolerance hands the whole job to the other wrap overload and skips the sampling
      // loop.
      if(InterpolationSearch.tolerance == 0.0D) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      // The first sample is the reference value against which later points are compared.
      double first = SampleTable.points[0];
      Profiler.mark();

      while(true) {
         double target = 0.0D;
         int end;
         double value;
         if(InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside the active phase, the target sits just below the first sample; for example,
            // a tolerance of 5 and a first value of 2.0 give 1.995.
            target = first - InterpolationSearch.tolerance * 0.001D;
            end = start;
            // skip the following points that still lie below the first sample
            while(end < count - 1 && SampleTable.points[end + 1] < first) {
               ++end;
            }

            value = first;
         } else {
            // In the active phase, the window spans floor(tolerance) samples from start; for
            // example, a tolerance of 3.7 and a start of 4 give an end of 6. The target stays 0
            // when the window runs past the last sample.
            end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            if(end < count) {
               target = SampleTable.points[end];
            }
         }

         boolean forward = false;
         if(end < count) {
            // START keeps the start value, CURRENT takes the target, anything else uses the midpoint
            if(InterpolationSearch.mode != Mode.CURRENT) {
               if(InterpolationSearch.mode != Mode.START) {
                  value = 0.5D * (target + value);
               } else {
                  value = target;
               }
            }

            // Forward only holds in the pending phase while the sample at start lies below the
            // first sample.
            forward = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
            if(InterpolationSearch.phase == Phase.ACTIVE || forward) {
               InterpolationSearch.wrap(sampler, value, start, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
            }
         }

         // start moves past the window, otherwise one sample on
         if(InterpolationSearch.phase == Phase.ACTIVE || forward) {
            // After a windowed step, start jumps past the whole window, so windows never overlap.
            start = end + 1;
         } else {
            ++start;
         }

         // Count was read once before the loop, so the loop stops after the last index known at
         // entry.
         if(start > count - 1) {
            return;
         }
      }
   }

   static {
      // These references come from the shared BooleanProperties, so the map and the fields refer
      // to the same property objects.
      NORTH = BooleanProperties.northProperty;
      SOUTH = BooleanProperties.southProperty;
      EAST = BooleanProperties.eastProperty;
      WEST = BooleanProperties.westProperty;
      UP = BooleanProperties.upProperty;
      DOWN = BooleanProperties.downProperty;
      PROPERTY_BY_DIRECTION = BooleanProperties.propertyByDirection;
   }
}
