/*
 * Builds a crafting-style menu with one result slot, a 3x3 grid backed by container, and the
 * owner's 27 main and 9 hotbar inventory slots, giving menu indices 0, 1 to 9, 10 to 36 and 37 to
 * 45. On the server, quickMoveHelper fills the result slot from the first registry match for the
 * grid and posts a PageLoadEvent. quickMoveItem routes shift-moves between these index ranges, and
 * collectStacks walks SampleTable.points under the InterpolationSearch settings.
 */
package app.curve17;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Optional;

import app.pathing.Graph;

import app.curve.NodeArray;

import app.slot.ResultSlot;

import app.curve3.SegmentIndex;

import app.curve5.Grid;

import app.render.PageIndex;

import app.curve20.World;

import app.curve9.PageLoadEvent;

import app.geometry.Blocks;

import app.pathing.Container;

import app4.BaseSampler;

import app.menu.AbstractMenu;

import ai.patrol.ItemStack;

import app.path.PageCache;

import app4.RenderFlags;
import app4.SampleTable;
import app.curve17.Player;

import app.geom.CacheKey;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render4.ScreenHandler;

public class PlayerInventoryMenu extends AbstractMenu<NodeArray> {
   private static String[] names;
   private final NodeArray container;
   private final PageCache carried;
   private final ScreenHandler player;
   private final Player access;

   public PlayerInventoryMenu(int syncId, ComponentFont enchantMenu) {
      // Delegates with ScreenHandler.DEFAULT as the handler used to reach the world.
      this(syncId, enchantMenu, ScreenHandler.DEFAULT);
   }

   public PlayerInventoryMenu(int syncId, ComponentFont enchantMenu, ScreenHandler screenHandler) {
      super(Container.TYPE, syncId);
      this.container = new NodeArray(this, 3, 3);
      this.carried = new PageCache();
      this.player = screenHandler;
      this.access = enchantMenu.owner;
      // Added first so it takes menu index 0, which quickMoveItem treats as the result slot.
      this.addSlot(new ResultSlot(enchantMenu.owner, this.container, this.carried, 0, 124, 35));

      int col;
      int row;
      // 3x3 grid slots
      for(col = 0; col < 3; ++col) {
         for(row = 0; row < 3; ++row) {
            this.addSlot(new SegmentIndex(this.container, row + col * 3, 30 + row * 18, 17 + col * 18));
         }
      }

      // Owner inventory indices 9 to 35 become menu indices 10 to 36; col 0, row 0 puts index 9 at
      // (8, 84).
      for(col = 0; col < 3; ++col) {
         for(row = 0; row < 9; ++row) {
            this.addSlot(new SegmentIndex(enchantMenu, row + col * 9 + 9, 8 + row * 18, 84 + col * 18));
         }
      }

      // Hotbar indices 0 to 8 become menu indices 37 to 45 on the y = 142 row.
      for(col = 0; col < 9; ++col) {
         this.addSlot(new SegmentIndex(enchantMenu, col, 8 + col * 18, 142));
      }

   }

   public static void quickMoveHelper(int index, World world, Player player, NodeArray nodeArray, PageCache pageCache) {
      // Runs only server-side; stack stays EMPTY when no registry entry matches or tryAssign
      // fails, so the result entry is cleared rather than kept stale.
      if (!world.isClient) {
         // The cast needs the player to be a CacheKey, otherwise a ClassCastException is thrown.
         CacheKey cacheKey = (CacheKey)player;
         ItemStack stack = ItemStack.EMPTY;
         Optional<BaseSampler> definition = world.getRegistry().getStorage().findFirst(RenderFlags.ANY, nodeArray, world);
         if (definition.isPresent()) {
            BaseSampler layout = (BaseSampler)definition.get();
            if (pageCache.tryAssign(world, cacheKey, layout)) {
               stack = layout.getStartNode(nodeArray);
            }
         }

         pageCache.replace(0, stack);
         // Posts the same stack just written to cache index 0, tagged with the caller's index.
         cacheKey.events.post(new PageLoadEvent(index, 0, stack));
      }

   }

   @Override
   public void fillSlots(PageIndex pageIndex) {
      this.player.runWithWorld((world, pos) -> {
         // Passes syncId as the event index, so grid changes recompute the result through the same
         // path.
         quickMoveHelper(syncId, world, this.access, this.container, this.carried);
      });
   }

   @Override
   public void onRemoved(Graph graph) {
      this.container.collectInto(graph);
   }

   @Override
   public void stopUsing() {
      // Empties both the grid and the result cache.
      this.container.clear();
      this.carried.clear();
   }

   @Override
   public boolean checkAccess(Grid<? super NodeArray> grid) {
      return grid.matches(this.container, this.access.world);
   }

   @Override
   public void moveToHand(Player playerIn) {
      super.moveToHand(playerIn);
      this.player.runWithWorld((world, pos) -> {
         // Runs after the superclass step, handing grid contents back through transferToHand.
         this.transferToHand(playerIn, world, this.container);
      });
   }

   @Override
   public boolean canTakeItem(Player playerIn) {
      return this.canInteract(this.player, playerIn, Blocks.BLOCK);
   }

   @Override
   public ItemStack quickMoveItem(Player playerIn, int index) {
      ItemStack original = ItemStack.EMPTY;
      SegmentIndex slot = this.slots.get(index);
      if (slot != null && slot.hasCurrent()) {
         ItemStack stack = slot.getCurrent();
         original = stack.copy();
         // The result stack gets onCrafted first, then fills menu indices 10 to 45 in reverse
         // order; extendSpan receives both the moved stack and the original copy.
         if (index == 0) {
            this.player.runWithWorld((world, pos) -> {
               stack.getItem().onCrafted(stack, world, playerIn);
            });
            if (!this.moveStack(stack, 10, 46, true)) {
               return ItemStack.EMPTY;
            }

            slot.extendSpan(stack, original);
         } else if (index >= 10 && index < 46) {
            if (!this.moveStack(stack, 1, 10, false)) {
               if (index < 37) {
                  if (!this.moveStack(stack, 37, 46, false)) {
                     return ItemStack.EMPTY;
                  }
               } else if (!this.moveStack(stack, 10, 37, false)) {
                  return ItemStack.EMPTY;
               }
            }
         } else if (!this.moveStack(stack, 10, 46, false)) {
            return ItemStack.EMPTY;
         }

         if (stack.isEmpty()) {
            slot.setCurrent(ItemStack.EMPTY);
         } else {
            slot.flush();
         }

         // An unchanged count means no item moved, reported as EMPTY.
         if (stack.getCount() == original.getCount()) {
            return ItemStack.EMPTY;
         }

         ItemStack taken = slot.lookup(playerIn, stack);
         if (index == 0) {
            // Only for the result slot is the stack returned by lookup dropped.
            playerIn.drop(taken, false);
         }
      }

      return original;
   }

   @Override
   public void collectStacks(CurveSampler sampler, CurveFlattener flattener) {
      // Zero tolerance hands the whole pass to wrap and skips the loop.
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      double first = SampleTable.points[0];
      Profiler.mark();

      while(true) {
         double previous = 0.0;
         int found;
         double value;
         int end;
         // Outside ACTIVE, end is the last index whose following point is below points[0]; with
         // points {4, 1, 2, 6} and start 0, found steps to 2.
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            previous = first - InterpolationSearch.tolerance * 0.001;
            found = start;
            while(found < count - 1 && SampleTable.points[found + 1] < first) {
               found++;
            }

            value = first;
            end = found;
         } else {
            // In ACTIVE, runs span floor(tolerance) points: tolerance 3.7 and start 2 give end 4,
            // with previous read only when in range.
            found = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            end = found;
            if (found < count) {
               previous = SampleTable.points[found];
            }
         }

         // whether the run is drawn as a segment and the start advances past it
         boolean segmented;
         if (end >= count) {
            segmented = false;
         } else {
            // CURRENT keeps value, START uses previous, any other mode takes the midpoint, so
            // previous 2 and value 4 give 3.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  value = 0.5 * (previous + value);
               } else {
                  value = previous;
               }
            }

            // Segmented only while PENDING and the run's first point lies below points[0].
            segmented = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
            if (InterpolationSearch.phase == Phase.ACTIVE || segmented) {
               InterpolationSearch.wrap(sampler, value, start, end);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
         }

         // Only indexed or segmented runs advance start past their end; others move it one on.
         int next = InterpolationSearch.phase == Phase.ACTIVE || segmented ? end + 1 : start + 1;
         start = next;
         // Stops once the next start passes the last point index.
         if (next > count - 1) {
            return;
         }
      }
   }

   @Override
   public boolean canPlaceItem(ItemStack stack, SegmentIndex segment) {
      // Rejects any segment whose level is the carried cache.
      return segment.level != this.carried && super.canPlaceItem(stack, segment);
   }

   @Override
   public int getStartIndex() {
      return 0;
   }

   @Override
   public int getSize() {
      return this.container.size();
   }

   @Override
   public int getSlotCount() {
      return this.container.count();
   }

   @Override
   public int getRecipeSize() {
      // Ten entries, matching the result slot plus the nine grid slots.
      return 10;
   }
}
