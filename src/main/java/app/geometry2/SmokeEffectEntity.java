/*
 * A block that forms a column above water, each block carrying a boolean VISIBLE state. The column
 * grows upward: onHit and handleInteraction call placeSmoke on the position above, and that
 * block's VISIBLE value is copied from isSmokeActive of the block below. tryMove responds to
 * neighbour changes. A change below rewrites this block's VISIBLE from below, and a change above
 * passes this position to the entity handler when smoke could be placed there. canSpawnAt requires
 * smoke, fire or the column source underneath, and randomDisplayTick picks client effects by
 * VISIBLE.
 */
package app.geometry2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Random;

import app.pathing.SoundEvent;
import app.pathing.BlockPos;

import app.search.Block;

import app.curve3.RegionOps;

import app.curve4.Node;

import app.curve5.ShapeMap;

import app.curve6.Anchor;

import app.render.Entity;

import app.curve20.World;
import app.curve7.BooleanProperty;

import app.geometry.ParticleType;
import app.geometry.ItemBehavior;
import app.geometry.Blocks;

import app.curve10.BlockGetter;

import app2.Direction;

import app.curve14.VoxelShape;

import app.search2.Bounds;
import app.search2.Context2;

import sampling.StateProperties;

import app4.SampleTable;
import app4.Axis;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;
import app.curve17.BlockView;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.BlockRenderType;

public class SmokeEffectEntity extends Block implements ItemBehavior {
   /**
    * Shared boolean property that every placed block of this type carries and that neighbours read
    * through isSmokeActive.
    */
   public static final BooleanProperty VISIBLE_KEY = StateProperties.VISIBLE;

   public SmokeEffectEntity(TextStyle properties) {
      super(properties);
      // The default state has VISIBLE true, but placeSmoke and tryMove always set the value
      // explicitly.
      this.registerDefaultState(this.stateDefinition.builder().with(VISIBLE_KEY, Boolean.valueOf(true)));
   }

   @Override
   public void spawnParticles(BlockState state, World level, BlockPos pos, Entity entity) {
      // The entity's vertical motion is pushed down where VISIBLE_KEY is set, else up: at the
      // column's top (air above) with particles, below it by the push alone.
      if (level.toEntry(pos.above()).isAir()) {
         // Only when the block above is air does the entity get setVisible, and only then can
         // particles be spawned.
         entity.setVisible(state.get(VISIBLE_KEY));
         if (!level.isClientSide) {
            // The cast assumes that any level which is not client-side is a Context2.
            Context2 serverworld = (Context2)level;

            // Two passes send four particles, each at a random x and z within the block's top face
            // at y + 1.
            for(int i = 0; i < 2; ++i) {
               serverworld.sendParticles(ParticleType.FLAME, (double)pos.getX() + level.random.nextDouble(), (double)(pos.getY() + 1), (double)pos.getZ() + level.random.nextDouble(), 1, 0.0D, 0.0D, 0.0D, 1.0D);
               serverworld.sendParticles(ParticleType.BUBBLE, (double)pos.getX() + level.random.nextDouble(), (double)(pos.getY() + 1), (double)pos.getZ() + level.random.nextDouble(), 1, 0.0D, 0.01D, 0.0D, 0.2D);
            }
         }
      } else {
         // Inside the column, below its top, only setRendered is applied and no particles are
         // sent.
         entity.setRendered(state.get(VISIBLE_KEY));
      }

   }

   @Override
   public void onHit(BlockState state, World level, BlockPos pos, BlockState oldState, boolean isMoving) {
      // The new smoke above pos inherits its VISIBLE value from the block at pos, as the tick does.
      placeSmoke(level, pos.above(), isSmokeActive(level, pos));
   }

   @Override
   public void handleInteraction(BlockState state, Context2 level, BlockPos pos, Random rand) {
      // Does the same as onHit, so a random tick can also extend the column by one block.
      placeSmoke(level, pos.above(), isSmokeActive(level, pos));
   }

   @Override
   public Bounds interact(BlockState state) {
      return Axis.WATER.of(false);
   }

   /**
    * No block is written when canPlaceSmoke fails, so the column stops at the first spot that is
    * not water or whose bounds fail the check.
    */
   public static void placeSmoke(RenderContext level, BlockPos pos, boolean active) {
      if (canPlaceSmoke(level, pos)) {
         level.setBlock(pos, Blocks.SMOKE.defaultState().with(VISIBLE_KEY, Boolean.valueOf(active)), 2);
      }

   }

   public static boolean canPlaceSmoke(RenderContext level, BlockPos pos) {
      boolean flag = false;
      Bounds chunk = level.boundsOf(pos);
      // All three conditions are needed, so a bounds size of 7 rejects placement even on a water
      // block.
      if (level.toEntry(pos).is(Blocks.WATER) && chunk.getSize() >= 8 && chunk.isValid()) {
         flag = true;
      }

      return flag;
   }

   /**
    * Smoke keeps its own VISIBLE value, the column's source gives false, and any other block gives true.
    */
   private static boolean isSmokeActive(SpatialIndex level, BlockPos pos) {
      BlockState blockstate = level.toEntry(pos);
      boolean flag = false;
      if (blockstate.is(Blocks.SMOKE)) {
         flag = blockstate.get(VISIBLE_KEY);
      } else if (!blockstate.is(Blocks.COLUMN_SOURCE)) {
         flag = true;
      }

      return flag;
   }

   @Override
   public void randomDisplayTick(BlockState state, World level, BlockPos pos, Random rand) {
      double x = (double)pos.getX();
      double y = (double)pos.getY();
      double z = (double)pos.getZ();
      // With VISIBLE false, two SMOKE particles rise at 0.04, one centred on the block's base and
      // one at a random point inside it. A 1-in-200 roll plays FIZZ at volume 0.2 to 0.4 and pitch
      // 0.9 to 1.05.
      if (!state.get(VISIBLE_KEY)) {
         level.addParticle(ParticleType.SMOKE, x + (double)0.5F, y, z + (double)0.5F, 0.0D, 0.04D, 0.0D);
         level.addParticle(ParticleType.SMOKE, x + (double)rand.nextFloat(), y + (double)rand.nextFloat(), z + (double)rand.nextFloat(), 0.0D, 0.04D, 0.0D);
         if (rand.nextInt(200) == 0) {
            level.spawnParticle(x, y, z, SoundEvent.FIZZ, Anchor.EYES, 0.2F + rand.nextFloat() * 0.2F, 0.9F + rand.nextFloat() * 0.15F, false);
         }
      } else {
         // With VISIBLE true, one HEART particle appears at (x + 0.5, y + 0.8, z), and a 1-in-200
         // roll plays EXTINGUISH instead.
         level.addParticle(ParticleType.HEART, x + (double)0.5F, y + 0.8D, z, 0.0D, 0.0D, 0.0D);
         if (rand.nextInt(200) == 0) {
            level.spawnParticle(x, y, z, SoundEvent.EXTINGUISH, Anchor.EYES, 0.2F + rand.nextFloat() * 0.2F, 0.9F + rand.nextFloat() * 0.15F, false);
         }
      }

   }

   @Override
   public BlockState tryMove(BlockState state, Direction facing, BlockState facingState, RenderContext level, BlockPos pos, BlockPos facingPos) {
      // A state that cannot survive is replaced by water without scheduling any tick.
      if (state.canSurvive(level, pos)) {
         if (facing == Direction.DOWN) {
            // The flag 65411 - 65409 equals 2, the same flag placeSmoke uses. If the block below
            // becomes the column source, isSmokeActive returns false, this block is rewritten with
            // VISIBLE false, and that rewrite in turn updates the block above.
            level.setBlock(pos, Blocks.SMOKE.defaultState().with(VISIBLE_KEY, Boolean.valueOf(isSmokeActive(level, facingPos))), 65411 - 65409);
         } else if (facing == Direction.UP && !facingState.is(Blocks.SMOKE) && canPlaceSmoke(level, facingPos)) {
            // Only reached when the block above is not already smoke but could take smoke, so an
            // existing column does not trigger this again.
            level.getEntities().handle(pos.toImmutable(), this, 5);
         }

         // Every surviving state is registered with Axis.WATER and its count before the parent
         // class handles the update.
         level.getBlocks().handle(pos.toImmutable(), Axis.WATER, Axis.WATER.count(level));
         return super.tryMove(state, facing, facingState, level, pos, facingPos);
      } else {
         return Blocks.WATER.defaultState();
      }
   }

   @Override
   public boolean canSpawnAt(BlockState state, BlockView reader, BlockPos pos) {
      BlockState blockstate = reader.toEntry(pos.getPosBelow());
      // The block directly below must be smoke, fire or the column's source.
      return blockstate.is(Blocks.SMOKE) || blockstate.is(Blocks.FIRE) || blockstate.is(Blocks.COLUMN_SOURCE);
   }

   @Override
   public VoxelShape getRenderType(BlockState state, SpatialIndex reader, BlockPos pos, BlockGetter context) {
      // An empty shape, so nothing collides with this block.
      return RegionOps.empty();
   }

   @Override
   public BlockRenderType getLootTable(BlockState state) {
      // INVISIBLE, so the block itself is never drawn and only its particles show.
      return BlockRenderType.INVISIBLE;
   }

   @Override
   public void defineProperties(ShapeMap<Block, BlockState> builder) {
      builder.addProperties(VISIBLE_KEY);
   }

   @Override
   public Node onUse(RenderContext level, BlockPos pos, BlockState state) {
      // The flag 6125 - 6114 equals 11. The block is replaced by air and Axis.WATER is returned.
      level.setBlock(pos, Blocks.AIR.defaultState(), 6125 - 6114);
      return Axis.WATER;
   }

   @Override
   public void applyPhysics(CurveSampler curve, CurveFlattener flattener) {
      // A zero tolerance skips the table walk and wraps the whole curve at once.
      if (InterpolationSearch.tolerance == 0.0D) {
         InterpolationSearch.wrap(this, curve);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      // The reference is always the first sample, whatever the start index.
      double reference = SampleTable.points[0];
      Profiler.mark();

      // walks the sample table from the start index until it runs past the last sample
      while(true) {
         double lower = 0.0D;
         double value;
         int index;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside ACTIVE, lower sits tolerance thousandths below the reference, so a tolerance
            // of 500 gives reference - 0.5. The index then moves forward while the next sample is
            // below the reference.
            lower = reference - InterpolationSearch.tolerance * 0.001D;
            index = start;
            while(index < count - 1 && SampleTable.points[index + 1] < reference) {
               ++index;
            }
            value = reference;
         } else {
            // In ACTIVE, the index is the window end. For example, tolerance 3.7 and start 4 give
            // floor 3 + 4 - 1 = 6, and lower is read from sample 6 only if that index is in range.
            index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            if (index < count) {
               lower = SampleTable.points[index];
            }
         }

         boolean advance;
         if (index >= count) {
            // An index past the end wraps nothing. The walk jumps past that index only in ACTIVE;
            // otherwise it steps to start + 1.
            advance = InterpolationSearch.phase == Phase.ACTIVE;
         } else {
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  // Any mode other than CURRENT or START averages the two values: lower 2 and
                  // value 4 give 3.
                  value = 0.5D * (lower + value);
               } else {
                  value = lower;
               }
            }

            // below can only be true in PENDING, and only when the start sample lies under the
            // reference.
            boolean below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < reference;
            if (InterpolationSearch.phase == Phase.ACTIVE || below) {
               InterpolationSearch.wrap(curve, value, start, index);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
            }

            advance = InterpolationSearch.phase == Phase.ACTIVE || below;
         }

         // Advancing jumps past the window; otherwise the walk steps one sample. The walk ends
         // once next exceeds count - 1, so with a count of 1 it stops after one pass.
         int next = advance ? index + 1 : start + 1;
         start = next;
         if (next > count - 1) {
            return;
         }
      }
   }
}
