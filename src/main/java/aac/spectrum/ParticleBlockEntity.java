/*
 * Defines a block, 16 by 12 by 16 sixteenths, that sends living entities touching it to another
 * dimension, draws smoke above itself, blocks pathfinding and returns an empty render shape.
 * entityInside tests the entity's box against the collision shape, picks a destination dimension
 * and looks it up through chunks().lookup before switching worlds. emitParticles walks the sample
 * table in runs whose length and value depend on InterpolationSearch's shared tolerance, phase and
 * mode, and hands each run to InterpolationSearch.wrap.
 */
package aac.spectrum;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Random;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve3.RegionOps;
import app.curve3.BlockEntityBase;

import app.geom.BoundingBox;

import app.render.Entity;

import app.curve20.World;

import app.curve8.DataPacket;

import app.geometry.ParticleType;

import app.curve10.CollisionContext;

import app.curve11.FillRule;

import app.curve14.VoxelShape;

import app.search2.Context2;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.geom.TextStyle;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.ActionContext;
import app.curve19.MutableBlockPos;

import app.curve20.AbstractPathNavigator;

public class ParticleBlockEntity extends AbstractPathNavigator {
   private static String[] strings;
   /**
    * Built once in the static initializer and returned by getCollisionShape for every state, so
    * all instances share one box.
    */
   public static final VoxelShape shape;

   public ParticleBlockEntity(TextStyle style) {
      super(style);
   }

   @Override
   public BlockEntityBase getUpdatePacket(SpatialIndex index) {
      return new DataPacket();
   }

   @Override
   public VoxelShape getCollisionShape(BlockState state, SpatialIndex index, PackedVec3i pos, CollisionContext context) {
      return shape;
   }

   @Override
   public void entityInside(BlockState state, World world, PackedVec3i pos, Entity entity) {
      // Stays null unless every check passes; a null target leaves the entity where it is.
      MutableBlockPos target = null;
      if (world instanceof Context2) {
         if (!entity.isSpectator() && !entity.isPassenger() && entity.isAlive()) {
            // Shifting the entity's position by -pos puts it in block-local coordinates so it can
            // be tested against the block's 12/16-high box.
            if (RegionOps.overlaps(RegionOps.boxOf(entity.getBoundingBox().move(-pos.getX(), -pos.getY(), -pos.getZ())), state.getCollisionShape(world, pos), FillRule.AND)) {
               // Any dimension other than ORIGIN leads to ORIGIN, and ORIGIN leads to SPAWN, so
               // touching the block again from SPAWN goes back to ORIGIN.
               if (world.dimension() != World.ORIGIN) {
                  target = World.ORIGIN;
               } else {
                  target = World.SPAWN;
               }
            }
         }
      }

      if (target != null) {
         Context2 destination = ((Context2)world).chunks().lookup(target);
         // When lookup yields null the entity is not moved and no error is raised.
         if (destination != null) {
            entity.setWorld(destination);
         }
      }

   }

   @Override
   public void animateTick(BlockState state, World world, PackedVec3i pos, Random random) {
      // x and z fall anywhere across the block's top, y sits 0.8 above its base, just over the
      // 0.75 top of the 12-high shape, and the smoke has zero velocity.
      double x = pos.getX() + random.nextDouble();
      double y = pos.getY() + 0.8D;
      double z = pos.getZ() + random.nextDouble();
      world.addParticle(ParticleType.SMOKE, x, y, z, 0.0D, 0.0D, 0.0D);
   }

   @Override
   public ItemStack getRenderShape(SpatialIndex index, PackedVec3i pos, BlockState state) {
      return ItemStack.EMPTY;
   }

   @Override
   public boolean isPathfindable(BlockState state, SpatialIndex index, PackedVec3i pos, ActionContext type) {
      // Returned for every context type, so path searches never route through this block.
      return false;
   }

   @Override
   public void emitParticles(CurveSampler sampler, CurveFlattener flattener) {
      // A zero tolerance skips the run walk and hands the whole sampler to InterpolationSearch in
      // one call.
      if (InterpolationSearch.tolerance == 0.0D) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      double first = SampleTable.points[0];
      Profiler.mark();

      while(true) {
         double next = 0.0D;
         int index;
         double value;
         int end;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside ACTIVE, a run extends from start while the following sample stays below
            // points[0], and next is points[0] lowered by a thousandth of the tolerance.
            next = first - InterpolationSearch.tolerance * 0.001D;
            index = start;
            while (index < count - 1 && SampleTable.points[index + 1] < first) {
               ++index;
            }

            value = first;
            end = index;
         } else {
            // In ACTIVE, each run covers floor(tolerance) samples: with tolerance 3.0 and start 0,
            // end is 2, value is points[0] and next is points[2].
            index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            end = index;
            if (index < count) {
               next = SampleTable.points[index];
            }
         }

         // from here on index only flags whether the run may advance past its end
         if (end >= count) {
            index = 0;
         } else {
            // CURRENT keeps value, START replaces it with next, and any other mode takes the
            // midpoint, which in the example above is (points[0] + points[2]) / 2.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  value = 0.5D * (next + value);
               } else {
                  value = next;
               }
            }

            // Outside ACTIVE, only PENDING with a starting sample below points[0] gets the run
            // call; otherwise the current sampler receives value with a zero offset.
            if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first) {
               index = 1;
            } else {
               index = 0;
            }

            if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
               InterpolationSearch.wrap(sampler, value, start, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
            }
         }

         int following;
         // Runs that were not passed to the run call advance one sample; others jump past end, so
         // the example's next start is 3, and the loop ends once start passes the last index.
         if (InterpolationSearch.phase != Phase.ACTIVE && index == 0) {
            following = start + 1;
         } else {
            following = end + 1;
         }

         start = following;
         if (following > count - 1) {
            return;
         }
      }
   }

   static {
      while(true) {
         if (14 != 0) {
            if (false) {
               System.out.println("#0");

               if (false) {
                  System.out.println("#1");

                  if (false) {
                     System.out.println("#2");

                     if (false) {
                        System.out.println("#3");

                        if (false) {
                           System.out.println("#4");

                           if (false) {
                              System.out.println("#5");
                           }
                        }
                     }
                  }
               }
            }

            int mask = 0x13eda413 & 0x4f5daf57;
            // Coordinates are in sixteenths of a block: full width and depth, twelve high.
            shape = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 12.0D, 16.0D);
            break;
         }
      }

   }
}
