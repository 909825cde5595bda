/*
 * A block type that is also a cache policy. shouldEvict and populateRandom inspect the 3×3×3 box
 * around a position, which includes the position itself. carve walks SampleTable.points by a
 * cursor, stop, and hands each value or range to InterpolationSearch.wrap. The static fields
 * tolerance, phase and mode on InterpolationSearch control which value is passed and how far the
 * cursor jumps.
 */
package app.curve10;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Random;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve20.World;

import app.curve8.CachePolicy;
import app2.Direction;

import app.geometry.Blocks;

import app.search2.Context2;

import app4.SampleTable;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.geom.Properties;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CaveCarver extends Block implements CachePolicy {

  private static String[] names;

  public CaveCarver(Properties properties) {
    super(properties);
  }

  @Override
  public boolean shouldEvict(SpatialIndex index, PackedVec3i pos, 
                             BlockState state, boolean aboveCloud) {
    // Eviction needs two things: the entry at pos is replaceable, and some block among the 27
    // around it has a solid upward face.
    if (index.toEntry(pos.toImmutable()).isReplaceable(index, pos)) {
      for (PackedVec3i test : PackedVec3i.boxBetween(
          pos.offset(-1, -1, -1), 
          pos.offset(1, 1, 1))) {
        // The first match ends the scan, so at most one face check runs per position.
        if (index.toEntry(test).hasSolidFace(Direction.UP)) {
          return true;
        }
      }
      return false;
    }
    return false;
  }

  @Override
  public boolean shouldSample(World world, Random random, PackedVec3i pos, 
                              BlockState state) {
    // Every position is sampled, whatever the world, random source or state.
    return true;
  }

  @Override
  public void populateRandom(Context2 context, Random random, 
                             PackedVec3i pos, BlockState state) {
    boolean replaceable = false;
    boolean inWater = false;
    // The box includes pos itself, so the block's own air or water state counts as a neighbour.
    for (PackedVec3i test : PackedVec3i.boxBetween(
        pos.offset(-1, -1, -1), 
        pos.offset(1, 1, 1))) {
      BlockState nbrState = context.toEntry(test);
      if (nbrState.is(Blocks.AIR)) {
        replaceable = true;
      }
      if (nbrState.is(Blocks.WATER)) {
        inWater = true;
      }
      // Once both flags are set, no later neighbour can change the outcome.
      if (replaceable && inWater) {
        break;
      }
    }

    // With both air and water nearby, one random bit picks between them. With neither, the block
    // is left as it is.
    if (replaceable && inWater) {
      context.setBlock(pos, 
          random.nextBoolean() ? 
          Blocks.AIR.defaultState() : 
          Blocks.WATER.defaultState(), 
          3);
    } else if (replaceable) {
      context.setBlock(pos,
          Blocks.AIR.defaultState(), 
          3);
    } else if (inWater) {
      context.setBlock(pos,
          Blocks.WATER.defaultState(), 
          3);
    }
  }

  @Override
  public void carve(CurveSampler sampler, CurveFlattener flattener) {
    // A tolerance of exactly zero gives the whole job to the two-argument wrap, and no table walk
    // takes place.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }
    int stop = 0;
    final int count = CurveSampler.count();
    final double first = SampleTable.points[0];
    Profiler.mark();
    // Walks the sample table segment by segment, emitting one value per step
    // until the index runs past the last sample.
    while (true) {
      double previousRadius = 0.0;
      double rescaledRadius;
      int rngIndex;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // Outside the active phase the previous radius sits just below the first sample, e.g.
        // position 200 gives first - 0.2.
        previousRadius = first - InterpolationSearch.tolerance * 0.001;
        rngIndex = stop;
        // Skips forward only past samples smaller than the first one, never beyond index count -
        // 1.
        while (rngIndex < count - 1 
            && SampleTable.points[rngIndex + 1] < first) {
          rngIndex++;
        }
        rescaledRadius = first;
      } else {
        // The active branch covers a window of toInt(tolerance) samples that begins at stop. For
        // example, tolerance 4 and stop 2 give rngIndex 5, the last of samples 2 to 5.
        rngIndex = MathUtil.toInt(InterpolationSearch.tolerance) + stop - 1;
        rescaledRadius = SampleTable.points[stop];
        // When the window overruns the table, previousRadius stays 0.0.
        if (rngIndex < count) {
          previousRadius = SampleTable.points[rngIndex];
        }
      }
      boolean advance = false;
      // Only the active branch can push the index past the table; then nothing is emitted and next
      // exceeds count - 1, ending the loop.
      if (rngIndex < count) {
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            // Outside the CURRENT and START modes, the radius becomes the midpoint, so previous
            // 2.0 and current 3.0 give 2.5.
            rescaledRadius = 0.5 * (previousRadius + rescaledRadius);
          } else {
            rescaledRadius = previousRadius;
          }
        }
        // advance is only possible in the PENDING phase, and only while the sample at stop is
        // below the first sample.
        advance = InterpolationSearch.phase == Phase.PENDING 
            && SampleTable.points[stop] < first;
        if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
          InterpolationSearch.wrap(sampler, rescaledRadius, stop, rngIndex);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), 
              rescaledRadius, 0.0);
        }
      }
      // Stop moves past the range after a call to emit; otherwise it moves one sample on.
      int next = InterpolationSearch.phase == Phase.ACTIVE || advance 
          ? rngIndex + 1 
          : stop + 1;
      stop = next;
      // With count 10, the loop returns once next reaches 10.
      if (next > count - 1) {
        return;
      }
    }
  }

}
