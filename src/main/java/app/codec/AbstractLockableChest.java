/*
 * Stores a lock code and an optional custom name for a lockable block entity, and persists both
 * through the tag in load and save. createContainer with a player first runs canAccess, which
 * passes the stored lock and the resolved display name to checkAccess. On refusal the player gets
 * a locked message and sound, and no container is built. Subclasses supply the default name and
 * the container itself. computeCurve walks the shared SampleTable points under the static
 * tolerance, phase and mode of InterpolationSearch, handing each picked value to a wrap call.
 */
package app.codec;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import javax.annotation.Nullable;

import app.text.ITextComponent;
import app.text.TranslationTextComponent;

import app.pathing.Container;
import app.pathing.SoundEvent;

import app.curve3.BlockEntityBase;

import app.curve6.Anchor;

import app.render.PageIndex;

import app3.Callback;

import app.curve15.Token;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;

import app.geom.CurveFlattener;
import block.BlockEntityType;
import aac.spectrum.BlockState;
import world.spectrum.state.LockCode;
import app.curve17.ComponentFont;

import app.curve18.CurveSampler;

import app.sampling.TextComponentProvider;

import app.math.InterpolationSearch;

public abstract class AbstractLockableChest extends BlockEntityBase implements PageIndex, Token, TextComponentProvider {
   /**
    * Set to LockCode.EMPTY in the constructor and replaced by whatever fromNbt reads on each load.
    */
   private LockCode items;
   /**
    * Null means no custom name: getTextComponent then falls back to getDefaultName, and save
    * writes no CustomName key.
    */
   private ITextComponent customName;

   public AbstractLockableChest(BlockEntityType<?> holder) {
      super(holder);
      this.items = LockCode.EMPTY;
   }

   @Override
   public void load(BlockState state, Callback tag) {
      super.load(state, tag);
      this.items = LockCode.fromNbt(tag);
      // If this check fails, customName keeps its previous value rather than being cleared.
      if (tag.contains("CustomName", 8)) {
         this.customName = ITextComponent.Serializer.func_240643_a_(tag.getString("CustomName"));
      }

   }

   @Override
   public Callback save(Callback tag) {
      super.save(tag);
      this.items.writeTo(tag);
      if (this.customName != null) {
         tag.putString("CustomName", ITextComponent.Serializer.toJson(this.customName));
      }

      return tag;
   }

   public void setCustomName(ITextComponent component) {
      this.customName = component;
   }

   @Override
   public ITextComponent getTextComponent() {
      return this.customName != null ? this.customName : this.getDefaultName();
   }

   @Override
   public ITextComponent resolveTextComponent() {
      return this.getTextComponent();
   }

   @Override
   @Nullable
   public ITextComponent getFallbackComponent() {
      return this.customName;
   }

   public abstract ITextComponent getDefaultName();

   public boolean canAccess(AbstractCurveFiller player) {
      return checkAccess(player, this.items, this.resolveTextComponent());
   }

   public static boolean checkAccess(AbstractCurveFiller player, LockCode lockCode, ITextComponent component) {
      // Access is granted when isFull returns true or the held stack matches the lock, and the
      // player is refused only when both fail.
      if (!player.isFull() && !lockCode.matches(player.getHeldStack())) {
         player.sendMessage(new TranslationTextComponent("container.isLocked", new Object[]{component}), true);
         player.renderPartWith(SoundEvent.LOCKED, Anchor.CENTER, 1.0F, 1.0F);
         return false;
      } else {
         return true;
      }
   }

   @Override
   @Nullable
   public Container createContainer(int id, ComponentFont inventory, AbstractCurveFiller player) {
      // Returns null on refusal, so callers must handle a missing container.
      return this.canAccess(player) ? this.createContainer(id, inventory) : null;
   }

   public abstract Container createContainer(int id, ComponentFont inventory);

   @Override
   public void computeCurve(CurveSampler sampler, CurveFlattener segment) {
      // A zero tolerance skips the walk and uses the two-argument wrap instead.
      if (InterpolationSearch.tolerance == 0.0D) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      double first = SampleTable.points[0];
      Profiler.mark();

      while (true) {
         double other = 0.0D;
         int end;
         double value;
         int index;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside the active phase, other sits tolerance thousandths below first; for example,
            // tolerance 2 gives first minus 0.002.
            other = first - InterpolationSearch.tolerance * 0.001D;
            end = start;
            // skip the samples that still lie below the first one
            while (end < count - 1 && SampleTable.points[end + 1] < first) {
               ++end;
            }

            value = first;
            index = end;
         } else {
            // In the active phase the window covers tolerance samples from start: if toInt yields
            // 3 and start is 4, end is 6, and other is read only when end lies inside the table.
            end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            index = end;
            if (end < count) {
               other = SampleTable.points[end];
            }
         }

         int next;
         // When the index is past the table, no wrap happens; in the active phase next jumps past
         // the table and ends the loop, and otherwise next stays at start.
         if (index >= count) {
            next = InterpolationSearch.phase == Phase.ACTIVE ? index + 1 : start;
         } else {
            // pick the value handed on according to the current mode
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  // Any mode other than CURRENT and START averages the two values, so other 1.0
                  // and value 3.0 hand on 2.0.
                  value = 0.5D * (other + value);
               } else {
                  value = other;
               }
            }

            // below holds only in the PENDING phase while the start sample is still under first.
            boolean below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || below) {
               InterpolationSearch.wrap(sampler, value, start, index);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
            }

            // the phase is read again, since wrapping may have changed it
            next = InterpolationSearch.phase == Phase.ACTIVE || below ? index + 1 : start + 1;
         }

         // Otherwise next is start + 1, so the walk moves one sample on.
         start = next;
         // The walk ends once next passes the last sample index, which also covers an empty table
         // on the first pass.
         if (next > count - 1) {
            return;
         }
      }
   }
}
