/*
 * A flat goal block keeps an ENABLED flag in its state and asks the level's navigation for paths
 * when that flag disagrees with whether the cell ahead reports a positive distance. Both
 * randomTick and updateNavigation skip all work when shouldMove is true, then compare ENABLED with
 * isInRange; isInRange depends on getMaxDistance, which reads the cell in the facing direction.
 * While enabled, computeExtent reports getCooldown toward the facing side only, and
 * startNavigation notifies the cell behind the goal. Subclasses supply the path value through
 * createPath. smoothSegments is separate from this logic: it walks the shared SampleTable and
 * hands segments to InterpolationSearch.
 */
package app5;

import java.util.Random;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.audio.resample.Creature;

import app.pathing.DependencyResolver;
import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve3.BlockEntityBase;

import app.render.Callback4;

import app.curve20.World;
import app.curve7.BooleanProperty;

import app.geometry.Blocks;

import app.curve10.CollisionContext;

import app2.Direction;

import app.search2.Context2;

import app.curve14.VoxelShape;

import app3.Actor;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import app.curve17.BlockView;
import aac.spectrum.BlockState;

import app4.SampleTable;
import app.render2.SpatialIndex;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app8.SegmentLayout;

import ai.patrol.ItemStack;

import sampling.StateProperties;

public abstract class PathGoal extends SegmentLayout {
   /**
    * Full width and depth but only two units tall; getActualState returns it for every state.
    */
   public static final VoxelShape BOX;
   public static final BooleanProperty ENABLED_KEY;

   static {
      BOX = Block.box(0.0, 0.0, 0.0, 16.0, 2.0, 16.0);
      ENABLED_KEY = StateProperties.ENABLED;
   }

   public PathGoal(TextStyle properties) {
      super(properties);
   }

   @Override
   public VoxelShape getActualState(BlockState state, SpatialIndex level, PackedVec3i pos, CollisionContext context) {
      return BOX;
   }

   @Override
   public boolean isPassable(BlockState state, BlockView level, PackedVec3i pos) {
      // Passability ignores the state and depends only on isWalkable for the direction carried by
      // pos.
      return isWalkable(level, pos.getDirection());
   }

   @Override
   public void randomTick(BlockState state, Context2 level, PackedVec3i pos, Random random) {
      if (!this.shouldMove(level, pos, state)) {
         boolean enabled = state.getValue(ENABLED_KEY);
         boolean inRange = this.isInRange(level, pos, state);
         // Enabled and out of range turns the flag off without a path request; disabled turns it
         // on and requests a DEFAULT path only if out of range; enabled and in range changes
         // nothing.
         if (enabled && !inRange) {
            level.setBlock(pos, state.withValue(ENABLED_KEY, false), 2);
         } else if (!enabled) {
            level.setBlock(pos, state.withValue(ENABLED_KEY, true), 2);
            if (!inRange) {
               level.getNavigation().requestPath(pos, this, this.createPath(state), Callback4.DEFAULT);
            }
         }

      }
   }

   @Override
   public int measure(BlockState state, SpatialIndex level, PackedVec3i pos, Direction side) {
      return state.getDistance(level, pos, side);
   }

   @Override
   public int computeExtent(BlockState state, SpatialIndex level, PackedVec3i pos, Direction side) {
      // Only an enabled goal reports on its facing side, so an enabled goal asked about its facing
      // side gets getCooldown, 15 by default, and every other case gives 0.
      if (!state.getValue(ENABLED_KEY)) {
         return 0;
      } else if (state.getValue(defaultInstance) == side) {
         return this.getCooldown(level, pos, state);
      } else {
         return 0;
      }
   }

   @Override
   public void paint(BlockState state, World level, PackedVec3i pos, Block neighbor, PackedVec3i neighborPos, boolean moved) {
      // When navigation cannot reach pos, the block entity (null unless shouldRecalculate) is
      // updated, the dirty flag cleared, and the cell beside pos in every Direction is notified;
      // otherwise the regular navigation check runs.
      if (!state.canNavigateTo(level, pos)) {
         BlockEntityBase blockEntity = null;
         if (this.shouldRecalculate()) {
            blockEntity = level.nearest(pos);
         }

         this.updateBlockEntity(state, level, pos, blockEntity);
         level.setDirty(pos, false);
         Direction[] directions = Direction.values();
         int directionCount = directions.length;
         for (int i = 0; i < directionCount; ++i) {
            Direction direction = directions[i];
            level.notifyNeighborsOf(pos.offsetLong(direction), this);
         }
      } else {
         this.updateNavigation(level, pos, state);
      }

   }

   public void updateNavigation(World level, PackedVec3i pos, BlockState state) {
      if (!this.shouldMove(level, pos, state)) {
         boolean enabled = state.getValue(ENABLED_KEY);
         // A request goes out only when the flag and range disagree and navigation reports it
         // cannot enter pos.
         if (enabled != this.isInRange(level, pos, state) && !level.getNavigation().canEnter(pos, this)) {
            Callback4 priority = Callback4.INITIAL;
            // A blocked path overrides the other cases: a blocked goal gets ALTERNATE, an enabled
            // one about to turn off gets DEFAULT, and a disabled one about to turn on keeps
            // INITIAL.
            if (this.isPathBlocked(level, pos, state)) {
               priority = Callback4.ALTERNATE;
            } else if (enabled) {
               priority = Callback4.DEFAULT;
            }

            level.getNavigation().requestPath(pos, this, this.createPath(state), priority);
         }

      }
   }

   /**
    * Returns false here, so the base class never suppresses the checks in randomTick and
    * updateNavigation.
    */
   public boolean shouldMove(BlockView level, PackedVec3i pos, BlockState state) {
      return false;
   }

   public boolean isInRange(World level, PackedVec3i pos, BlockState state) {
      return this.getMaxDistance(level, pos, state) > 0;
   }

   public int getMaxDistance(World level, PackedVec3i pos, BlockState state) {
      Direction facing = state.getValue(defaultInstance);
      PackedVec3i neighborPos = pos.offsetLong(facing);
      int distance = level.distanceTo(neighborPos, facing);
      // A reading of 15 or more is kept as is; below that, a TARGET-tagged neighbour's LAYOUT_KEY
      // can raise it, so 3 with a neighbour value of 7 gives 7.
      if (distance < 15) {
         BlockState neighborState = level.toEntry(neighborPos);
         int neighborValue;
         if (!neighborState.hasTag(Blocks.TARGET)) {
            // This expression is 0, so an untagged neighbour never raises the distance.
            neighborValue = 22 & ~22;
         } else {
            neighborValue = neighborState.getValue(DependencyResolver.LAYOUT_KEY);
         }

         distance = Math.max(distance, neighborValue);
      }

      return distance;
   }

   public int getMaxSideDuration(BlockView level, PackedVec3i pos, BlockState state) {
      Direction facing = state.getValue(defaultInstance);
      Direction nextSide = facing.next();
      Direction previousSide = facing.previous();
      // Takes the stronger of the two side readings, from the sides given by facing.next() and
      // facing.previous().
      return Math.max(this.getDuration(level, pos.offsetLong(nextSide), nextSide),
            this.getDuration(level, pos.offsetLong(previousSide), previousSide));
   }

   public int getDuration(BlockView level, PackedVec3i pos, Direction side) {
      BlockState state = level.toEntry(pos);
      // The signal-source test comes first, so IMPASSABLE gives 15 only for states that are signal
      // sources.
      if (!this.hasValidTarget(state)) {
         return 0;
      } else if (state.hasTag(Blocks.IMPASSABLE)) {
         return 15;
      } else if (state.hasTag(Blocks.TARGET)) {
         return state.getValue(DependencyResolver.LAYOUT_KEY);
      } else {
         return level.signalAt(pos, side);
      }
   }

   @Override
   public boolean isFinished(BlockState state) {
      // Every state of this block counts as finished.
      return true;
   }

   @Override
   public BlockState getStateFor(Actor context) {
      // The placed goal faces back towards its placer: away from the way the placer looks.
      return this.getRegistry().withValue(defaultInstance, context.getHorizontalDirection().getOpposite());
   }

   @Override
   public void onPlaced(World level, PackedVec3i pos, BlockState state, Creature placer, ItemStack stack) {
      // A path is requested on placement only if the goal is already in range.
      if (this.isInRange(level, pos, state)) {
         level.getNavigation().requestPath(pos, this, 1);
      }

   }

   @Override
   public void visitDependencies(BlockState state, World level, PackedVec3i pos, BlockState oldState, boolean moved) {
      // Every call starts navigation, whatever oldState or moved hold.
      this.startNavigation(level, pos, state);
   }

   @Override
   public void processDependencies(BlockState state, World level, PackedVec3i pos, BlockState newState, boolean moved) {
      // Nothing happens when moved is true or when state already carries newState's entity tag.
      if (!moved) {
         if (!state.hasTag(newState.getEntity())) {
            // The parent handling runs before the cell behind is notified.
            super.processDependencies(state, level, pos, newState, moved);
            this.startNavigation(level, pos, state);
         }
      }
   }

   public void startNavigation(World level, PackedVec3i pos, BlockState state) {
      Direction facing = state.getValue(defaultInstance);
      // The notified cell lies opposite the facing, the side that getMaxDistance does not read.
      PackedVec3i behindPos = pos.offsetLong(facing.getOpposite());
      // Recalculation is scheduled with pos as its source before the cell is marked dirty with the
      // facing direction.
      level.scheduleRecalc(behindPos, this, pos);
      level.markDirty(behindPos, this, facing);
   }

   public boolean hasValidTarget(BlockState state) {
      return state.isSignalSource();
   }

   public int getCooldown(SpatialIndex level, PackedVec3i pos, BlockState state) {
      // Fixed at 15; computeExtent returns it on the facing side.
      return 15;
   }

   public static boolean isPathGoal(BlockState state) {
      // The instanceof test also accepts any subclass.
      return state.getEntity() instanceof PathGoal;
   }

   public boolean isPathBlocked(SpatialIndex level, PackedVec3i pos, BlockState state) {
      Direction backward = state.getValue(defaultInstance).getOpposite();
      BlockState behindState = level.toEntry(pos.offsetLong(backward));
      // For a goal facing north, the cell behind lies south; it counts as blocked if that cell
      // holds a path goal whose facing is anything but south.
      return isPathGoal(behindState) && behindState.getValue(defaultInstance) != backward;
   }

   /**
    * The returned value is passed to requestPath by randomTick and updateNavigation.
    */
   public abstract int createPath(BlockState state);

   @Override
   public void smoothSegments(CurveSampler sampler, CurveFlattener flattener) {
      // With zero tolerance the whole sampler is handed over at once and the segment loop is
      // skipped.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
      } else {
         int idx = 0;
         int count = CurveSampler.count();
         // The first sample is read once, before the loop, and serves as the reference value in
         // every pass.
         double first = SampleTable.points[0];
         Profiler.mark();

         // Steps through the sample table and hands each segment to the search.
         while (true) {
            double lower = 0.0;
            int end;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
               // Outside ACTIVE phase, the lower bound sits tolerance thousandths below points[0],
               // and end moves forward while the next sample is still below it.
               lower = first - InterpolationSearch.tolerance * 0.001;
               end = idx;
               while (end < count - 1 && SampleTable.points[end + 1] < first) {
                  ++end;
               }

               value = first;
               last = end;
            } else {
               // In ACTIVE phase the segment covers toIndex(tolerance) samples from idx, and lower
               // is read only when its end index is inside the table.
               end = MathUtil.toInt(InterpolationSearch.tolerance) + idx - 1;
               value = SampleTable.points[idx];
               last = end;
               if (end < count) {
                  lower = SampleTable.points[end];
               }
            }

            boolean matched = false;
            // When the segment end lies past the table, nothing is wrapped, but idx still advances
            // below.
            if (last < count) {
               // CURRENT keeps value, START uses lower, and any other mode takes the midpoint, so lower
               // = 2.0 and value = 4.0 give 3.0.
               if (InterpolationSearch.mode != Mode.CURRENT) {
                  if (InterpolationSearch.mode == Mode.START) {
                     value = lower;
                  } else {
                     value = 0.5 * (lower + value);
                  }
               }

               // Matching happens only in PENDING phase, for a sample below the first; unmatched
               // segments wrap the current sampler with 0.0 instead of the segment bounds.
               matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[idx] < first;
               if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                  InterpolationSearch.wrap(sampler, value, idx, last);
               } else {
                  InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
               }
            }

            int next;
            // The start moves past the segment end when the segment was searched; otherwise idx
            // moves one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
               next = last + 1;
            } else {
               next = idx + 1;
            }

            idx = next;
            // The loop ends only once idx passes the last sample index, count() - 1.
            if (idx > count - 1) {
               return;
            }
         }
      }
   }
}
