/*
 * Replaces the targeted block with its mapped counterpart when a fit context interacts with it,
 * and charges a flat cost when measuring any block whose config is in a small excluded set.
 * fillPath cuts the shared SampleTable into segments and hands each one to InterpolationSearch.
 * The static tolerance, phase and mode of InterpolationSearch decide where each segment ends and
 * which distance it is given.
 */
package app.math;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

import app.audio.resample.FitContext;

import app.pathing.SoundEvent;
import app.pathing.PackedVec3i;

import app.search.Block;
import search.BaseFitter;

import app.curve3.CurveFitConfig;

import curve.fit.Tier;

import app.curve4.BlockStates;

import app.curve6.Anchor;

import app.curve20.World;

import app.geometry.Blocks;

import app.curve11.InteractionResult;

import app.curve12.Context;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app.curve17.Player;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

public class TileWidget extends BaseFitter {

  /**
   * onInteract reads this table: a block that is not a key makes the interaction return PASS
   * without a sound or a change. Guava's builder throws on a duplicate key when the class loads.
   */
  public static final Map<Block, Block> replacements             = //
      ImmutableMap.<Block, Block>builder()
          .put(Blocks.FIRST_SOURCE, Blocks.FIRST_REPLACEMENT)
          .put(Blocks.SECOND_SOURCE, Blocks.SECOND_REPLACEMENT)
          .put(Blocks.THIRD_SOURCE, Blocks.THIRD_REPLACEMENT)
          .put(Blocks.FOURTH_SOURCE, Blocks.FOURTH_REPLACEMENT)
          .put(Blocks.FIFTH_SOURCE, Blocks.FIFTH_REPLACEMENT)
          .put(Blocks.SIXTH_SOURCE, Blocks.SIXTH_REPLACEMENT)
          .put(Blocks.SEVENTH_SOURCE, Blocks.SEVENTH_REPLACEMENT)
          .put(Blocks.EIGHTH_SOURCE, Blocks.EIGHTH_REPLACEMENT)
          .put(Blocks.NINTH_SOURCE, Blocks.NINTH_REPLACEMENT)
          .put(Blocks.TENTH_SOURCE, Blocks.TENTH_REPLACEMENT)
          .put(Blocks.ELEVENTH_SOURCE, Blocks.ELEVENTH_REPLACEMENT)
          .put(Blocks.TWELFTH_SOURCE, Blocks.TWELFTH_REPLACEMENT)
          .put(Blocks.THIRTEENTH_SOURCE, Blocks.THIRTEENTH_REPLACEMENT)
          .put(Blocks.FOURTEENTH_SOURCE, Blocks.FOURTEENTH_REPLACEMENT)
          .put(Blocks.FIFTEENTH_SOURCE, Blocks.FIFTEENTH_REPLACEMENT)
          .put(Blocks.SIXTEENTH_SOURCE, Blocks.SIXTEENTH_REPLACEMENT)
          .build();
  private static       String[]             labels;
  /**
   * Blocks with one of these configs skip the inherited measurement and cost the inherited
   * fixedCost instead.
   */
  private static final Set<CurveFitConfig> excludedKinds         = //
      Sets.newHashSet(//
          CurveFitConfig.PRESET_41,
          CurveFitConfig.PRESET_24,
          CurveFitConfig.PRESET_7,
          CurveFitConfig.PRESET_27,
          CurveFitConfig.PRESET_5,
          CurveFitConfig.PRESET_25
      );
  /**
   * Passed to the superclass constructor as its set of default blocks.
   */
  private static final Set<Block>          defaultKinds          = Sets.newHashSet(Blocks.FIRST_DEFAULT, Blocks.SECOND_DEFAULT,
      Blocks.THIRD_DEFAULT, Blocks.FOURTH_DEFAULT, Blocks.FIFTH_DEFAULT, Blocks.SIXTH_DEFAULT, Blocks.SEVENTH_DEFAULT,
      Blocks.EIGHTH_DEFAULT, Blocks.NINTH_DEFAULT, Blocks.TENTH_DEFAULT);

  public TileWidget(
      Tier tile,
      float baseTolerance,
      float radius,
      Context context) {
    super(baseTolerance, radius, tile, defaultKinds, context);
  }

  @Override
  public float measureCost(ItemStack item, BlockState block) {
    CurveFitConfig blockconfig = block.getConfig();
    float tolerance = fixedCost;
    if (!excludedKinds.contains(blockconfig)) {
      tolerance = super.measureCost(item, block);
    }
    return tolerance;
  }

  @Override
  public InteractionResult onInteract(FitContext context) {
    World level = context.getWorld();
    PackedVec3i pos = context.getPos();
    BlockState now = level.getBlockState(pos);
    Block next = replacements.get(now.getBlock());
    if (next == null) {
      return InteractionResult.PASS;
    }
    Player player = context.getPlayer();
    level.playSound(
        player, pos, SoundEvent.REPLACE, Anchor.BLOCK, 1.0F, 1.0F);
    // The sound plays on both sides, but only the non-client side changes the block and wears the
    // item.
    if (!level.clientSide) {
      // the replacement keeps the orientation of the current state
      level.setBlockState(
          pos,
          next.getDefaultState()
              .with(BlockStates.ORIENTATION, now.get(BlockStates.ORIENTATION)),
          11);
      // With no player there is no one to charge, so the item is not damaged.
      if (player != null) {
        context.getItem()
            .damage(1, player, player2 -> player2.notifyBroken(context.getHand()));
      }
    }
    return InteractionResult.of(level.clientSide);
  }

  @Override
  public void fillPath(CurveSampler path, CurveFlattener output) {
    // A zero tolerance hands the whole path to InterpolationSearch in one call and skips the
    // segment walk.
    if (InterpolationSearch.tolerance == 0.0) {
      InterpolationSearch.wrap(this, path);
      return;
    }

    int prevIndex = 0;
    int count = CurveSampler.count();
    double base = SampleTable.points[0];

    Profiler.mark();

    // walks the sample table segment by segment, starting each segment where the previous one ended
    while (true) {
      double prevD = 0.0;
      int index;
      double d;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // Outside the active phase the lower bound sits just below the first sample: a tolerance
        // of 2 gives base - 0.002. The index moves past every later sample still below base.
        prevD = base - InterpolationSearch.tolerance * 0.001;
        index = prevIndex;
        while (index < count - 1 && SampleTable.points[index + 1] < base) {
          index++;
        }
        d = base;
      } else {
        // In the active phase a segment spans floor(tolerance) samples. For example, tolerance 3.7
        // and prevIndex 4 give index 6, d = points[4] and prevD = points[6].
        index = MathUtil.floor(InterpolationSearch.tolerance) + prevIndex - 1;
        d = SampleTable.points[prevIndex];
        if (index < count) {
          prevD = SampleTable.points[index];
        }
      }
      int end = index;

      // A segment that runs past the table is not wrapped, and index is reset to 0 so the step
      // below can choose the next start.
      if (end >= count) {
        index = 0;
      } else {
        // CURRENT keeps d, START takes prevD, and any other mode takes the midpoint: prevD 1.0 and
        // d 3.0 give 2.0.
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode == Mode.START) {
            d = prevD;
          } else {
            d = 0.5 * (prevD + d);
          }
        }
        // index now serves as a flag. It is 1 only while pending with the sample at prevIndex
        // below base, and then the range form of wrap is used.
        index = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[prevIndex] < base ? 1 : 0;
        if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
          InterpolationSearch.wrap(path, d, prevIndex, end);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), d, 0.0);
        }
      }

      // Outside the active phase, with the flag clear, the start moves one sample on; otherwise the
      // next segment begins after end.
      int nextIndex = InterpolationSearch.phase != Phase.ACTIVE && index == 0 ? prevIndex + 1 : end + 1;
      prevIndex = nextIndex;
      // The walk stops once the next start passes the last sample index.
      if (nextIndex > count - 1) {
        return;
      }
    }
  }
}
