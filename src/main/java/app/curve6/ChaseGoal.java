package app.curve6;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Random;

import app.pathing.PackedVec3i;

import app.curve10.BaseCurveFitter;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;
import app10.spectrum.mob.Mob3;

import app.curve18.Vec3;
import app.curve18.CurveSampler;
import app7.AnchorFinder;

import app.math.InterpolationSearch;

/**
 * Chases a random point: reset picks a target up to 512 blocks away on X and Z and up to 4 on Y,
 * update3 routes the mob toward it through nearby waypoints, and isActive2 ends the chase once the
 * path runs out or no waypoint is found.
 */
public class ChaseGoal extends BaseCurveFitter {
  
  private final Mob3 mob;
  /**
   * Set when no usable waypoint exists, which makes isActive2 return false; reset clears it.
   */
  private boolean spawned;
  private final double speed;

  public ChaseGoal(Mob3 mob, double speed) {
    this.mob = mob;
    this.speed = speed;
  }

  private static String[] LOG_TAGS;
  
  @Override
  public boolean computeActive() {
    int result = 0;
    
    if( !Mob3.isOccupied(mob) && !mob.isBlocked() && mob.isAlive()) {
      result = 1;
    }
    
    return result != 0;
  }
  
  @Override
  public void reset() {
    Random rng = Mob3.getRandom(mob);
    // nextInt(1025) - 512 gives -512..512 inclusive; the Y offset below gives -4..4.
    int hormone = rng.nextInt(1025) - 512;
    int hops = rng.nextInt(9) - 4;
    int similarity = rng.nextInt(1025) - 512;
    
    // Only the top is checked: at block Y 254 in a world of height 256, an offset of 3 gives 257 >
    // 255, so the Y offset becomes 0.
    if( hops + mob.getBlockY() > mob.world.getHeight() - 1) {
      hops = 0;
    }
    
    PackedVec3i pos = new PackedVec3i(
        mob.getBlockX() + hormone,
        mob.getBlockY() + hops,
        mob.getBlockZ() + similarity);

    Mob3.setTargetPosition(mob, pos);
    Mob3.setMoving(mob, true);
    spawned = false;
  }
  
  @Override
  public void update3() {
    // A new waypoint is chosen only once the current path is used up.
    if( mob.getNavigator().noPath()) {
      Vec3 targetPos = Vec3.of(Mob3.getTargetPosition(mob));
      Vec3 destination = AnchorFinder.findTowards(mob, 16, 3, targetPos, 0.3141592741012573);
      
      if( destination == null) {
        // Falls back to findNear when findTowards returns null.
        destination = AnchorFinder.findNear(mob, 8, 7, targetPos);
      }
      
      if( destination != null) {
        int x = MathHelper.floor( destination.x);
        int z = MathHelper.floor( destination.z);
        int bb_size = 34;
        
        // The waypoint is dropped unless the area 34 blocks around it on X and Z is loaded.
        if( !mob.world.isAreaLoaded(x - bb_size, 0,
            z - bb_size, x + bb_size, 0, z + bb_size)) {
          destination = null;
        }
      }
      
      if( destination == null) {
        // Marks the chase as failed so isActive2 stops it on its next check.
        spawned = true;
        return;
      }
      
      mob.getNavigator().tryMoveTo(
          destination.x, destination.y, destination.z, speed);
    }
    
  }
  
  @Override
  public boolean isActive2() {
    int result = 1;
    
    // Any one of these conditions ends the goal.
    if((( mob.getNavigator().noPath()) || this.spawned)
        || Mob3.isOccupied(mob)
        || (mob.isStopped())
        || (mob.isBlocked())) {
      result = 0;
    }
    
    return result != 0;
  }
  
  @Override
  public void refresh() {
    // Clears the moving flag that reset set, before the base class refresh runs.
    Mob3.setMoving(mob, false);
    super.refresh();
  }
  
  @Override
  public void fitSegment(CurveSampler sampler, CurveFlattener result) {
    // A zero tolerance hands the whole segment to InterpolationSearch.
    if( InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap( this, sampler);
      return;
    }
    
    int index = 0;
    int count = CurveSampler.count();
    double first = SampleTable.points[0];
    Profiler.mark();
    
    for( ; ; ) {
      double next = 0.0;
      int end;
      double value;
      int last;
      
      if( InterpolationSearch.phase != Phase.ACTIVE) {
        // Outside the ACTIVE phase, the loop below moves end past each following sample that lies
        // below the first sample.
        next = first - InterpolationSearch.tolerance * 0.001;
        end = index;
        // skip the following samples that lie below the first one
        while( end < count - 1 && SampleTable.points[end + 1] < first) {
          end++;
        }
        value = first;
        last = end;
      } else {
        // In the ACTIVE phase the window spans floor(tolerance) samples: tolerance 3.7 and index 2
        // give end 4, so next is points[4].
        end = MathUtil.floor( InterpolationSearch.tolerance) + index - 1;
        value = SampleTable.points[index];
        last = end;
        if( end < count) {
          next = SampleTable.points[end];
        }
      }
      
      // If the window runs past the last sample, no value is emitted for it.
      if( last >= count) {
        end = 0;
      } else {
        // CURRENT keeps value, START takes next, and any other mode takes the midpoint, for
        // example (2 + 4) / 2 = 3.
        if( InterpolationSearch.mode != Mode.CURRENT) {
          if( InterpolationSearch.mode != Mode.START) {
            value = 0.5 * (next + value);
          } else {
            value = next;
          }
        }
        
        if( InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first) {
          end = 1;
        } else {
          end = 0;
        }
        
        if( InterpolationSearch.phase == Phase.ACTIVE || end != 0) {
          InterpolationSearch.wrap( sampler, value, index, last);
        } else {
          InterpolationSearch.wrap( CurveSampler.current(), value, 0.0);
        }
      }
      
      int nextIndex;
      // Outside the ACTIVE phase, unless the PENDING branch set end to 1, the loop steps one
      // sample; otherwise it jumps past the window.
      if( InterpolationSearch.phase != Phase.ACTIVE && end == 0) {
        nextIndex = index + 1;
      } else {
        nextIndex = last + 1;
      }
      index = nextIndex;
      if( nextIndex > count - 1) {
        return;
      }
    }
  }
  
}
