/*
 * Adapts a mob's path navigation to walking on the ground. The evaluator built in
 * createNodeEvaluator is kept in pathFinder, and the sweep checks and the solid and falling
 * accessors read it, so they rely on it having been created first. slideAlong lowers an airborne
 * target onto the first non-air cell below it and raises a buried target out of solid cells before
 * passing it to the superclass. sweepCollides walks the grid cells on a straight line and checks
 * the floor, danger and cost of every cell ahead. setSurface steps through SampleTable.points
 * under the mode and phase held in InterpolationSearch.
 */
package game.entity.navigation;

import java.util.Iterator;

import app.curve19.ActionContext;
import app.codec.AttributeKind;
import app.search.Block;
import app.geom.CurveFlattener;
import app.geom.PathNavigator;
import app.curve20.World;
import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import app5.Mob;
import app.math.InterpolationSearch;
import app.sampling.RouteFinder;
import app.render3.MoveResult;
import app.curve18.CollisionSolver;
import app.curve18.CurveSampler;
import app.curve18.Vec3;
import app.geometry.Blocks;
import app.render.Entity;
import app.render.Point2;
import app.pathing.PackedVec3i;
import app4.MathHelper;
import app4.SampleTable;

public class GroundNavigation extends PathNavigator {
   private static String[] labels;

   /**
    * Starts false and is changed only by setActive; while it is false, trimPath adds nothing to
    * the superclass trimming.
    */
   private boolean active;

   public GroundNavigation(Mob entity, World level) {
      super(entity, level);
   }

   @Override
   public RouteFinder createNodeEvaluator(int size) {
      // A new evaluator replaces the field on every call, so later setSolid or isFalling calls
      // apply only to the newest one.
      this.pathFinder = new CollisionSolver();
      this.pathFinder.setCanPassDoors(true);
      return new RouteFinder(this.pathFinder, size);
   }

   @Override
   public boolean canFloat() {
      // Water, lava or the navigator's own liquid test is each enough to allow floating.
      return this.entity.isInWater() || this.isInLiquid() || this.entity.isInLava();
   }

   @Override
   public Vec3 getEntityPos() {
      // The y value comes from castDistance, so in water it can be a surface height rather than
      // the entity's own height.
      return new Vec3(this.entity.getX(), this.castDistance(), this.entity.getZ());
   }

   @Override
   public MoveResult slideAlong(PackedVec3i pos, int size) {
      // An air target is first lowered to the first non-air cell below it, so a target at y 70
      // over ground at 64 becomes 65.
      if (this.level.getBlockState(pos).isAir()) {
         PackedVec3i below = pos.stepDown();

         while (below.getDepth() > 0 && this.level.getBlockState(below).isAir()) {
            below = below.stepDown();
         }

         // A depth above zero means the downward scan hit a non-air block, and the cell just above
         // it is the standing spot.
         if (below.getDepth() > 0) {
            return super.slideAlong(below.stepUp(), size);
         }

         // The scan reached depth zero without finding ground, so it climbs back up to the first
         // non-air cell, stopping at the maximum depth.
         while (below.getDepth() < this.level.getMaxDepth() && this.level.getBlockState(below).isAir()) {
            below = below.stepUp();
         }

         pos = below;
      }

      // A target that is not inside a solid material is used as it is.
      if (!this.level.getBlockState(pos).getMaterial().isSolid()) {
         return super.slideAlong(pos, size);
      }

      // move up until the target is no longer inside a solid block
      PackedVec3i above = pos.stepUp();

      while (above.getDepth() < this.level.getMaxDepth() && this.level.getBlockState(above).getMaterial().isSolid()) {
         above = above.stepUp();
      }

      return super.slideAlong(above, size);
   }

   @Override
   public MoveResult slideAlongMovement(Entity target, int size) {
      return this.slideAlong(target.getBlockPos(), size);
   }

   private int castDistance() {
      // The surface search runs only when the entity is in water and canOpenDoors holds; otherwise
      // the height is rounded.
      if (this.entity.isInWater() && this.canOpenDoors()) {
         // climb through water to find its surface, giving up after 16 blocks
         int y = MathHelper.floor(this.entity.getY());
         Block block = this.level.getBlockState(new PackedVec3i(this.entity.getX(), y, this.entity.getZ())).getBlock();
         int count = 0;

         while (block == Blocks.WATER) {
            ++y;
            block = this.level.getBlockState(new PackedVec3i(this.entity.getX(), y, this.entity.getZ())).getBlock();
            // On the seventeenth step it gives up, so if water fills 17 cells from the start
            // upward, the entity's floored height is returned instead.
            if (++count > 16) {
               return MathHelper.floor(this.entity.getY());
            }
         }

         return y;
      } else {
         // Adding 0.5 before flooring rounds to the nearest block, so y 64.6 gives 65 and y 64.4
         // gives 64.
         return MathHelper.floor(this.entity.getY() + 0.5D);
      }
   }

   @Override
   public void trimPath() {
      super.trimPath();
      // When the entity cannot see the sky, the path is cut at the first node that can see the
      // sky. If the entity can see the sky, the path is left as it is.
      if (this.active) {
         // The height test uses y plus 0.5, just above the feet.
         if (this.level.canSeeSky(new PackedVec3i(this.entity.getX(), this.entity.getY() + 0.5D, this.entity.getZ()))) {
            return;
         }

         // Nodes are scanned from the start of the path, and only the first node that sees the sky
         // is acted on.
         for (int i = 0; i < this.path.getLength(); ++i) {
            Point2 node = this.path.getPoint(i);
            if (this.level.canSeeSky(new PackedVec3i(node.x, node.y, node.z))) {
               this.path.removeAt(i);
               return;
            }
         }
      }
   }

   @Override
   public boolean sweepCollides(Vec3 start, Vec3 end, int width, int height, int pathfindRadius) {
      int x = MathHelper.floor(start.x);
      int z = MathHelper.floor(start.z);
      double dx = end.x - start.x;
      double dz = end.z - start.z;
      double distanceSq = dx * dx + dz * dz;
      // A move shorter than 1.0E-4 in the horizontal plane returns false at once.
      if (distanceSq < 1.0E-8D) {
         return false;
      }

      // The direction is made unit length so the dot products below measure distance along the
      // line.
      double scale = 1.0D / Math.sqrt(distanceSq);
      dx *= scale;
      dz *= scale;
      // The first box is two cells wider than the entity on each axis; the later steps use the
      // plain width and radius (stepWidth and stepDepth). With width 1, the start box is 3 cells
      // wide.
      int wideX = width + 2;
      int wideZ = pathfindRadius + 2;
      if (!this.randomPos(x, MathHelper.floor(start.y), z, wideX, height, wideZ, start, dx, dz)) {
         return false;
      }

      int stepWidth = wideX - 2;
      int stepDepth = wideZ - 2;
      // These are the line lengths between successive x or z cell borders. A zero component makes
      // them infinite, so that axis is never stepped.
      double deltaX = 1.0D / Math.abs(dx);
      double deltaZ = 1.0D / Math.abs(dz);
      double nextX = x - start.x;
      double nextZ = z - start.z;
      if (dx >= 0.0D) {
         ++nextX;
      }

      if (dz >= 0.0D) {
         ++nextZ;
      }

      // nextX and nextZ now hold the distance along the line to the first border crossing on each
      // axis.
      nextX /= dx;
      nextZ /= dz;
      int stepX = dx < 0.0D ? -1 : 1;
      int stepZ = dz < 0.0D ? -1 : 1;
      int endX = MathHelper.floor(end.x);
      int endZ = MathHelper.floor(end.z);
      int remainingX = endX - x;
      int remainingZ = endZ - z;

      // walk the grid cells crossed by the line towards the end point
      while (remainingX * stepX > 0 || remainingZ * stepZ > 0) {
         // The axis whose border comes first is stepped; on a tie, z is stepped.
         if (nextX < nextZ) {
            nextX += deltaX;
            x += stepX;
            remainingX = endX - x;
         } else {
            nextZ += deltaZ;
            z += stepZ;
            remainingZ = endZ - z;
         }

         // Each newly entered cell is checked at the start height; one failing check ends the
         // sweep with false, so true means every cell passed.
         if (!this.randomPos(x, MathHelper.floor(start.y), z, stepWidth, height, stepDepth, start, dx, dz)) {
            return false;
         }
      }

      return true;
   }

   private boolean randomPos(int x, int y, int z, int sizeX, int sizeY, int sizeZ, Vec3 start, double dirX, double dirZ) {
      // The box is centred on the cell; size 3 covers x-1 to x+1, and size 1 covers only x.
      int minX = x - sizeX / 2;
      int minZ = z - sizeZ / 2;
      if (!this.anyTileBlocked(minX, y, minZ, sizeX, sizeY, sizeZ, start, dirX, dirZ)) {
         return false;
      }

      for (int blockX = minX; blockX < minX + sizeX; ++blockX) {
         for (int blockZ = minZ; blockZ < minZ + sizeZ; ++blockZ) {
            // only cells in front of the start point are checked
            if (!((blockX + 0.5D - start.x) * dirX + (blockZ + 0.5D - start.z) * dirZ < 0.0D)) {
               // The cell below must have a type that isPassable accepts.
               if (!this.isPassable(this.pathFinder.getPathType(this.level, blockX, y - 1, blockZ, this.entity, sizeX, sizeY, sizeZ, true, true))) {
                  return false;
               }

               AttributeKind type = this.pathFinder.getPathType(this.level, blockX, y, blockZ, this.entity, sizeX, sizeY, sizeZ, true, true);
               float malus = this.entity.getPathfindingMalus(type);
               // A negative malus or one of 8 or more rules the cell out.
               if (malus < 0.0F || malus >= 8.0F) {
                  return false;
               }

               if (type == AttributeKind.DAMAGE_FIRE || type == AttributeKind.DANGER_FIRE || type == AttributeKind.DAMAGE_OTHER) {
                  return false;
               }
            }
         }
      }

      return true;
   }

   /**
    * Returns false for WATER, LAVA and OPEN, and true for every other type.
    */
   public boolean isPassable(AttributeKind w) {
      if (w == AttributeKind.WATER) {
         return false;
      } else if (w == AttributeKind.LAVA) {
         return false;
      } else {
         return w != AttributeKind.OPEN;
      }
   }

   private boolean anyTileBlocked(int x, int y, int z, int sizeX, int sizeY, int sizeZ, Vec3 start, double dirX, double dirZ) {
      Iterator iterator = PackedVec3i.betweenClosed(new PackedVec3i(x, y, z), new PackedVec3i(x + sizeX - 1, y + sizeY - 1, z + sizeZ - 1)).iterator();

      while (iterator.hasNext()) {
         PackedVec3i pos = (PackedVec3i) iterator.next();
         // Cells behind the start, or cells whose block blocks movement, are skipped. The first
         // cell ahead that does not block movement makes the result false.
         if ((pos.getX() + 0.5D - start.x) * dirX + (pos.getZ() + 0.5D - start.z) * dirZ < 0.0D
               || this.level.getBlockState(pos).blocksMovement(this.level, pos, ActionContext.ORIGIN)) {
            continue;
         }

         return false;
      }

      return true;
   }

   public void setSolid(boolean solid) {
      this.pathFinder.setSolid(solid);
   }

   public boolean isFalling() {
      return this.pathFinder.isFalling();
   }

   public void setActive(boolean active) {
      this.active = active;
   }

   @Override
   public void setSurface(CurveSampler sampler, CurveFlattener flattener) {
      // A zero tolerance hands the whole job to InterpolationSearch.wrap and skips the sample
      // loop.
      if (InterpolationSearch.tolerance == 0.0D) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      double first = SampleTable.points[0];
      Profiler.mark();

      while (true) {
         double next = 0.0D;
         int index;
         double value;
         int end;
         // Outside ACTIVE, the index moves forward while the next sample is below the first one,
         // so the range ends at the last such sample.
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            next = first - InterpolationSearch.tolerance * 0.001D;
            index = start;

            while (index < count - 1 && SampleTable.points[index + 1] < first) {
               ++index;
            }

            value = first;
            end = index;
         } else {
            // In ACTIVE, the range spans as many samples as the tolerance converts to; from start
            // 0 with a tolerance of 3 it ends at index 2.
            index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            end = index;
            if (index < count) {
               next = SampleTable.points[index];
            }
         }

         boolean ranged;
         if (end >= count) {
            ranged = false;
         } else {
            // CURRENT keeps value, START takes next, and any other mode takes their midpoint.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  value = 0.5D * (next + value);
               } else {
                  value = next;
               }
            }

            // A PENDING phase counts as a range only when the sample at start is below the first
            // sample.
            ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
               InterpolationSearch.wrap(sampler, value, start, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
            }
         }

         // advance past a whole range that was consumed, otherwise one sample on
         if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
            start = end + 1;
         } else {
            ++start;
         }

         // The loop ends once start passes the last sample index; a range that ran past the end
         // wraps nothing.
         if (start > count - 1) {
            return;
         }
      }
   }
}
