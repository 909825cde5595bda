/*
 * Draws a centred box of item slots and turns mouse presses, drags and releases into slot clicks,
 * which it sends through onRecipeSelected. init places the box, and render draws the background,
 * the slots with a hover highlight, the labels, the stack under the cursor and a short return
 * animation. A press goes to tryStep, which records the target, detects a double click and either
 * sends a click at once, starts a touchscreen pick or starts a drag-split. Movement goes to
 * handlePointer, which grows the split set or tracks the touchscreen pick. A release goes to
 * applyMove, which finishes the action, so the three share the drag, pick and double-click fields
 * in that order.
 */
package app.render3;

import com.google.common.collect.Sets;
import com.mojang.datafixers.util.Pair;

import java.util.Set;

import javax.annotation.Nullable;

import app.text.ITextComponent;
import app.text.TextFormatting;

import app.pathing.Container;

import app.curve2.DragFlag;

import app.curve3.SegmentIndex;
import app.curve.fit.Context;
import app.curve.fit.FontRenderer;
import app.curve.fit.TextRenderer;

import app.render.BaseLayout;

import app.curve6.Checks;

import app.curve14.GlStateManager;

import app.ai.goal.BakedModel;

import app.search2.SplinePath;

import ai.patrol.ItemStack;

import app.path.Clock;
import app4.MathHelper;
import app5.Holder;
import aac.spectrum.ResourceLocation;
import app.curve17.ComponentFont;
import app.curve17.ItemRenderer;

public abstract class AbstractContainerScreen<T extends Container> extends BaseLayout implements Holder<T> {
   /**
    * Milliseconds a touchscreen drag must rest on one slot in handlePointer before one item is
    * placed there.
    */
   private static final int CLICK_TIMEOUT = 500;
   public static final ResourceLocation BACKGROUND_TEXTURE = new ResourceLocation("textures/gui/container/inventory.png");
   /**
    * Box size in pixels: init centres the box from it, and the constructor puts the inventory
    * label at 166 - 94 = 72.
    */
   public int boxWidth = 176;
   public int boxHeight = 166;
   public int titleLabelX;
   public int titleLabelY;
   public int inventoryLabelX;
   public int inventoryLabelY;
   public final T container;
   public final ComponentFont playerInventory;
   /**
    * Slot under the mouse, reset and found again by every render; drawHoverTooltip and
    * notifyChildren read it.
    */
   public SegmentIndex focusedItem;
   /**
    * Touchscreen only: the slot a press picked. With activeSelection and doubleClickPending it
    * drives the pick preview until a release clears it.
    */
   private SegmentIndex clickedSlot;
   private SegmentIndex previousHover;
   private SegmentIndex draggedSlot;
   private SegmentIndex lastNode;
   /**
    * Top-left corner of the box set by init; slot coordinates are relative to it.
    */
   public int leftPos;
   public int originY;
   /**
    * Set when a touchscreen pick used the right button, so the preview shows half the stack in
    * hand and half left in the slot.
    */
   private boolean doubleClickPending;
   private ItemStack activeSelection = ItemStack.EMPTY;
   /**
    * Start point, relative to the box, and start time of the stack that render slides back to
    * previousHover over 100 ms.
    */
   private int animStartX;
   private int animStartY;
   private long animStartTime;
   private ItemStack animatingStack = ItemStack.EMPTY;
   private long lastClickTime;
   /**
    * Slots collected during a drag-split; being a set, re-entering a slot does not add it twice.
    */
   public final Set<SegmentIndex> dragSplittingSlots = Sets.newHashSet();
   /**
    * True while a drag-split is running: a press made while carrying sets it, and every release
    * clears it.
    */
   public boolean allowsSelection;
   /**
    * 0 for the left button, 1 for the right, 2 for the pick-item binding; passed to
    * Container.distributeDrag and Container.encode.
    */
   private int dragMode;
   /**
    * Button that started the drag; a release with any other button cancels the drag.
    */
   private int lastIndex;
   /**
    * While true, the next release is ignored: tryStep sets it after a press that already sent its
    * click, and the constructor sets it so a release with no press before it does nothing.
    */
   private boolean dropPending;
   /**
    * Carried items left over if the drag-split went through; render shows it on the cursor.
    */
   private int dragSplittingRemainder;
   /**
    * With lastNode and lastInput, the last press used for double-click detection.
    */
   private long lastTimeMillis;
   private int lastInput;
   /**
    * Whether the current press was a double click; the release consumes it.
    */
   private boolean dirty;
   /**
    * Stack that a shift-click hit; a double-click release can quick-move every matching slot.
    */
   private ItemStack nextState = ItemStack.EMPTY;

   public AbstractContainerScreen(T container, ComponentFont playerInventory, ITextComponent title) {
      super(title);
      this.container = container;
      this.playerInventory = playerInventory;
      this.dropPending = true;
      this.titleLabelX = 8;
      this.titleLabelY = 6;
      this.inventoryLabelX = 8;
      this.inventoryLabelY = this.boxHeight - 94;
   }

   /** The menu the screen shows. */
   @Override
   public T current() {
      return this.container;
   }

   @Override
   public void init() {
      super.init();
      // Integer halving, e.g. a width of 427 gives (427 - 176) / 2 = 125.
      this.leftPos = (this.width - this.boxWidth) / 2;
      this.originY = (this.height - this.boxHeight) / 2;
   }

   @Override
   public void render(SplinePath matrices, int mouseX, int mouseY, float partialTicks) {
      int left = this.leftPos;
      int top = this.originY;
      this.drawBackground(matrices, partialTicks, mouseX, mouseY);
      GlStateManager.pushState();
      GlStateManager.pushMatrix();
      super.render(matrices, mouseX, mouseY, partialTicks);
      GlStateManager.disableLighting();
      // From here on, slot and item coordinates are relative to the box origin. That is why the
      // carried item subtracts left and top from the mouse position.
      GlStateManager.translate((float)left, (float)top, 0.0F);
      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
      GlStateManager.enableDepth();
      // Cleared each frame, so a slot counts as focused only while the loop finds it under the
      // cursor.
      this.focusedItem = null;
      // Lightmap texture unit (GL_TEXTURE2) at full brightness
      GlStateManager.glMultiTexCoord2f(33986, 240.0F, 240.0F);
      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);

      for(int k = 0; k < this.container.slots.size(); ++k) {
         SegmentIndex slot = this.container.slots.get(k);
         if (slot.isActive()) {
            this.drawSlot(matrices, slot);
         }

         // The highlight is drawn with alpha writes masked off, over the slot's 16 by 16 square.
         if (this.isHovering(slot, mouseX, mouseY) && slot.isActive()) {
            this.focusedItem = slot;
            GlStateManager.pushMatrix();
            int slotX = slot.start;
            int slotY = slot.end;
            GlStateManager.setColorMask(true, true, true, false);
            this.fillGradient(matrices, slotX, slotY, slotX + 16, slotY + 16, -2130706433, -2130706433);
            GlStateManager.setColorMask(true, true, true, true);
            GlStateManager.popMatrix();
         }
      }

      this.drawForeground(matrices, mouseX, mouseY);
      ComponentFont inventory = this.minecraft.player.font;
      // A touchscreen pick is shown in place of the real carried stack.
      ItemStack itemstack = !this.activeSelection.isEmpty() ? this.activeSelection : inventory.getCarried();
      ItemStack slotItem = itemstack;
      if (!itemstack.isEmpty()) {
         // A touchscreen pick floats 16 pixels above the cursor; otherwise the 16-pixel icon is
         // centred 8 up.
         int yOffset = !this.activeSelection.isEmpty() ? 16 : 8;
         String countLabel = null;
         // E.g. a right-button pick of 7 shows floor(7 / 2) = 3 on the cursor.
         if (!this.activeSelection.isEmpty() && this.doubleClickPending) {
            slotItem = itemstack.copy();
            slotItem.setCount(MathHelper.floor((float)slotItem.getCount() / 2.0F));
         } else if (this.allowsSelection && this.dragSplittingSlots.size() > 1) {
            slotItem = itemstack.copy();
            slotItem.setCount(this.dragSplittingRemainder);
            if (slotItem.isEmpty()) {
               countLabel = "" + TextFormatting.YELLOW + "0";
            }
         }

         this.renderItemAt(slotItem, mouseX - left - 8, mouseY - top - yOffset, countLabel);
      }

      if (!this.animatingStack.isEmpty()) {
         // Fraction of 100 ms passed: at 40 ms the stack is drawn 40 percent of the way to the
         // slot. At 1 the field is cleared, but the stack is still drawn at the slot this frame.
         float f = (float)(Clock.getMillis() - this.animStartTime) / 100.0F;
         if (f >= 1.0F) {
            f = 1.0F;
            this.animatingStack = ItemStack.EMPTY;
         }

         int dx = this.previousHover.start - this.animStartX;
         int dy = this.previousHover.end - this.animStartY;
         int drawX = this.animStartX + (int)((float)dx * f);
         int drawY = this.animStartY + (int)((float)dy * f);
         this.renderItemAt(this.animatingStack, drawX, drawY, null);
      }

      GlStateManager.popState();
      GlStateManager.popMatrix();
   }

   /**
    * Needs an empty hand and an occupied focused slot; it uses the focusedItem left by the last
    * render.
    */
   public void drawHoverTooltip(SplinePath matrices, int mouseX, int mouseY) {
      if (this.minecraft.player.font.getCarried().isEmpty() && this.focusedItem != null && this.focusedItem.hasCurrent()) {
         this.drawSelectedLabel(matrices, this.focusedItem.getCurrent(), mouseX, mouseY);
      }

   }

   /**
    * Drawn in box-relative coordinates, because render has translated by the box origin.
    */
   public void drawForeground(SplinePath matrixStack, int mouseX, int mouseY) {
      ((FontRenderer) fontRenderer).drawProperties(matrixStack, this.title, this.titleLabelX, this.titleLabelY, 4210752);
      ((FontRenderer) fontRenderer).drawProperties(matrixStack, this.playerInventory.getTitle(), this.inventoryLabelX, this.inventoryLabelY, 4210752);
   }

   /**
    * Called before render translates, so subclasses draw in screen coordinates.
    */
   public abstract void drawBackground(SplinePath poseStack, float partialTicks, int mouseX, int mouseY);

   /**
    * Picks what a slot shows: its own stack, the half left by a split pick, or a preview of its
    * share in a drag-split.
    */
   private void drawSlot(SplinePath matrixStack, SegmentIndex segment) {
      int slotX = segment.start;
      int slotY = segment.end;
      ItemStack itemstack = segment.getCurrent();
      boolean dragPreview = false;
      // The slot a full touchscreen pick came from shows empty while its stack is carried.
      boolean skipItem = segment == this.clickedSlot && !this.activeSelection.isEmpty() && !this.doubleClickPending;
      ItemStack carried = this.minecraft.player.font.getCarried();
      String countLabel = null;
      if (segment == this.clickedSlot && !this.activeSelection.isEmpty() && this.doubleClickPending && !itemstack.isEmpty()) {
         // a split pickup leaves half of the stack in the slot
         itemstack = itemstack.copy();
         itemstack.setCount(itemstack.getCount() / 2);
      } else if (this.allowsSelection && this.dragSplittingSlots.contains(segment) && !carried.isEmpty()) {
         // With a single slot in the set, this slot draws nothing, not even its item.
         if (this.dragSplittingSlots.size() == 1) {
            return;
         }

         // A copy of the carried stack is given this slot's share by distributeDrag, then capped
         // at the lower of the max stack size and segment.indexOf; e.g. a share of 70 with a cap
         // of 64 shows 64 in yellow.
         if (Container.canDragTo(segment, carried, true) && this.container.isValidSlot(segment)) {
            itemstack = carried.copy();
            dragPreview = true;
            Container.distributeDrag(this.dragSplittingSlots, this.dragMode, itemstack, segment.getCurrent().isEmpty() ? 0 : segment.getCurrent().getCount());
            int maxCount = Math.min(itemstack.getMaxStackSize(), segment.indexOf(itemstack));
            if (itemstack.getCount() > maxCount) {
               countLabel = TextFormatting.YELLOW.toString() + maxCount;
               itemstack.setCount(maxCount);
            }
         } else {
            // A slot that no longer accepts the stack leaves the set, and the remainder is worked
            // out again.
            this.dragSplittingSlots.remove(segment);
            this.distributeDragRemainder();
         }
      }

      // A depth of 100 draws slot items above the background.
      this.setGuiState(100);
      itemRenderer.zLevel = 100.0F;
      // An empty active slot may show a placeholder icon from peekPair, and skipItem then stops
      // the empty stack being drawn over it.
      if (itemstack.isEmpty() && segment.isActive()) {
         Pair<ResourceLocation, ResourceLocation> pair = segment.peekPair();
         if (pair != null) {
            BakedModel iBakedModel = this.minecraft.getModelGetter(pair.getFirst()).apply(pair.getSecond());
            this.minecraft.getTextureManager().bindTexture(pair.getFirst());
            blit(matrixStack, slotX, slotY, this.getBlitOffset(), 16, 16, iBakedModel);
            skipItem = true;
         }
      }

      if (!skipItem) {
         if (dragPreview) {
            fill(matrixStack, slotX, slotY, slotX + 16, slotY + 16, -2130706433);
         }

         GlStateManager.enableLighting();
         itemRenderer.renderItemIntoGUI(this.minecraft.player, itemstack, slotX, slotY);
         itemRenderer.renderItemOverlayIntoGUI(this.fontRenderer, itemstack, slotX, slotY, countLabel);
      }

      itemRenderer.zLevel = 0.0F;
      this.setGuiState(0);
   }

   private void renderItemAt(ItemStack stack, int xPosition, int yPosition, String altText) {
      // Raised by 32 and drawn at depth 200, above the slot items at 100.
      GlStateManager.translate(0.0F, 0.0F, 32.0F);
      this.setGuiState(200);
      this.itemRenderer.zLevel = 200.0F;
      this.itemRenderer.renderItemIntoGUI(stack, xPosition, yPosition);
      int lift = 0;
      // The count label is lifted 8 for a touchscreen pick, matching its larger cursor offset.
      if (!this.activeSelection.isEmpty()) {
         lift = 8;
      }

      this.itemRenderer.renderItemOverlayIntoGUI(this.fontRenderer, stack, xPosition, yPosition - lift, altText);
      this.setGuiState(0);
      this.itemRenderer.zLevel = 0.0F;
   }

   /**
    * Returns the first active slot in list order under the point, or null.
    */
   @Nullable
   private SegmentIndex findSlotAt(double mouseX, double mouseY) {
      for(int i = 0; i < this.container.slots.size(); ++i) {
         SegmentIndex slot = this.container.slots.get(i);
         if (this.isHovering(slot, mouseX, mouseY) && slot.isActive()) {
            return slot;
         }
      }

      return null;
   }

   /** Whether the point lies on the slot's square of 16 by 16, the slot being placed from the box's corner. */
   private boolean isHovering(SegmentIndex slot, double mouseX, double mouseY) {
      // E.g. leftPos 125 and mouse x 150 give x = 25, and a slot starting at 8 covers 8 up to but
      // not including 24, so it misses.
      double x = mouseX - this.leftPos;
      double y = mouseY - this.originY;
      return x >= slot.start && x < slot.start + 16 && y >= slot.end && y < slot.end + 16;
   }

   /**
    * Hands a click to the client, which sends it for the menu: the index of the slot clicked, or
    * -999 for a click outside the box, the button and the kind of click.
    */
   public void onRecipeSelected(SegmentIndex slot, int index, int button, DragFlag flag) {
      this.minecraft.clickSlot(this.container.syncId, index, button, flag);
   }

   /**
    * In mode 2 the remainder is the max stack size. Otherwise it starts at the carried count, and
    * each slot's capped gain is taken off: carrying 10 over two empty slots that each receive 5
    * leaves 0.
    */
   private void distributeDragRemainder() {
      ItemStack itemstack = this.minecraft.player.font.getCarried();
      if (!itemstack.isEmpty() && this.allowsSelection) {
         if (this.dragMode == 2) {
            this.dragSplittingRemainder = itemstack.getMaxStackSize();
         } else {
            this.dragSplittingRemainder = itemstack.getCount();

            // subtract what each dragged-over slot would receive
            for(SegmentIndex segment : this.dragSplittingSlots) {
               ItemStack copy = itemstack.copy();
               ItemStack current = segment.getCurrent();
               int before = current.isEmpty() ? 0 : current.getCount();
               Container.distributeDrag(this.dragSplittingSlots, this.dragMode, copy, before);
               int maxCount = Math.min(copy.getMaxStackSize(), segment.indexOf(copy));
               if (copy.getCount() > maxCount) {
                  copy.setCount(maxCount);
               }

               // Only the gain is taken off, because items already in the slot did not come from
               // the hand.
               this.dragSplittingRemainder -= copy.getCount() - before;
            }
         }
      }
   }

    @Override public boolean tryStep(
        double mouseX, double mouseY, int button
    ) {
        // Runs only when the parent did not handle the press.
        if (!super.tryStep(mouseX, mouseY, button)) {
            boolean delegated = this.minecraft.options.keyPickItem.matchesMouse(button);
            SegmentIndex target = this.findSlotAt(mouseX, mouseY);
            long now = Clock.now();
            // Needs the same slot (two misses also match), under 250 ms and the same button.
            boolean doubleClick = lastNode == target
                && now - this.lastTimeMillis < 250L
                && this.lastInput == button;
            this.dirty = doubleClick;
            // A new press makes the next release count again; this is set back to true below only
            // when the press has already acted.
            this.dropPending = false;

            // Other buttons go to notifyChildren for the hotbar and swap bindings, unless bound to
            // pick-item.
            if (button != 0 && button != 1 && !delegated) {
                this.notifyChildren(button);
            } else {
                boolean areaHit = this.isOutsideBounds(mouseX, mouseY, this.leftPos, this.originY, button);
                // -1 means no slot inside the box, and such a press sends nothing.
                int index =
                    target != null ? target.cursor : -1;
                // -999 marks a click in the area reported by isOutsideBounds
                if (areaHit) {
                    index = -999;
                }

                // On a touchscreen, a tap outside with an empty hand closes the screen by
                // attaching null.
                if (this.minecraft.options.touchscreen && areaHit
                    && this.minecraft.player.font.getCarried().isEmpty()) {
                    this.minecraft.attach((BaseLayout) null);
                    return true;
                }

                if (index != -1) {
                    // Touchscreen presses only record the pick; the drag and the release do the
                    // rest.
                    if (this.minecraft.options.touchscreen) {
                        if (target != null && target.hasCurrent()) {
                            this.clickedSlot = target;
                            this.activeSelection = ItemStack.EMPTY;
                            this.doubleClickPending = button == 1;
                        } else {
                            this.clickedSlot = null;
                        }
                    } else if (!allowsSelection) {
                        // With an empty hand the click is sent at press time; while carrying, the
                        // press starts a drag-split that the release completes.
                        if (this.minecraft.player.font.getCarried().isEmpty()) {
                            if (delegated) {
                                onRecipeSelected(target, index, button, DragFlag.CLONE);
                            } else {
                                boolean quickMove = index != -999
                                    && (Checks.isKeyDown(Context.getInstance().getWindow().getHandle(), 340)
                                    || Checks.isKeyDown(Context.getInstance().getWindow().getHandle(), 344));
                                DragFlag operation = DragFlag.DEFAULT;
                                // The shift-clicked stack is kept so a following double click can
                                // gather its kind.
                                if (quickMove) {
                                    ItemStack explicitState;
                                    if (target != null && target.hasCurrent()) {
                                        explicitState =
                                            target.getCurrent();
                                    } else {
                                        explicitState = ItemStack.EMPTY;
                                    }

                                    this.nextState = explicitState;
                                    operation = DragFlag.RESET;
                                } else if (index == -999) {
                                    operation = DragFlag.CLEAR;
                                }

                                onRecipeSelected(target, index, button, operation);
                            }

                            // The release is skipped, since this press already acted.
                            this.dropPending = true;
                        } else {
                            // The drag starts with an empty set; the mode follows the button, and
                            // pick-item gives mode 2 only for buttons other than 0 and 1.
                            this.allowsSelection = true;
                            this.lastIndex = button;
                            this.dragSplittingSlots.clear();
                            if (button == 0) {
                                this.dragMode = 0;
                            } else if (button == 1) {
                                this.dragMode = 1;
                            } else if (delegated) {
                                this.dragMode = 2;
                            }
                        }
                    }
                }
            }

            // Stored after every unhandled press for the next double-click test.
            this.lastNode = target;
            this.lastTimeMillis = now;
            this.lastInput = button;
        }

        return true;
    }

	// True when the point lies outside the area starting at (left, top).
	public boolean isOutsideBounds(double px, double py, int left, int top, int mode) {
		// The mode argument is not used; the right and bottom edges count as outside.
		return px < left || py < top || px >= left + this.boxWidth || py >= top + this.boxHeight;
	}

	/**
	 * Only with a focused slot and an empty hand: the swap binding sends button 40, and each
	 * matching hotbar binding sends its index, 0 to 8, since the loop does not stop.
	 */
	private void notifyChildren(int button) {
		if (this.focusedItem != null && this.minecraft.player.font.getCarried().isEmpty()) {
			if (this.minecraft.options.keySwapHands.matchesMouse(button)) {
				this.onRecipeSelected(this.focusedItem, this.focusedItem.cursor, 40, DragFlag.PICKUP);
				return;
			}
			for (int i = 0; i < 9; ++i) {
				if (this.minecraft.options.keysHotbar[i].matchesMouse(button)) this.onRecipeSelected(this.focusedItem, this.focusedItem.cursor, i, DragFlag.PICKUP);
			}
		}
	}

	/**
	 * Drag handler: extends the touchscreen pick or the drag-split according to the current state.
	 */
	@Override
	public boolean handlePointer(double x, double y, int key, double width, double height) {
		SegmentIndex slot = findSlotAt(x, y);

		ItemStack stack = this.minecraft.player.font.getCarried();
		if (this.clickedSlot != null && this.minecraft.options.touchscreen) {
			if (key == 0 || key == 1) {
				if (this.activeSelection.isEmpty()) {
					// First movement off the clicked slot turns the pick into a carried copy.
					if (slot != this.clickedSlot && !this.clickedSlot.getCurrent().isEmpty()) this.activeSelection = this.clickedSlot.getCurrent().copy();
				} else if (this.activeSelection.getCount() > 1 && slot != null && Container.canMove(slot, this.activeSelection, false)) {
					long now = Clock.now();
					if (draggedSlot == slot) {
						if (now - lastClickTime > CLICK_TIMEOUT) {
							onRecipeSelected(clickedSlot, clickedSlot.cursor, 0, DragFlag.PLACE);
							onRecipeSelected(slot, slot.cursor, 1, DragFlag.PLACE);
							onRecipeSelected(clickedSlot, clickedSlot.cursor, 0, DragFlag.PLACE);
							lastClickTime = now + 750L;
							activeSelection.setCooldown(1);
						}
					} else {
						// Moving to a new slot restarts the timer.
						draggedSlot = slot;
						lastClickTime = now;
					}
				}
			}
		} else if (this.allowsSelection && slot != null && !stack.isEmpty() && (stack.getCount() > this.dragSplittingSlots.size() || this.dragMode == 2)
				&& Container.canMove(slot, stack, true) && slot.mayPlace(stack) && this.container.isValidSlot(slot)) {
			// Added only while the carried count is larger than the slots already collected, or in
			// mode 2; e.g. carrying 3 with 3 slots collected refuses a fourth.
			this.dragSplittingSlots.add(slot);
			distributeDragRemainder();
		}
		return true;
	}

	@Override
	public boolean applyMove(double mouseX, double mouseY, int button) {
		SegmentIndex hoveredSlot = this.findSlotAt(mouseX, mouseY);
		int left = this.leftPos;
		int top = this.originY;
		boolean outside = this.isOutsideBounds(mouseX, mouseY, left, top, button);
		int slotIndex = -1;
		if (hoveredSlot != null) {
			slotIndex = hoveredSlot.cursor;
		}
		// -999 marks a release outside the screen
		if (outside) {
			slotIndex = -999;
		}

		// Double-click release with the left button: with canSplit, every slot holding the
		// remembered kind is quick-moved; otherwise a PICKUP_ALL is sent. The clock is zeroed so a
		// third click does not chain.
		if (this.dirty && hoveredSlot != null && button == 0 && this.container.mayPlace(ItemStack.EMPTY, hoveredSlot)) {
			if (this.canSplit()) {
				if (!this.nextState.isEmpty()) {
					for (SegmentIndex slot : this.container.slots) {
						if (slot != null && slot.overlaps(this.minecraft.player) && slot.hasCurrent()
								&& slot.level == hoveredSlot.level
								&& Container.canMove(slot, this.nextState, true)) {
							this.onRecipeSelected(slot, slot.cursor, button, DragFlag.QUICK_MOVE);
						}
					}
				}
			} else {
				this.onRecipeSelected(hoveredSlot, slotIndex, button, DragFlag.PICKUP_ALL);
			}
			this.dirty = false;
			this.lastTimeMillis = 0L;
		} else {
			// Releasing a different button cancels the drag, and dropPending then ignores the next
			// release too.
			if (this.allowsSelection && this.lastIndex != button) {
				this.allowsSelection = false;
				this.dragSplittingSlots.clear();
				this.dropPending = true;
				return true;
			}

			if (this.dropPending) {
				this.dropPending = false;
				return true;
			}

			// Touchscreen release: pick up from the clicked slot and drop on the target; if
			// something is still held, it goes back to the clicked slot with the return animation.
			// A target that cannot take the stack only animates it back.
			if (this.clickedSlot != null && this.minecraft.options.touchscreen) {
				if (button == 0 || button == 1) {
					if (this.activeSelection.isEmpty() && hoveredSlot != this.clickedSlot) {
						this.activeSelection = this.clickedSlot.getCurrent();
					}

					boolean canPlace = Container.canMove(hoveredSlot, this.activeSelection, false);
					if (slotIndex != -1 && !this.activeSelection.isEmpty() && canPlace) {
						this.onRecipeSelected(this.clickedSlot, this.clickedSlot.cursor, button, DragFlag.PICKUP);
						this.onRecipeSelected(hoveredSlot, slotIndex, 0, DragFlag.PICKUP);
						if (this.minecraft.player.font.getCarried().isEmpty()) {
							this.animatingStack = ItemStack.EMPTY;
						} else {
							this.onRecipeSelected(this.clickedSlot, this.clickedSlot.cursor, button, DragFlag.PICKUP);
							this.animStartX = MathHelper.floor(mouseX - left);
							this.animStartY = MathHelper.floor(mouseY - top);
							this.previousHover = this.clickedSlot;
							this.animatingStack = this.activeSelection;
							this.animStartTime = Clock.now();
						}
					} else if (!this.activeSelection.isEmpty()) {
						this.animStartX = MathHelper.floor(mouseX - left);
						this.animStartY = MathHelper.floor(mouseY - top);
						this.previousHover = this.clickedSlot;
						this.animatingStack = this.activeSelection;
						this.animStartTime = Clock.now();
					}

					this.activeSelection = ItemStack.EMPTY;
					this.clickedSlot = null;
				}
			} else if (this.allowsSelection && !this.dragSplittingSlots.isEmpty()) {
				// The split is sent in three phases at -999, per slot and at -999, with each phase
				// merged with dragMode by encode.
				this.onRecipeSelected(null, -999, Container.encode(0, this.dragMode), DragFlag.QUICK_CRAFT);
				for (SegmentIndex slot : this.dragSplittingSlots) {
					this.onRecipeSelected(slot, slot.cursor, Container.encode(1, this.dragMode), DragFlag.QUICK_CRAFT);
				}
				this.onRecipeSelected(null, -999, Container.encode(2, this.dragMode), DragFlag.QUICK_CRAFT);
			} else if (!this.minecraft.player.font.getCarried().isEmpty()) {
				// A plain click on release while carrying, with shift turning it into a quick
				// move.
				if (this.minecraft.options.keyPickItem.matchesMouse(button)) {
					this.onRecipeSelected(hoveredSlot, slotIndex, button, DragFlag.CLONE);
				} else {
					// 340 and 344 are the left and right shift keys
					boolean quickMove = slotIndex != -999
							&& (Checks.isKeyDown(Context.getInstance().getWindow().getHandle(), 340)
							|| Checks.isKeyDown(Context.getInstance().getWindow().getHandle(), 344));
					if (quickMove) {
						this.nextState = hoveredSlot != null && hoveredSlot.hasCurrent() ? hoveredSlot.getCurrent().copy() : ItemStack.EMPTY;
					}
					this.onRecipeSelected(hoveredSlot, slotIndex, button, quickMove ? DragFlag.QUICK_MOVE : DragFlag.PICKUP);
				}
			}
		}

		// An empty hand resets the clock, so the next press cannot count as a double click.
		if (this.minecraft.player.font.getCarried().isEmpty()) {
			this.lastTimeMillis = 0L;
		}

		// Any release ends the drag-split.
		this.allowsSelection = false;
		return true;
	}
}
