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
   public VoxelShape getActualState(BlockState var1, SpatialIndex var2, PackedVec3i var3, CollisionContext var4) {
      return BOX;
   }

   @Override
   public boolean isPassable(BlockState var1, BlockView var2, PackedVec3i var3) {
      return isWalkable(var2, var3.getDirection());
   }

   @Override
   public void randomTick(BlockState var1, Context2 var2, PackedVec3i var3, Random var4) {
      if (!this.shouldMove(var2, var3, var1)) {
         boolean var5 = (Boolean)var1.getValue(ENABLED_KEY);
         boolean var6 = this.isInRange(var2, var3, var1);
         // An enabled goal that is out of range is disabled; a disabled one is re-enabled, and a
         // path is requested only if it is still out of range.
         if (var5 && !var6) {
            var2.setBlock(var3, var1.withValue(ENABLED_KEY, false), 2);
         } else if (!var5) {
            var2.setBlock(var3, var1.withValue(ENABLED_KEY, true), 2);
            if (!var6) {
               var2.getNavigation().requestPath(var3, this, this.createPath(var1), Callback4.DEFAULT);
            }
         }

      }
   }

   @Override
   public int measure(BlockState var1, SpatialIndex var2, PackedVec3i var3, Direction var4) {
      return var1.getDistance(var2, var3, var4);
   }

   @Override
   public int computeExtent(BlockState var1, SpatialIndex var2, PackedVec3i var3, Direction var4) {
      // Output is nonzero only while enabled and only toward the side the goal faces.
      if (!(Boolean)var1.getValue(ENABLED_KEY)) {
         return 0;
      } else if (var1.getValue(defaultInstance) == var4) {
         return this.getCooldown(var2, var3, var1);
      } else {
         return 0;
      }
   }

   @Override
   public void paint(BlockState var1, World var2, PackedVec3i var3, Block var4, PackedVec3i var5, boolean var6) {
      if (!var1.canNavigateTo(var2, var3)) {
         BlockEntityBase var7 = null;
         // The nearest block entity is looked up only when shouldRecalculate is true; otherwise
         // null is passed on.
         if (this.shouldRecalculate()) {
            var7 = var2.nearest(var3);
         }

         this.updateBlockEntity(var1, var2, var3, var7);
         var2.setDirty(var3, false);
         Direction[] var8 = Direction.values();
         int var9 = var8.length;
         for (int var10 = 0; var10 < var9; ++var10) {
            Direction var11 = var8[var10];
            var2.notifyNeighborsOf(var3.offsetLong(var11), this);
         }
      } else {
         this.updateNavigation(var2, var3, var1);
      }

   }

   public void updateNavigation(World var1, PackedVec3i var2, BlockState var3) {
      if (!this.shouldMove(var1, var2, var3)) {
         boolean var4 = (Boolean)var3.getValue(ENABLED_KEY);
         // A path is requested only when the stored ENABLED flag disagrees with isInRange and the
         // navigation cannot already enter this position.
         if (var4 != this.isInRange(var1, var2, var3) && !var1.getNavigation().canEnter(var2, this)) {
            Callback4 var5 = Callback4.INITIAL;
            // A blocked path outranks the enabled flag: blocked gives ALTERNATE, enabled gives
            // DEFAULT, otherwise INITIAL.
            if (this.isPathBlocked(var1, var2, var3)) {
               var5 = Callback4.ALTERNATE;
            } else if (var4) {
               var5 = Callback4.DEFAULT;
            }

            var1.getNavigation().requestPath(var2, this, this.createPath(var3), var5);
         }

      }
   }

   public boolean shouldMove(BlockView var1, PackedVec3i var2, BlockState var3) {
      return false;
   }

   public boolean isInRange(World var1, PackedVec3i var2, BlockState var3) {
      return this.getMaxDistance(var1, var2, var3) > 0;
   }

   public int getMaxDistance(World var1, PackedVec3i var2, BlockState var3) {
      Direction var4 = var3.getValue(defaultInstance);
      PackedVec3i var5 = var2.offsetLong(var4);
      int var6 = var1.distanceTo(var5, var4);
      // A distance of 15 or more is kept as measured; only smaller values are raised by a target
      // neighbour's LAYOUT_KEY value.
      if (var6 < 15) {
         BlockState var7 = var1.toEntry(var5);
         int var8;
         if (!var7.hasTag(Blocks.TARGET)) {
            // This expression is always 0, so a non-target neighbour adds nothing to the measured
            // distance.
            var8 = 22 & ~22;
         } else {
            var8 = (Integer)var7.getValue(DependencyResolver.LAYOUT_KEY);
         }

         var6 = Math.max(var6, var8);
      }

      return var6;
   }

   public int getMaxSideDuration(BlockView var1, PackedVec3i var2, BlockState var3) {
      Direction var4 = var3.getValue(defaultInstance);
      Direction var5 = var4.next();
      Direction var6 = var4.previous();
      return Math.max(this.getDuration(var1, var2.offsetLong(var5), var5),
            this.getDuration(var1, var2.offsetLong(var6), var6));
   }

   public int getDuration(BlockView var1, PackedVec3i var2, Direction var3) {
      BlockState var4 = var1.toEntry(var2);
      if (!this.hasValidTarget(var4)) {
         return 0;
      } else if (var4.hasTag(Blocks.IMPASSABLE)) {
         return 15;
      } else if (var4.hasTag(Blocks.TARGET)) {
         return (Integer)var4.getValue(DependencyResolver.LAYOUT_KEY);
      } else {
         return var1.signalAt(var2, var3);
      }
   }

   @Override
   public boolean isFinished(BlockState var1) {
      return true;
   }

   @Override
   public BlockState getStateFor(Actor var1) {
      // The placed goal faces back towards its placer: away from the way the placer looks.
      return this.getRegistry().withValue(defaultInstance, var1.getHorizontalDirection().getOpposite());
   }

   @Override
   public void onPlaced(World var1, PackedVec3i var2, BlockState var3, Creature var4, ItemStack var5) {
      if (this.isInRange(var1, var2, var3)) {
         var1.getNavigation().requestPath(var2, this, 1);
      }

   }

   @Override
   public void visitDependencies(BlockState var1, World var2, PackedVec3i var3, BlockState var4, boolean var5) {
      this.startNavigation(var2, var3, var1);
   }

   @Override
   public void processDependencies(BlockState var1, World var2, PackedVec3i var3, BlockState var4, boolean var5) {
      // Nothing happens when var5 is true or when var1 already carries var4's entity tag.
      if (!var5) {
         if (!var1.hasTag(var4.getEntity())) {
            super.processDependencies(var1, var2, var3, var4, var5);
            this.startNavigation(var2, var3, var1);
         }
      }
   }

   public void startNavigation(World var1, PackedVec3i var2, BlockState var3) {
      Direction var4 = var3.getValue(defaultInstance);
      // The recalculation is scheduled for the neighbour behind this goal, opposite its facing.
      PackedVec3i var5 = var2.offsetLong(var4.getOpposite());
      var1.scheduleRecalc(var5, this, var2);
      var1.markDirty(var5, this, var4);
   }

   public boolean hasValidTarget(BlockState var1) {
      return var1.isSignalSource();
   }

   public int getCooldown(SpatialIndex var1, PackedVec3i var2, BlockState var3) {
      return 15;
   }

   public static boolean isPathGoal(BlockState var0) {
      return var0.getEntity() instanceof PathGoal;
   }

   public boolean isPathBlocked(SpatialIndex var1, PackedVec3i var2, BlockState var3) {
      Direction var4 = ((Direction)var3.getValue(defaultInstance)).getOpposite();
      BlockState var5 = var1.toEntry(var2.offsetLong(var4));
      // Blocked means the neighbour behind is another PathGoal whose facing differs from the
      // direction toward it.
      return isPathGoal(var5) && var5.getValue(defaultInstance) != var4;
   }

   public abstract int createPath(BlockState var1);

   @Override
   public void smoothSegments(CurveSampler var1, CurveFlattener var2) {
      // A zero tolerance hands the whole sampler to the search without stepping through the table.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, var1);
      } else {
         int var3 = 0;
         int var4 = CurveSampler.count();
         double var5 = SampleTable.points[0];
         Profiler.mark();

         // Steps through the sample table and hands each segment to the search.
         while (true) {
            double var7 = 0.0;
            int var9;
            double var10;
            int var12;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
               // Outside ACTIVE phase, the lower bound sits tolerance thousandths below points[0],
               // and var9 moves forward while the next sample is still below it.
               var7 = var5 - InterpolationSearch.tolerance * 0.001;
               var9 = var3;
               while (var9 < var4 - 1 && SampleTable.points[var9 + 1] < var5) {
                  ++var9;
               }

               var10 = var5;
               var12 = var9;
            } else {
               // In ACTIVE phase the segment covers toIndex(tolerance) samples from var3, and var7
               // is read only when its end index is inside the table.
               var9 = MathUtil.toInt(InterpolationSearch.tolerance) + var3 - 1;
               var10 = SampleTable.points[var3];
               var12 = var9;
               if (var9 < var4) {
                  var7 = SampleTable.points[var9];
               }
            }

            boolean var13 = false;
            if (var12 < var4) {
               // START keeps var10, END uses var7, and any other mode takes the midpoint, so var7
               // = 2.0 and var10 = 4.0 give 3.0.
               if (InterpolationSearch.mode != Mode.CURRENT) {
                  if (InterpolationSearch.mode == Mode.START) {
                     var10 = var7;
                  } else {
                     var10 = 0.5 * (var7 + var10);
                  }
               }

               // In PASSIVE phase, the current sample is searched only when it lies below the
               // first sample, points[0].
               var13 = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[var3] < var5;
               if (InterpolationSearch.phase == Phase.ACTIVE || var13) {
                  InterpolationSearch.wrap(var1, var10, var3, var12);
               } else {
                  InterpolationSearch.wrap(CurveSampler.current(), var10, 0.0);
               }
            }

            int var14;
            // The start moves past the segment end when the segment was searched; otherwise var3
            // moves one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || var13) {
               var14 = var12 + 1;
            } else {
               var14 = var3 + 1;
            }

            var3 = var14;
            // The loop ends only once var3 passes the last sample index, count() - 1.
            if (var3 > var4 - 1) {
               return;
            }
         }
      }
   }
}
