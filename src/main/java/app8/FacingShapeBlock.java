/*
 * Gives a block a facing option stored in its state, and derives its collision shape and placement
 * from that option. A static map assigns a box to each of four directions, and getShape looks up
 * the box for the state's facing. findState tries the actor's candidate directions in order.
 * rotate and convertValue map the facing through the supplied transform. fillSegments walks the
 * shared sample table in groups, steered by static settings read from InterpolationSearch.
 */
package app8;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Map;

import app.audio.resample.Cell;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve5.ShapeMap;

import app.curve9.OptionSet;

import app.curve10.BlockGetter;

import app2.Direction;

import app.curve13.BaseBlock;
import app3.Actor;

import app.curve14.VoxelShape;

import app.ai.goal.Kind;

import app4.SampleTable;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render3.ShapeWorld;

public class FacingShapeBlock extends BaseBlock {
   public static final OptionSet style;

   /**
    * Holds only the four keys below, so a facing outside them makes the map's get return null.
    */
   private static final Map<Direction, VoxelShape> shapes;

   static {
      style = SegmentLayout.defaultInstance;
      // Each box is half a block deep along its facing axis, against the wall behind it, and
      // centred on the other two axes.
      shapes = Maps.newEnumMap(
         ImmutableMap.of(
            Direction.NORTH,
            Block.box(4.0, 4.0, 8.0, 12.0, 12.0, 16.0),
            Direction.SOUTH,
            Block.box(4.0, 4.0, 0.0, 12.0, 12.0, 8.0),
            Direction.WEST,
            Block.box(8.0, 4.0, 4.0, 16.0, 12.0, 12.0),
            Direction.EAST,
            Block.box(0.0, 4.0, 4.0, 8.0, 12.0, 12.0)
         )
      );
   }

   public FacingShapeBlock(ShapeWorld world, TextStyle properties) {
      super(world, properties);
      // New states face NORTH until placement or rotation changes them.
      this.setDefaultState(Defaults.builder().with(style, Direction.NORTH));
   }

   @Override
   public String describe() {
      return this.getStateDefinition().getName();
   }

   @Override
   public VoxelShape getShape(BlockState state, SpatialIndex level, PackedVec3i pos, BlockGetter context) {
      return shapes.get(state.getProperty(style));
   }

   @Override
   public BlockState findState(Actor context) {
      BlockState access = this.getDefaultState();
      SpatialIndex index = context.getIndex();
      PackedVec3i position = context.getPosition();
      Direction[] directions = context.getDirections();

      // Directions whose property is absent are skipped.
      for (Direction direction : directions) {
         if (direction.property().isPresent()) {
            Direction opposite = direction.opposite();
            // The facing is set before the neighbour test. The returned state therefore faces the
            // opposite of the first qualifying direction whose neighbour entry does not allow the
            // actor.
            access = access.with(style, opposite);
            if (!index.toEntry(position.offsetLong(direction)).allows(context)) {
               return access;
            }
         }
      }

      // Null when every qualifying neighbour allows the actor, or when no direction qualifies.
      return null;
   }

   @Override
   public BlockState rotate(BlockState state, Kind kind) {
      return state.with(style, kind.apply(state.getProperty(style)));
   }

   @Override
   public BlockState convertValue(BlockState state, Cell cell) {
      return state.fromValue(cell.toValue(state.getProperty(style)));
   }

   @Override
   public void fillRegistry(ShapeMap<Block, BlockState> builder) {
      builder.register(style);
   }

   @Override
   public void fillSegments(CurveSampler sampler, CurveFlattener flattener) {
      // With zero tolerance the whole block goes to wrap in one call and no grouping happens.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      // The first sample is the reference point for the non-active comparisons below.
      double first = SampleTable.points[0];
      Profiler.mark();

      do {
         double limit = 0.0;
         int end;
         double value;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // The limit sits just below the reference, lowered by tolerance thousandths; for
            // example, first 2.0 and tolerance 5 give 1.995.
            limit = first - InterpolationSearch.tolerance * 0.001;
            end = start;
            // advance while the next sample still lies before the first one
            while (end < count - 1 && SampleTable.points[end + 1] < first) {
               end++;
            }
            value = first;
         } else {
            // a group spans a fixed number of samples
            end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            // Past the table's end, limit stays 0.0 and the check below emits nothing for this
            // group.
            if (end < count) {
               limit = SampleTable.points[end];
            }
         }

         boolean ranged = false;
         if (end < count) {
            // CURRENT keeps value, START takes limit, and any other mode takes the midpoint; for
            // example, value 1.0 and limit 3.0 give 2.0.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  value = 0.5 * (limit + value);
               } else {
                  value = limit;
               }
            }

            // A range is emitted outside ACTIVE only when the phase is PENDING and the group's
            // first sample lies below the reference.
            ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
               InterpolationSearch.wrap(sampler, value, start, end);
            } else {
               // Otherwise a single value is sent against the current sampler with a zero offset.
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         // the start moves past the group when counting or when a range was emitted, otherwise
         // one sample on
         if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
            start = end + 1;
         } else {
            start++;
         }
      } while (start <= count - 1);
   }
}
