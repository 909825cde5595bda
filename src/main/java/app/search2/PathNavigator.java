/*
 * Spawns an extra Target2 entity near a random player, at most once per cooldown period, and
 * separately steps through the sampled points in SampleTable, handing windows or single values to
 * InterpolationSearch. pick draws a random nearby position, checks loading and ground spawning,
 * then chooses either checkClearance or checkCollision, both ending in spawnTarget. walkPath's
 * behaviour depends on the shared static tolerance, phase and mode held by InterpolationSearch.
 */
package app.search2;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import java.util.Random;

import app.pathing.PackedVec3i;

import app.curve2.Target2;

import app.curve2.Feature;

import app.curve20.World;

import app.sampling.Validator;

import app3.Chooser;
import app3.Callback;

import app.curve14.NavEvent;

import app.ai.goal.NavOptions;

import app.path.MenuAction;
import app.path.SearchMarker;

import app.math.InterpolationSearch;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;

import app.geom.BoundingBox;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;


import app.render3.Predicate2;

public class PathNavigator implements Chooser {
   /**
    * Starts at zero, so the first allowed pick call drops it to -1 and goes on; after that
    * attempts happen once every 1200 allowed calls.
    */
   private int cooldown;

   public PathNavigator() {
   }

   @Override
   public int pick(Context2 world, boolean elytra, boolean force) {
      // Calls rejected here leave the cooldown untouched.
      if (!force || !world.getRules().getBoolean(InterpolationSearch.SPAWN_RULE)) {
         return 0;
      }

      this.cooldown -= 1;
      if (this.cooldown > 0) {
         return 0;
      }

      // Reset before the player lookup, so a failed attempt still waits a full period.
      this.cooldown = 1200;
      AbstractCurveFiller player = world.getRandomPlayer();
      if (player == null) {
         return 0;
      }

      Random random = world.random;
      // Each horizontal offset is 8 to 31 with a random sign, e.g. nextInt 5 gives 13, possibly
      // -13; Y is unchanged.
      int x = 8 + random.nextInt(24);
      if (random.nextBoolean()) {
         x *= -1;
      }

      int z = 8 + random.nextInt(24);
      if (random.nextBoolean()) {
         z *= -1;
      }

      PackedVec3i origin = player.getBlockPos().offset(x, 0, z);
      // Requires the whole cube within 10 blocks of the origin to be loaded.
      if (!world.isAreaLoaded(
         origin.getX() - 10,
         origin.getY() - 10,
         origin.getZ() - 10,
         origin.getX() + 10,
         origin.getY() + 10,
         origin.getZ() + 10
      )) {
         return 0;
      }

      if (Validator.canSpawn(NavEvent.GROUND, world, origin, EntityType.TARGET)) {
         // Positions within 2 of an occupied point take the crowd check; otherwise a position
         // inside a structure with children takes the stricter proximity check.
         if (world.isNearOccupiedPoint(origin, 2)) {
            return this.checkClearance(world, origin);
         }

         if (world.getStructures().getStructureAt(origin, true, Feature.TARGET_FEATURE).hasChildren()) {
            return this.checkCollision(world, origin);
         }
      }

      return 0;
   }

   private int checkClearance(Context2 world, PackedVec3i origin) {
      // Too few occupied points nearby, or already enough targets around
      if (world.getPointStorage().count(NavOptions.DEFAULT.getPredicate(), origin, 48, Predicate2.DEFAULT_STATUS) <= 4L
         || world.getEntitiesByClass(Target2.class, new BoundingBox(origin).expand(48.0, 8.0, 48.0)).size() >= 5) {
         return 0;
      }

      return this.spawnTarget(origin, world);
   }

   private int checkCollision(World world, PackedVec3i origin) {
      // A single existing Target2 within 16 blocks horizontally and 8 vertically blocks the spawn.
      if (world.getEntitiesByClass(Target2.class, new BoundingBox(origin).expand(16.0, 8.0, 16.0)).size() >= 1) {
         return 0;
      }

      return this.spawnTarget(origin, world);
   }

   /**
    * Returns 1 only when the entity was created; it is initialized as a natural spawn, placed with
    * zero rotation, then added to the world.
    */
   private int spawnTarget(PackedVec3i origin, World world) {
      Target2 target = EntityType.TARGET.create(world);
      if (target != null) {
         target.initialize(
            world, world.getDifficulty(origin), MenuAction.NATURAL, (SearchMarker)null, (Callback)null
         );
         target.moveTo(origin, 0.0F, 0.0F);
         world.spawnEntity(target);
         return 1;
      } else {
         return 0;
      }
   }

   public void walkPath(CurveSampler sampler, CurveFlattener flattener) {
      // Zero tolerance hands the whole walk to InterpolationSearch.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      double firstPoint = SampleTable.points[0];
      Profiler.mark();
      while (true) {
         double target = 0.0;
         int index;
         double value;
         int end;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Target sits tolerance/1000 below the first point, e.g. tolerance 50 gives firstPoint
            // - 0.05.
            target = firstPoint - InterpolationSearch.tolerance * 0.001;
            index = start;
            // Advance while the following point still lies before the first one
            while (index < count - 1 && SampleTable.points[index + 1] < firstPoint) {
               index++;
            }

            value = firstPoint;
            end = index;
         } else {
            // Window covers toInt(tolerance) points from start, e.g. tolerance 4 and start 10 give
            // end 13 and target points[13].
            index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            end = index;
            if (index < count) {
               target = SampleTable.points[index];
            }
         }

         boolean advance = false;
         // Windows running past the table are skipped; CURRENT keeps value, START uses target, any
         // other mode uses their midpoint.
         if (end < count) {
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode == Mode.START) {
                  value = target;
               } else {
                  value = 0.5 * (target + value);
               }
            }

            advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < firstPoint;
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
               InterpolationSearch.wrap(sampler, value, start, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         int next;
         // ACTIVE or advancing walks jump past the window; otherwise the walk moves one point,
         // ending once it passes the last index.
         if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
            next = end + 1;
         } else {
            next = start + 1;
         }

         start = next;
         if (next > count - 1) {
            return;
         }
      }
   }
}
