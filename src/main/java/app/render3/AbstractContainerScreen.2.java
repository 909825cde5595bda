package app.render3;

import com.mojang.datafixers.util.Pair;

import java.util.Set;

import javax.annotation.Nullable;
import app.text.TextFormatting;

import app.pathing.Container;

import app.curve3.SegmentIndex;
import app.curve.fit.TextRenderer;

import app.render.BaseLayout;

import app.curve14.GlStateManager;

import app.ai.goal.BakedModel;

import app.search2.SplinePath;

import ai.patrol.ItemStack;
import app5.Holder;
import aac.spectrum.ResourceLocation;
import app.curve17.ComponentFont;
import app.curve17.ItemRenderer;

public abstract class AbstractContainerScreen<T extends Container> extends BaseLayout implements Holder<T> {
   public int titleLabelX;
   public int titleLabelY;
   public int inventoryLabelX;
   public int inventoryLabelY;
   public final T container;
   public final ComponentFont playerInventory;
   private SegmentIndex clickedSlot;
   private boolean doubleClickPending;
   private ItemStack activeSelection;
   public final Set<SegmentIndex> dragSplittingSlots;
   public boolean allowsSelection;
   private int dragMode;
   private int dragSplittingRemainder;

   public void drawForeground(SplinePath matrixStack, int mouseX, int mouseY) {
      fontRenderer.drawProperties(matrixStack, this.title, this.titleLabelX, this.titleLabelY, 4210752);
      fontRenderer.drawProperties(matrixStack, this.playerInventory.getTitle(), this.inventoryLabelX, this.inventoryLabelY, 4210752);
   }

   public abstract void drawBackground(SplinePath poseStack, float partialTicks, int mouseX, int mouseY);

   private void drawSlot(SplinePath matrixStack, SegmentIndex segment) {
      int i = segment.start;
      int j = segment.end;
      ItemStack itemstack = segment.getCurrent();
      boolean flag = false;
      boolean flag1 = segment == this.clickedSlot && !this.activeSelection.isEmpty() && !this.doubleClickPending;
      ItemStack itemstack1 = this.minecraft.player.inventoryData.getHeldItem();
      String s = null;
      if (segment == this.clickedSlot && !this.activeSelection.isEmpty() && this.doubleClickPending && !itemstack.isEmpty()) {
         // a split pickup leaves half of the stack in the slot
         itemstack = itemstack.copy();
         // Integer division leaves the smaller half shown, so 5 becomes 2 and 1 becomes 0. This
         // works on the copy so the slot's own stack keeps its count.
         itemstack.setCount(itemstack.getCount() / 2);
      } else if (this.allowsSelection && this.dragSplittingSlots.contains(segment) && !itemstack1.isEmpty()) {
         // With only one slot in the drag set, nothing is drawn for it here. Returning this early
         // also skips the z-level changes below, so none is left raised.
         if (this.dragSplittingSlots.size() == 1) {
            return;
         }

         if (Container.canDragTo(segment, itemstack1, true) && this.container.isValidSlot(segment)) {
            itemstack = itemstack1.copy();
            flag = true;
            Container.distributeDrag(this.dragSplittingSlots, this.dragMode, itemstack, segment.getCurrent().isEmpty() ? 0 : segment.getCurrent().getCount());
            // Caps the previewed count at the smaller of the item's max stack size and what the
            // slot reports for this stack. If more would land, the overlay shows the cap in yellow
            // instead.
            int k = Math.min(itemstack.getMaxStackSize(), segment.indexOf(itemstack));
            if (itemstack.getCount() > k) {
               s = TextFormatting.YELLOW.toString() + k;
               itemstack.setCount(k);
            }
         } else {
            // A slot that cannot take the held item is dropped from the drag set while drawing,
            // and the remainder is recomputed without it.
            this.dragSplittingSlots.remove(segment);
            this.distributeDragRemainder();
         }
      }

      // Raised for this slot only and reset to 0 at the end, so later drawing starts from the base
      // level.
      this.setGuiState(100);
      itemRenderer.zLevel = 100.0F;
      if (itemstack.isEmpty() && segment.isEmpty()) {
         Pair<ResourceLocation, ResourceLocation> pair = segment.peekPair();
         if (pair != null) {
            BakedModel iBakedModel = this.minecraft.getModelGetter(pair.getFirst()).apply(pair.getSecond());
            this.minecraft.getTextureManager().bindTexture(iBakedModel.getParticleTexture().getName());
            blit(matrixStack, i, j, this.getBlitOffset(), 16, 16, iBakedModel);
            // Marks the placeholder as drawn so no item is rendered over it.
            flag1 = true;
         }
      }

      if (!flag1) {
         if (flag) {
            fill(matrixStack, i, j, i + 16, j + 16, -2130706433);
         }

         GlStateManager.enableLighting();
         itemRenderer.renderItemIntoGUI(this.minecraft.player, itemstack, i, j);
         itemRenderer.renderItemOverlayIntoGUI(this.fontRenderer, itemstack, i, j, s);
      }

      itemRenderer.zLevel = 0.0F;
      this.setGuiState(0);
   }

   private void renderItemAt(ItemStack stack, int xPosition, int yPosition, String altText) {
      GlStateManager.translate(0.0F, 0.0F, 32.0F);
      this.setGuiState(200);
      this.itemRenderer.zLevel = 200.0F;
      this.itemRenderer.renderItemIntoGUI(stack, xPosition, yPosition);
      ItemRenderer fontrenderer = this.itemRenderer;
      TextRenderer font = this.fontRenderer;
      // The overlay is lifted 8 pixels while a selection is active.
      int j = 0;
      if (!this.activeSelection.isEmpty()) {
         j = 8;
      }

      fontrenderer.renderItemOverlayIntoGUI(font, stack, xPosition, yPosition - j, altText);
      this.setGuiState(0);
      this.itemRenderer.zLevel = 0.0F;
   }

   @Nullable
   private SegmentIndex findSlotAt(double mouseX, double mouseY) {
      // The first matching slot in list order wins. Returns null when none matches.
      for(int i = 0; i < this.container.slots.size(); ++i) {
         SegmentIndex slot = this.container.slots.get(i);
         if (this.isHovering(slot, mouseX, mouseY) && slot.isEmpty()) {
            return slot;
         }
      }

      return null;
   }

   private void distributeDragRemainder() {
      ItemStack itemstack = this.minecraft.player.inventoryData.getHeldItem();
      // With an empty hand or selection off, the previous remainder is kept.
      if (!itemstack.isEmpty() && this.allowsSelection) {
         if (this.dragMode == 2) {
            this.dragSplittingRemainder = itemstack.getMaxStackSize();
         } else {
            this.dragSplittingRemainder = itemstack.getCount();

            // subtract what each dragged-over slot would receive
            for(SegmentIndex segment : this.dragSplittingSlots) {
               ItemStack itemstack1 = itemstack.copy();
               ItemStack itemstack2 = segment.getCurrent();
               int k = itemstack2.isEmpty() ? 0 : itemstack2.getCount();
               Container.distributeDrag(this.dragSplittingSlots, this.dragMode, itemstack1, k);
               int i1 = Math.min(itemstack1.getMaxStackSize(), segment.indexOf(itemstack1));
               if (itemstack1.getCount() > i1) {
                  itemstack1.setCount(i1);
               }

               // Subtracts only the amount added. If the slot held 3 and the capped copy ends at
               // 8, the remainder drops by 5.
               this.dragSplittingRemainder -= itemstack1.getCount() - k;
            }
         }
      }
   }
}
