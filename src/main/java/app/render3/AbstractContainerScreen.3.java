package app.render3;
import java.util.Set;

import app.pathing.Container;

import app.curve2.DragFlag;

import app.curve3.SegmentIndex;

import app.render.BaseLayout;

import ai.patrol.ItemStack;

import app.path.Clock;
import app5.Holder;

public abstract class AbstractContainerScreen<T extends Container> extends BaseLayout implements Holder<T> {

	private static final int CLICK_TIMEOUT = 500;

	public int areaWidth;
	public int areaHeight;
	public final T container;
	public SegmentIndex focusedItem;

	private SegmentIndex clickedSlot;

	private SegmentIndex draggedSlot;
	private ItemStack activeSelection;

	private long lastClickTime;

	public final Set<SegmentIndex> dragSplittingSlots;
	public boolean allowsSelection;
	private int dragMode;

	// True when the point lies outside the area starting at (left, top).
	public boolean isOutsideBounds(double px, double py, int left, int top, int mode) {
		return px < left || py < top || px >= left + this.areaWidth || py >= top + this.areaHeight;
	}

	private void notifyChildren(int button) {
		if (this.focusedItem != null && Game.session.player.getInventory().isEmpty()) {
			if (Game.rules.dragging.isAllowed(button)) {
				this.onRecipeSelected(this.focusedItem, this.focusedItem.cursor, 40, DragFlag.PICKUP);
				return;
			}
			// Every index 0 to 8 whose rule allows the button fires its own pickup.
			for (int i = 0; i < 9; ++i) {
				if (Game.rules.slots[i].isAllowed(button)) this.onRecipeSelected(this.focusedItem, this.focusedItem.cursor, i, DragFlag.PICKUP);
			}
		}
	}

	@Override
	public boolean handlePointer(double x, double y, int key, double width, double height) {
		SegmentIndex slot = findSlotAt(x, y);

		ItemStack stack = Game.session.player.getInventory();
		if (this.clickedSlot != null && Game.rules.selectionEnabled) {
			if (key == 0 || key == 1) {
				if (this.activeSelection.isEmpty()) {
					if (slot != this.clickedSlot && !this.clickedSlot.getCurrent().isEmpty()) this.activeSelection = this.clickedSlot.getCurrent().copyStack();
				} else if (this.activeSelection.getCount() > 1 && slot != null && Container.canMove(slot, this.activeSelection, false)) {
					long now = Clock.now();
					// Placing happens only after the pointer stays on the same slot for more than
					// CLICK_TIMEOUT since reaching it; moving to another slot restarts that wait.
					if (draggedSlot == slot) {
						if (now - lastClickTime > CLICK_TIMEOUT) {
							onRecipeSelected(clickedSlot, clickedSlot.cursor, 0, DragFlag.PLACE);
							onRecipeSelected(slot, slot.cursor, 1, DragFlag.PLACE);
							onRecipeSelected(clickedSlot, clickedSlot.cursor, 0, DragFlag.PLACE);
							// Pushing the stamp 750 ahead means the next placement on this slot
							// waits 750 + 500 = 1250 clock units.
							lastClickTime = now + 750L;
							activeSelection.setCooldown(1);
						}
					} else {
						draggedSlot = slot;
						lastClickTime = now;
					}
				}
			}
		} else if (this.allowsSelection && slot != null && !stack.isEmpty() && (stack.getCount() > this.dragSplittingSlots.size() || this.dragMode == 2)
				&& Container.canMove(slot, stack, true) && slot.contains(stack) && this.container.canAccept(slot)) {
			this.dragSplittingSlots.add(slot);
			distributeDragRemainder();
		}
		// Always reports the event handled.
		return true;
	}


}
