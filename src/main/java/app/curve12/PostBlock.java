/*
 * A thin post-shaped block that stays only while the block below supports it and gives off smoke
 * plus one caller-supplied particle on each animation tick. Its sample method walks
 * SampleTable.points from index 0, cutting the table into segments and handing each one to
 * InterpolationSearch.wrap; the current phase and mode settings in InterpolationSearch choose how
 * segments are cut and which value is passed.
 */
package app.curve12;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Random;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve20.World;

import app.geometry.ParticleType;
import app.geometry.Blocks;

import app.curve10.CollisionContext;

import app2.Direction;

import app.curve14.VoxelShape;

import app4.Callback;
import app4.SampleTable;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;
import app.curve17.BlockSource;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PostBlock extends Block {

  /**
   * Built once in the static block as a box spanning 6 to 10 on x and z and 0 to 10 on y, and
   * returned for every state and position.
   */
  public static final VoxelShape SHAPE;
  /**
   * Used as the particle type of the second particle spawned in animateTick.
   */
  public final Callback callback;

  static {
    int flags = 0x144A048A & 0x0C9BFD1B;
    SHAPE = box(6.0D, 0.0D, 6.0D, 10.0D, 10.0D, 10.0D);
  }

  public PostBlock(TextStyle properties, Callback cb) {
    super(properties);

    int flags = 1538349495;
    this.callback = cb;
  }

  @Override
  public VoxelShape getShape(BlockState state, SpatialIndex level, PackedVec3i pos, CollisionContext context) {

    int flags = 0x9495D298 & 0x9CFFA256;
    return SHAPE;
  }

  @Override
  public BlockState updateShape(BlockState state, Direction direction, BlockState neighbor, RenderContext context, PackedVec3i pos, PackedVec3i neighborPos) {
    int flags = 0x078C3DF8 & 0x8FE57F9C;
    // Only an update from below, when support is lost, replaces the block with air.
    if (direction == Direction.DOWN && !this.canSurvive(state, context, pos))
      neighbor = Blocks.AIR.defaultBlockState();
    else
      neighbor = super.updateShape(state, direction, neighbor, context, pos, neighborPos);
    flags &= 0xDFAD1DF9;
    return neighbor;
  }

  @Override
  public boolean canSurvive(BlockState state, BlockSource source, PackedVec3i pos) {
    int flags = 0xCF1CC5DE & 0x765AFDDF;
    // updateShape relies on this check when the neighbour below changes.
    return isSupported(source, pos, Direction.DOWN);
  }

  @Override
  public void animateTick(BlockState state, World world, PackedVec3i pos, Random random) {

    int flags = 0x75779729 & 0x7B76E72F;
    // Both particles start 0.7 up from the centre of the block with zero velocity; for pos (2, 5,
    // 3) they appear at (2.5, 5.7, 3.5).
    double x = pos.getX() + 0.5D;
    double y = pos.getY() + 0.7D;
    double z = pos.getZ() + 0.5D;
    world.addParticle(ParticleType.SMOKE, x, y, z, 0.0D, 0.0D, 0.0D);
    world.addParticle(callback, x, y, z, 0.0D, 0.0D, 0.0D);
  }

  @Override
  public void sample(CurveSampler sampler, CurveFlattener flattener) {
    int flags = 0x4A138F88 & 0x5226FFC8;
    // A zero tolerance hands the whole block to wrap and skips the segment loop.
    if (InterpolationSearch.tolerance == 0.0D) {
      InterpolationSearch.wrap(this, sampler);
      return;
    }

    int start = 0;
    int count = CurveSampler.count();
    // The first sample stays the reference for the whole loop; outside ACTIVE it bounds each scan
    // and the PENDING check.
    double value = SampleTable.points[0];
    Profiler.mark();

    while (true) {
      double threshold = 0.0D;
      int cursor;
      double current;
      int endOffset;
      if (InterpolationSearch.phase != Phase.ACTIVE) {
        // Tolerance is scaled down by 1000, so a value of 10 with tolerance 50 gives a threshold
        // of 9.95.
        threshold = value - InterpolationSearch.tolerance * 0.001D;
        cursor = start;
        // advance while the following samples stay below the first one
        while (cursor < count - 1 && SampleTable.points[cursor + 1] < value) {
          cursor++;
        }
        current = value;
        endOffset = cursor;
      } else {
        // In ACTIVE the segment has a fixed width of the rounded tolerance; tolerance 3 at start 4
        // ends at index 6, and the threshold stays 0 when that end lies past the table.
        cursor = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
        current = SampleTable.points[start];
        endOffset = cursor;
        if (cursor < count) {
          threshold = SampleTable.points[cursor];
        }
      }

      // A segment running past the table passes nothing to wrap, and cursor 0 makes start advance
      // by one.
      if (endOffset >= count) {
        cursor = 0;
      } else {
        // CURRENT keeps the value, START takes the threshold, and other modes take the midpoint,
        // so 10 and 9.95 give 9.975.
        if (InterpolationSearch.mode != Mode.CURRENT) {
          if (InterpolationSearch.mode != Mode.START) {
            current = 0.5D * (threshold + current);
          } else {
            current = threshold;
          }
        }

        // cursor now marks whether the segment is emitted as a sample
        if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < value) {
          cursor = 1;
        } else {
          cursor = 0;
        }

        // Emitted or ACTIVE segments pass their full index range; otherwise only the sampler's
        // current entry is paired with the value.
        if (InterpolationSearch.phase == Phase.ACTIVE || cursor != 0) {
          InterpolationSearch.wrap(sampler, current, start, endOffset);
        } else {
          InterpolationSearch.wrap(CurveSampler.current(), current, 0.0D);
        }
      }

      int next;
      // Start moves past the segment only in the ACTIVE phase or after an emitted sample.
      // Otherwise it moves one sample on.
      if (InterpolationSearch.phase == Phase.ACTIVE || cursor != 0) {
        next = endOffset + 1;
      } else {
        next = start + 1;
      }

      start = next;
      // The loop ends once start passes the last index, count - 1.
      if (next > count - 1) {
        return;
      }
    }
  }
}
