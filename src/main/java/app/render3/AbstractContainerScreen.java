package app.render3;

import com.google.common.collect.Sets;
import java.util.Set;

import app.text.ITextComponent;
import app.text.TextFormatting;

import app.pathing.Container;

import app.curve3.SegmentIndex;

import app.render.BaseLayout;

import app.curve14.GlStateManager;

import app.search2.SplinePath;

import ai.patrol.ItemStack;

import app.path.Clock;
import app4.MathHelper;
import app5.Holder;
import aac.spectrum.ResourceLocation;
import app.curve17.ComponentFont;

public abstract class AbstractContainerScreen<T extends Container> extends BaseLayout implements Holder<T> {
   public static final ResourceLocation BACKGROUND_TEXTURE = new ResourceLocation("textures/gui/container/inventory.png");
   public int boxWidth = 176;
   public int boxHeight = 166;
   public int titleLabelX;
   public int titleLabelY;
   public int inventoryLabelX;
   public int inventoryLabelY;
   public final T container;
   public final ComponentFont playerInventory;
   public SegmentIndex focusedItem;
   private SegmentIndex clickedSlot;
   private SegmentIndex previousHover;
   private SegmentIndex draggedSlot;
   private SegmentIndex lastNode;
   public int leftPos;
   public int originY;
   private boolean doubleClickPending;
   private ItemStack activeSelection = ItemStack.EMPTY;
   private int animStartX;
   private int animStartY;
   private long animStartTime;
   private ItemStack animatingStack = ItemStack.EMPTY;
   private long lastClickTime;
   public final Set<SegmentIndex> dragSplittingSlots = Sets.newHashSet();
   public boolean allowsSelection;
   private int dragMode;
   private int lastIndex;
   private boolean dropPending;
   private int dragSplittingRemainder;
   private long lastTimeMillis;
   private int lastInput;
   private boolean dirty;
   private ItemStack nextState = ItemStack.EMPTY;

   public AbstractContainerScreen(T container, ComponentFont playerInventory, ITextComponent title) {
      super(title);
      this.container = container;
      this.playerInventory = playerInventory;
      this.dropPending = true;
      this.titleLabelX = 8;
      this.titleLabelY = 6;
      this.inventoryLabelX = 8;
      // Derived once from the default boxHeight: 166 - 94 = 72. Changing boxHeight later does not
      // move this label unless it is reassigned.
      this.inventoryLabelY = this.boxHeight - 94;
   }

   @Override
   public void init() {
      super.init();
      // Integer division centres the box. A width of 427 gives (427 - 176) / 2 = 125.
      this.leftPos = (this.width - this.boxWidth) / 2;
      this.originY = (this.height - this.boxHeight) / 2;
   }

   @Override
   public void render(SplinePath matrices, int mouseX, int mouseY, float partialTicks) {
      int i = this.leftPos;
      int j = this.originY;
      this.drawBackground(matrices, partialTicks, mouseX, mouseY);
      GlStateManager.pushState();
      GlStateManager.pushMatrix();
      super.render(matrices, mouseX, mouseY, partialTicks);
      GlStateManager.disableLighting();
      // From here on, slot and item coordinates are relative to the box origin. That is why the
      // carried item subtracts i and j from the mouse position.
      GlStateManager.translate((float)i, (float)j, 0.0F);
      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
      GlStateManager.enableDepth();
      // Cleared every frame, so drawHoverTooltip only sees a slot found during the latest render.
      this.focusedItem = null;
      // Lightmap texture unit (GL_TEXTURE2) at full brightness
      GlStateManager.glMultiTexCoord2f(33986, 240.0F, 240.0F);
      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);

      for(int k = 0; k < this.container.slots.size(); ++k) {
         SegmentIndex slot = this.container.slots.get(k);
         if (slot.isEmpty()) {
            this.drawSlot(matrices, slot);
         }

         if (this.isHovering(slot, (double)mouseX, (double)mouseY) && slot.isEmpty()) {
            this.focusedItem = slot;
            GlStateManager.pushMatrix();
            int l = slot.start;
            int i1 = slot.end;
            GlStateManager.setColorMask(true, true, true, false);
            this.fillGradient(matrices, l, i1, l + 16, i1 + 16, -2130706433, -2130706433);
            GlStateManager.setColorMask(true, true, true, true);
            GlStateManager.popMatrix();
         }
      }

      this.drawForeground(matrices, mouseX, mouseY);
      ComponentFont entity1 = this.minecraft.player.font;
      ItemStack itemstack = !this.activeSelection.isEmpty() ? this.activeSelection : entity1.getCarried();
      ItemStack slotItem = itemstack;
      if (!itemstack.isEmpty()) {
         int k1 = 8;
         int l1 = !this.activeSelection.isEmpty() ? 16 : 8;
         String s = null;
         if (!this.activeSelection.isEmpty() && this.doubleClickPending) {
            slotItem = itemstack.copy();
            // Shows half of the selection rounded down, for example 5 gives floor(2.5) = 2.
            slotItem.setCount(MathHelper.floor((float)slotItem.getCount() / 2.0F));
         } else if (this.allowsSelection && this.dragSplittingSlots.size() > 1) {
            slotItem = itemstack.copy();
            slotItem.setCount(this.dragSplittingRemainder);
            if (slotItem.isEmpty()) {
               // When the split leaves nothing, a yellow "0" is drawn as the count label instead.
               s = "" + TextFormatting.YELLOW + "0";
            }
         }

         this.renderItemAt(slotItem, mouseX - i - 8, mouseY - j - l1, s);
      }

      if (!this.animatingStack.isEmpty()) {
         // The animation lasts 100 ms. For example, 50 ms after animStartTime f is 0.5, so the
         // stack is drawn halfway to previousHover.
         float f = (float)(Clock.getMillis() - this.animStartTime) / 100.0F;
         // The last frame is still drawn at f = 1. Clearing animatingStack stops the animation on
         // the next frame.
         if (f >= 1.0F) {
            f = 1.0F;
            this.animatingStack = ItemStack.EMPTY;
         }

         // While animatingStack is non-empty, previousHover must be set, or this throws.
         int i2 = this.previousHover.start - this.animStartX;
         int j2 = this.previousHover.end - this.animStartY;
         int i3 = this.animStartX + (int)((float)i2 * f);
         int j3 = this.animStartY + (int)((float)j2 * f);
         this.renderItemAt(this.animatingStack, i3, j3, (String)null);
      }

      GlStateManager.popState();
      GlStateManager.popMatrix();
   }

   public void drawHoverTooltip(SplinePath matrices, int mouseX, int mouseY) {
      // No tooltip is drawn while the player is carrying an item.
      if (this.minecraft.player.font.getCarried().isEmpty() && this.focusedItem != null && this.focusedItem.hasCurrent()) {
         this.drawSelectedLabel(matrices, this.focusedItem.getCurrent(), mouseX, mouseY);
      }

   }
}
