/*
 * Maps block types to integer-producing rules and to the property sets their results depend on. A
 * registry is built by create(), which registers one Rule per block group and, for the rules that
 * read block state, the property they read. Lookups encode a state's block through Holder.INSTANCE
 * and fetch the matching rule from the buffer, falling back to a brush slot or -1. solve walks
 * SampleTable.points under the static InterpolationSearch settings and hands ranges or single
 * points to InterpolationSearch.wrap.
 */
package app.curve20;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Set;

import app.pathing.DependencyResolver;
import app.pathing.PackedVec3i;

import app.curve.Holder;

import app.search.Block;
import app.search.Fallbacks;

import app.curve3.Codec2;

import app.curve4.ColorRenderer;

import app.curve20.World;

import app.geometry.Blocks;

import app.audio.resample2.Brush;

import app.curve11.Scorer;

import app2.Property;
import app2.codec.Rule;

import app.curve9.ConnectingBlock;

import app4.SampleTable;
import app.block.world.state.Connection;

import app.geom.CurveFlattener;

import aac.spectrum.BlockState;

import app.geometry2.Helpers;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.CropBlock;

public class RuleRegistry {
   /**
    * Rules keyed by the encoded block id from Holder.INSTANCE.encode; register fills it and both
    * lookup methods read it.
    */
   private final Codec2<Rule> buffer = new Codec2(0x20);
   /**
    * Properties per block, filled only through registerOne; a later put for the same block
    * replaces the earlier set.
    */
   private final Map<Block, Set<Property<?>>> handlersByKey = Maps.newHashMap();

   public static RuleRegistry create() {
      RuleRegistry registry = new RuleRegistry();
      // Reads the state above when CONNECTED is NONE and the state itself otherwise; with no
      // scorer or position it returns -1.
      Rule tallPlantRule = (state, scorer, pos, index) -> {
         int result;
         if (scorer == null || pos == null) {
            result = -1;
         } else if (state.getValue(ConnectingBlock.CONNECTED) == Connection.NONE) {
            result = Helpers.lookup(scorer, pos.up());
         } else {
            result = Helpers.lookup(scorer, pos);
         }

         return result;
      };
      registry.register(tallPlantRule, Blocks.TALL_PLANT, Blocks.TALL_SHRUB);
      // Records CONNECTED as the only property this rule reads, for callers of getHandlers.
      registry.registerOne(ConnectingBlock.CONNECTED, Blocks.TALL_PLANT, Blocks.TALL_SHRUB);
      // Unlike the other position-based rules, this one falls back to a computed ColorRenderer
      // value instead of -1 when scorer or position is missing.
      Rule groundRule = (state, scorer, pos, index) -> {
         int result;
         if (scorer != null && pos != null) {
            result = Helpers.lookup(scorer, pos);
         } else {
            result = ColorRenderer.getColor(0.5, 1.0);
         }

         return result;
      };
      registry.register(
         groundRule, Blocks.GROUND_COVER, Blocks.SHORT_PLANT, Blocks.SHORT_SHRUB, Blocks.PLANTER
      );
      Rule staticFoliageRule = (state, scorer, pos, index) -> {
         return Fallbacks.defaultOne();
      };
      registry.register(staticFoliageRule, Blocks.STATIC_FOLIAGE);
      Rule staticCanopyRule = (state, scorer, pos, index) -> {
         return Fallbacks.defaultTwo();
      };
      registry.register(staticCanopyRule, Blocks.STATIC_CANOPY);
      // Uses lookupOther rather than lookup, with a Fallbacks default when scorer or position is
      // null.
      Rule foliageRule = (state, scorer, pos, index) -> {
         int result;
         if (scorer != null && pos != null) {
            result = Helpers.lookupOther(scorer, pos);
         } else {
            result = Fallbacks.defaultThree();
         }

         return result;
      };
      registry.register(
         foliageRule,
         Blocks.FOLIAGE, Blocks.CANOPY, Blocks.THICKET, Blocks.HEDGE, Blocks.BRAMBLE
      );
      Rule powerRule = (state, scorer, pos, index) -> {
         int result;
         if (scorer != null && pos != null) {
            result = Helpers.lookupPower(scorer, pos);
         } else {
            result = -1;
         }

         return result;
      };
      registry.register(
         powerRule,
         Blocks.POWERED_SURFACE, Blocks.POWERED_CHANNEL, Blocks.POWERED_BASIN
      );
      // Depends only on the LAYOUT_KEY value, so scorer, position and index are ignored.
      Rule wireRule = (state, scorer, pos, index) -> {
         return DependencyResolver.getVectorAt(
            state.getValue(DependencyResolver.LAYOUT_KEY)
         );
      };
      registry.register(wireRule, Blocks.WIRE);
      registry.registerOne(DependencyResolver.LAYOUT_KEY, Blocks.WIRE);
      Rule reedRule = (state, scorer, pos, index) -> {
         int result;
         if (scorer != null && pos != null) {
            result = Helpers.lookup(scorer, pos);
         } else {
            result = -1;
         }

         return result;
      };
      registry.register(reedRule, Blocks.TINTED_REED);
      Rule attachedRule = (state, scorer, pos, index) -> {
         return 14731036;
      };
      registry.register(attachedRule, Blocks.ATTACHED_STEM, Blocks.ATTACHED_VINE);
      // Packs three byte-sized channels from AGE; for age 3 this gives 96 << 16 | 231 << 8 | 12,
      // since * and - bind tighter than << and << tighter than |.
      Rule growthRule = (state, scorer, pos, index) -> {
         int age = state.getValue(CropBlock.AGE);
         return age * 32 << 16 | 255 - age * 8 << 8 | age * 4;
      };
      registry.register(growthRule, Blocks.GROWING_STEM, Blocks.GROWING_VINE);
      registry.registerOne(CropBlock.AGE, Blocks.GROWING_STEM, Blocks.GROWING_VINE);
      // Returns one constant when scorer or position is missing and another when both are present,
      // without reading them further.
      Rule padRule = (state, scorer, pos, index) -> {
         int result;
         if (scorer == null || pos == null) {
            result = 7455580;
         } else {
            result = 2129968;
         }

         return result;
      };
      registry.register(padRule, Blocks.FLOATING_PAD);
      return registry;
   }

   /**
    * Always passes null scorer and position to a found rule, so position-based rules take their
    * fallback branch here; world and pos are used only for the brush path.
    */
   public int lookupIndex(BlockState state, World world, PackedVec3i pos) {
      Rule rule = this.buffer.get(Holder.INSTANCE.encode(state.getBlock()));
      if (rule == null) {
         Brush brush = state.getBrush(world, pos);
         return brush != null ? brush.slot : -1;
      } else {
         // The index argument is fixed at 0 on this path.
         return rule.apply(state, (Scorer)null, (PackedVec3i)null, 0);
      }
   }

   /**
    * Same rule lookup as lookupIndex, but forwards the caller's arguments, and a block without a
    * rule yields -1 with no brush fallback.
    */
   public int lookupIndexFrom(BlockState state, Scorer scorer, PackedVec3i pos, int index) {
      int result;
      Rule rule = this.buffer.get(Holder.INSTANCE.encode(state.getBlock()));
      if (rule != null) {
         result = rule.apply(state, scorer, pos, index);
      } else {
         result = -1;
      }

      return result;
   }

   /**
    * Registers the same rule under each given block; an empty array registers nothing.
    */
   public void register(Rule rule, Block... blocks) {
      Block[] entries = blocks;
      int length = blocks.length;
      int position = 0;

      while (true) {
         if (position >= length) {
            return;
         }

         Block block = entries[position];
         this.buffer.add(rule, Holder.INSTANCE.encode(block));
         position++;
      }
   }

   /**
    * Every block in the array shares the same set instance.
    */
   private void putHandlers(Set<Property<?>> handlers, Block... blocks) {
      Block[] entries = blocks;
      int length = blocks.length;
      int position = 0;

      while (true) {
         if (position >= length) {
            return;
         }

         Block block = entries[position];
         this.handlersByKey.put(block, handlers);
         position++;
      }
   }

   /**
    * Wraps the property in a one-element immutable set before storing it.
    */
   private void registerOne(Property<?> property, Block... blocks) {
      this.putHandlers(ImmutableSet.of(property), blocks);
   }

   public Set<Property<?>> getHandlers(Block block) {
      // Blocks never passed to registerOne get an empty set, not null.
      return this.handlersByKey.getOrDefault(block, ImmutableSet.of());
   }

   /**
    * Steps through the sample table from index 0, with the step size and emitted value chosen by
    * the phase and mode held in InterpolationSearch.
    */
   public void solve(CurveSampler sampler, CurveFlattener flattener) {
      // A zero tolerance skips the walk and hands the whole job to the registry overload of wrap.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      // The loop compares other points against this first entry, which is not updated during the
      // walk.
      double first = SampleTable.points[0];
      Profiler.mark();

      // Walks the sample table, emitting either a sampled range or a single point per step.
      while (true) {
         double previous = 0.0;
         int end;
         double sample;
         int last;
         // Outside ACTIVE, the step extends over the following points that lie below first.
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Sets the START-mode value slightly below first, scaled by tolerance.
            previous = first - InterpolationSearch.tolerance * 0.001;
            end = start;
            while (end < count - 1 && SampleTable.points[end + 1] < first) {
               end++;
            }

            sample = first;
            last = end;
         } else {
            // ACTIVE steps cover floor(tolerance) points; with tolerance 4.0 and start 0, end is 3
            // and previous becomes points[3].
            end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            sample = SampleTable.points[start];
            last = end;
            if (end < count) {
               previous = SampleTable.points[end];
            }
         }

         int next;
         // A step running past the table only occurs in ACTIVE, where next = last + 1 ends the
         // loop.
         if (last >= count) {
            if (InterpolationSearch.phase == Phase.ACTIVE) {
               next = last + 1;
            } else {
               next = start;
            }
         } else {
            // CURRENT keeps the start value, START uses previous, and any other mode takes the
            // midpoint of the two.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode == Mode.START) {
                  sample = previous;
               } else {
                  sample = 0.5 * (previous + sample);
               }
            }

            // A PENDING step is sent as a range only while its start point is below first.
            boolean ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
               InterpolationSearch.wrap(sampler, sample, start, last);
               next = last + 1;
            } else {
               // Single points advance start by one, so every remaining point is visited.
               InterpolationSearch.wrap(CurveSampler.current(), sample, 0.0);
               next = start + 1;
            }
         }

         start = next;
         // Stops once next passes the last valid index.
         if (next > count - 1) {
            return;
         }
      }
   }
}
