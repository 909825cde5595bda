package app.render3;

import java.util.Set;

import app.pathing.Container3;

import app.curve2.DragFlag;

import app.curve3.SegmentIndex;

import app.curve.fit.Context;

import app.curve6.Checks;

import app.render.BaseLayout;

import ai.patrol.ItemStack;

import app.path.Clock;
import app4.MathHelper;
import app5.Holder;

public abstract class AbstractContainerScreen<T extends Container3> extends BaseLayout implements Holder<T> {

	public final T container;
	
	private SegmentIndex clickedSlot;
	private SegmentIndex previousHover;
	public int leftPos;
	public int originY;
	private ItemStack activeSelection;
	private int animStartX;// xOrigin
	private int animStartY;// yOrigin
	private long animStartTime;
	private ItemStack animatingStack;
	public final Set<SegmentIndex> dragSplittingSlots;
	public boolean allowsSelection;
	private int dragMode;
	private int lastIndex;
	private boolean dropPending;
	private long lastTimeMillis;
	private boolean dirty;
	private ItemStack nextState;
	
	@Override
	public boolean applyMove(double i, double j, int move) {
		SegmentIndex hoverX = this.findSlotAt(i, j);
		int left = this.leftPos;
		int top = this.originY;
		boolean bb = this.containsPoint(i, j, left, top, move);
		int kk = -1;
		if (hoverX != null) {
			kk = hoverX.cursor;
		}
		// -999 marks a release outside the screen
		if (bb) {
			// This overrides the hovered slot's index even when a slot was found.
			kk = -999;
		}

		// This branch runs only for button 0 over a slot, and it runs only once: dirty and
		// lastTimeMillis are reset afterwards.
		if (this.dirty && hoverX != null && move == 0 && this.container.mayPlace(ItemStack.EMPTY, hoverX)) {
			if (this.canSplit()) {
				if (!this.nextState.isEmpty()) {
					for (SegmentIndex slot2 : this.container.slots) {
						if (slot2 != null && slot2.overlaps(client.player) && slot2.hasCurrent()
								&& slot2.level == hoverX.level
								&& Container3.canMerge(slot2, this.nextState, true)) {
							this.onRecipeSelected(slot2, slot2.cursor, move, DragFlag.QUICK_MOVE);
						}
					}
				}
			} else {
				this.onRecipeSelected(hoverX, kk, move, DragFlag.PICKUP_ALL);
			}
			this.dirty = false;
			this.lastTimeMillis = 0L;
		} else {
			// A release with a different button than the one that began the drag cancels it.
			// dropPending then swallows the next release as well.
			if (this.allowsSelection && this.lastIndex != move) {
				this.allowsSelection = false;
				this.dragSplittingSlots.clear();
				this.dropPending = true;
				return true;
			}

			if (this.dropPending) {
				this.dropPending = false;
				return true;
			}

			if (this.clickedSlot != null && client.options.touchscreen) {
				if (move == 0 || move == 1) {
					if (this.activeSelection.isEmpty() && hoverX != this.clickedSlot) {
						this.activeSelection = this.clickedSlot.getCurrent();
					}

					boolean canPlace = Container3.canMerge(hoverX, this.activeSelection, false);
					// Pick up from the clicked slot, then place at the hovered slot. If something
					// is still carried, a third pickup returns it, and an animation starts from
					// the pointer position relative to the screen origin.
					if (kk != -1 && !this.activeSelection.isEmpty() && canPlace) {
						this.onRecipeSelected(this.clickedSlot, this.clickedSlot.cursor, move, DragFlag.PICKUP);
						this.onRecipeSelected(hoverX, kk, 0, DragFlag.PICKUP);
						if (client.player.containerMenu.getCarried().isEmpty()) {
							this.animatingStack = ItemStack.EMPTY;
						} else {
							this.onRecipeSelected(this.clickedSlot, this.clickedSlot.cursor, move, DragFlag.PICKUP);
							this.animStartX = MathHelper.floor(i - left);
							this.animStartY = MathHelper.floor(j - top);
							this.previousHover = this.clickedSlot;
							this.animatingStack = this.activeSelection;
							this.animStartTime = Clock.now();
						}
					} else if (!this.activeSelection.isEmpty()) {
						this.animStartX = MathHelper.floor(i - left);
						this.animStartY = MathHelper.floor(j - top);
						this.previousHover = this.clickedSlot;
						this.animatingStack = this.activeSelection;
						this.animStartTime = Clock.now();
					}

					// Touch selection is cleared after either button, whatever the outcome.
					this.activeSelection = ItemStack.EMPTY;
					this.clickedSlot = null;
				}
			} else if (this.allowsSelection && !this.dragSplittingSlots.isEmpty()) {
				// The drag is sent as a fixed sequence: encode(0) starts it, encode(1) adds each
				// slot, and encode(2) ends it, with -999 marking start and end.
				this.onRecipeSelected(null, -999, Container3.encode(0, this.dragMode), DragFlag.QUICK_CRAFT);
				for (SegmentIndex slot2 : this.dragSplittingSlots) {
					this.onRecipeSelected(slot2, slot2.cursor, Container3.encode(1, this.dragMode), DragFlag.QUICK_CRAFT);
				}
				this.onRecipeSelected(null, -999, Container3.encode(2, this.dragMode), DragFlag.QUICK_CRAFT);
			} else if (!client.player.containerMenu.getCarried().isEmpty()) {
				if (client.options.keyPickItem.matchesMouse(move)) {
					this.onRecipeSelected(hoverX, kk, move, DragFlag.CLONE);
				} else {
					// 340 and 344 are the left and right shift keys
					boolean quickMove = kk != -999
							&& (Checks.isKeyDown(Context.getInstance().getWindow().getHandle(), 340)
							|| Checks.isKeyDown(Context.getInstance().getWindow().getHandle(), 344));
					if (quickMove) {
						// Keep a copy of the hovered stack so a later dirty release can match
						// slots against it.
						this.nextState = hoverX != null && hoverX.hasCurrent() ? hoverX.getCurrent().copy() : ItemStack.EMPTY;
					}
					this.onRecipeSelected(hoverX, kk, move, quickMove ? DragFlag.QUICK_MOVE : DragFlag.PICKUP);
				}
			}
		}

		if (client.player.containerMenu.getCarried().isEmpty()) {
			this.lastTimeMillis = 0L;
		}

		// allowsSelection is false on every return.
		this.allowsSelection = false;
		return true;
	}
	
}
