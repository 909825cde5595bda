/*
 * Reports, for a position, the block state that the terrain's block takes when placed by a
 * synthetic actor, and walks the shared SampleTable points from index 0 up to
 * CurveSampler.count(), passing each value or span to InterpolationSearch.wrap. Sampling reads the
 * static tolerance, phase and mode of InterpolationSearch, so these must be set before sample is
 * called.
 */
package app.curve15;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.HashSet;
import java.util.Set;

import app.pathing.PackedVec3i;

import app.curve3.ActionResult;

import sampling.SamplerBase;

import app2.Direction;

import app3.Actor;

import ai.patrol.ItemStack;

import app4.ResourceRegistry;
import app4.SampleTable;

import app.geom.CurveFlattener;
import app.curve17.PageLayout;
import aac.spectrum.BlockState;
import app.curve17.Dependency;

import app.curve18.Vec3;
import app.curve18.CurveSampler;
import app7.InventorySlot;

import app.math.InterpolationSearch;

public class CurveSampler3 extends SamplerBase {

  public CurveSampler3(){
    super(InventorySlot.class);
  }

  @Override
  public Set<Dependency> collectDependencies(
      PackedVec3i pos,
      BlockState terrain,
      ResourceRegistry tracked) {
    // resolve the state the block takes for a dummy actor placed at this position
    Set<Dependency> set = new HashSet<>();
    // The input sits at the origin and faces the default direction, so the placement result
    // depends only on pos and the terrain's block.
    PageLayout dummyInput =
        new PageLayout( new Vec3(0.0, 0.0, 0.0), Direction.DEFAULT, pos, false);
    Actor player =
        new Actor(
            ActorDefaults.KIND,
            ActorDefaults.VARIANT,
            ActionResult.DEFAULT,
            new ItemStack(terrain.getBlock()),
            dummyInput);
    // The actor's position and ground flag are set before getPlacementState reads them.
    player.position = pos;
    player.onGround = false;
    BlockState s = terrain.getBlock().getPlacementState(player);

    // The returned set always holds exactly one dependency.
    set.add(new Dependency(pos, s));
    return set;
  }

  @Override
  public void sample(CurveSampler prev, CurveFlattener flattener) {
    // A zero tolerance skips the walk and hands the whole pass to wrap with this sampler and prev.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, prev);
      return;
    }

    int lowBound = 0;
    int highBound = CurveSampler.count();
    // The reference distance stays fixed at the first table point for every iteration, so the
    // table must not be empty.
    double distance = SampleTable.points[0];
    Profiler.mark();
    while (true) {
      double neighbour = 0.0;
      double value;
      int last;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        neighbour = distance - InterpolationSearch.tolerance * 0.001;
        last = lowBound;
        // advance while the next point is still below the reference distance
        while (last < highBound - 1 && SampleTable.points[last + 1] < distance) {
          last++;
        }
        value = distance;
      } else {
        // fixed step derived from the tolerance
        last = MathUtil.floor(InterpolationSearch.tolerance) + lowBound - 1;
        value = SampleTable.points[lowBound];
        if (last < highBound) {
          neighbour = SampleTable.points[last];
        }
      }

      boolean ranged;
      if (last >= highBound) {
        ranged = false;
      } else {
        // CURRENT keeps value, START takes neighbour, and any other mode averages them: neighbour
        // 2.0 and value 4.0 give 3.0.
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            value = 0.5 * (neighbour + value);
          } else {
            value = neighbour;
          }
        }
        ranged = InterpolationSearch.phase == Phase.PENDING
            && SampleTable.points[lowBound] < distance;
        if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
          InterpolationSearch.wrap(prev, value, lowBound, last);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
        }
      }

      // a stepped or ranged pass moves on past the sampled span; any other moves one sample on
      int next;
      if (InterpolationSearch.phase != Phase.ACTIVE && !ranged) {
        next = lowBound + 1;
      } else {
        next = last + 1;
      }
      lowBound = next;
      // The loop ends once next passes the final index, highBound - 1.
      if (next > highBound - 1) {
        return;
      }
    }
  }
}
