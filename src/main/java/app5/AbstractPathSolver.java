/*
 * Extends PiecewiseInterpolator with placement and spreading rules for block positions, and a
 * segmented walk over SampleTable.points. isMoveValid and canStepInto decide whether a position
 * can hold this block. randomizeMoves uses them to turn an invalid origin into stone, or to spread
 * the default state onto nearby stone. interpolate reads InterpolationSearch's shared tolerance,
 * phase and mode to cut the samples into segments and pass each one to InterpolationSearch.wrap.
 */
package app5;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Random;

import app.pathing.PackedVec3i;

import app.curve2.Obstacle;

import app.render.PiecewiseInterpolator;

import app.geometry.Blocks;

import app.codec.Material;
import app2.Direction;

import app.search2.Context2;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;
import app.curve17.BlockView;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public abstract class AbstractPathSolver extends PiecewiseInterpolator {
  public AbstractPathSolver(TextStyle style) {
    super(style);
  }

  private static boolean isMoveValid(BlockState state, BlockView view, PackedVec3i pos) {
    PackedVec3i above = pos.above();
    BlockState aboveState = view.getBlockState(above);

    // Air whose AGE is 1 is accepted at once, before the block-id and light checks run.
    if (aboveState.isOf(Blocks.AIR) && aboveState.get(Obstacle.AGE) == 1) {
      return true;
    }

    if (aboveState.getBlock().getId() == 8) {
      return false;
    }

    int result;

    // The position is valid only while the computed light value from the block above, going down,
    // stays below the view's maximum light.
    if (LevelCache.computeLightBlock(view, state, pos, aboveState, above, Direction.DOWN, aboveState.getWeight(view, above)) >= view.getMaxLight()) {
      result = 0;
    } else {
      result = 1;
    }

    return result != 0;
  }

  private static boolean canStepInto(BlockState state, BlockView view, PackedVec3i pos) {
    PackedVec3i above = pos.above();
    int result;

    // A target also needs the block above it to lack solid material.
    if (isMoveValid(state, view, pos) && !view.getBlockState(above).hasMaterial(Material.SOLID)) {
      result = 1;
    } else {
      result = 0;
    }

    return result != 0;
  }

  @Override
  public void randomizeMoves(BlockState state, Context2 context, PackedVec3i origin, Random random) {
    // An invalid origin turns into stone, and nothing spreads from it.
    if (!isMoveValid(state, context, origin)) {
      context.setBlockState(origin, Blocks.STONE.getDefaultState());
      return;
    }

    if (context.getLevel(origin.above()) >= 9) {
      BlockState defaultState = this.getDefaultState();

      for (int attempt = 0; attempt < 4; attempt++) {
        // x and z offsets fall in -1..1 and y in -3..1, since nextInt(5) - 3 gives -3 to 1.
        PackedVec3i target = origin.offset(random.nextInt(3) - 1, random.nextInt(5) - 3, random.nextInt(3) - 1);

        if (context.getBlockState(target).isOf(Blocks.STONE) && canStepInto(defaultState, context, target)) {
          // DEFAULT_KEY becomes true only when the block above the target is air.
          context.setBlockState(target, defaultState.with(DEFAULT_KEY, Boolean.valueOf(context.getBlockState(target.above()).isOf(Blocks.AIR))));
        }
      }
    }
  }

  @Override
  public void interpolate(CurveSampler sampler, CurveFlattener flattener) {
    // With zero tolerance, the whole sampler is handed to wrap and no segments are walked.
    if (InterpolationSearch.tolerance == 0.0D) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }

    int startIndex = 0;
    int sampleCount = CurveSampler.count();
    double first = SampleTable.points[0];
    Profiler.mark();

    while (true) {
      double endValue = 0.0D;
      int endIndex;
      double value;

      if (InterpolationSearch.phase != Phase.ACTIVE) {
        endValue = first - InterpolationSearch.tolerance * 0.001D;
        endIndex = startIndex;
        // Outside ACTIVE, the segment grows while the next point is still below the first point.
        while (endIndex < sampleCount - 1 && SampleTable.points[endIndex + 1] < first) {
          endIndex++;
        }
        value = first;
      } else {
        // In ACTIVE, a segment covers tolerance samples, so tolerance 4 from start 0 ends at index
        // 3.
        endIndex = MathUtil.toInt(InterpolationSearch.tolerance) + startIndex - 1;
        value = SampleTable.points[startIndex];
        if (endIndex < sampleCount) {
          endValue = SampleTable.points[endIndex];
        }
      }

      boolean applySegment = false;
      if (endIndex < sampleCount) {
        // START keeps the start value, CURRENT takes the end value, other modes average both.
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            value = 0.5D * (endValue + value);
          } else {
            value = endValue;
          }
        }

        // In PENDING, a segment is applied only when its start point is below the first point.
        applySegment = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[startIndex] < first;

        if (InterpolationSearch.phase == Phase.ACTIVE || applySegment) {
          InterpolationSearch.wrap(sampler, value, startIndex, endIndex);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
        }
      }

      // An applied segment moves the start past its end, and otherwise the start moves by one
      // sample.
      int nextIndex = InterpolationSearch.phase == Phase.ACTIVE || applySegment ? endIndex + 1 : startIndex + 1;
      startIndex = nextIndex;
      if (nextIndex > sampleCount - 1) {
        return;
      }
    }
  }
}
