package pathing;
import java.util.Set;

import app.pathing.Container;

import app.curve2.DragFlag;

import app.curve3.SegmentIndex;

import app.curve.fit.Context;

import app.curve6.Checks;

import app.render.BaseLayout;

import ai.patrol.ItemStack;

import app.path.Clock;
import app5.Holder;

/**
 * Screen-side click handling. Tracks the last click for double-click detection and a drag that
 * starts when the held stack is not empty.
 */
public abstract class AbstractContainerScreen <T extends Container>
    extends BaseLayout implements Holder<T> {
    private boolean dirty;
    public int leftPos;
    public int originY;
    private SegmentIndex clickedSlot;

    private int dragMode;
    private int lastIndex;
    private SegmentIndex lastNode;
    private boolean doubleClickPending;
    private long lastTimeMillis;
    private int lastInput;
    private ItemStack nextState;
    private boolean dropPending;

    private ItemStack activeSelection;
    public boolean allowsSelection;
    public final Set<SegmentIndex> dragSplittingSlots;

    @Override public boolean tryStep(
        double mouseX, double mouseY, int button
    ) {
        // Runs only when the base layout did not consume the click, but the method returns true
        // either way.
        if (!super.tryStep(mouseX, mouseY, button)) {
            boolean delegated = Env.Options.Input.isPressed(button);
            SegmentIndex target = this.findSlotAt(mouseX, mouseY);
            long now = Clock.now();
            // A double click needs the same slot (or no slot both times), the same button, and
            // under 250 ms between clicks, e.g. 1000 then 1200 gives 200.
            boolean doubleClick = lastNode == target
                && now - this.lastTimeMillis < 250L
                && this.lastInput == button;
            this.dirty = doubleClick;
            this.dropPending = false;

            // Buttons other than 0 and 1 go to the children unless the input option claims them.
            if (button != 0 && button != 1 && !delegated) {
                this.notifyChildren(button);
            } else {
                boolean areaHit = this.containsPoint(mouseX, mouseY, this.leftPos, this.originY, button);
                int index =
                    target != null ? target.cursor : -1;
                // -999 marks a click in the area reported by containsPoint
                if (areaHit) {
                    index = -999;
                }

                // Returns before the click tracking below is updated, so this click cannot count
                // toward a double click.
                if (Env.Options.enabled && areaHit
                    && Env.Player.inventory.getHeld().isEmpty()) {
                    Env.setScreen((BaseLayout) null);
                    return true;
                }

                // A click on no slot and outside the area does nothing beyond updating the
                // tracking.
                if (index != -1) {
                    if (Env.Options.enabled) {
                        if (target != null && target.hasCurrent()) {
                            this.clickedSlot = target;
                            this.activeSelection = ItemStack.EMPTY;
                            this.doubleClickPending = button == 1;
                        } else {
                            this.clickedSlot = null;
                        }
                    } else if (!allowsSelection) {
                        if (Env.Player.inventory.getHeld().isEmpty()) {
                            if (delegated) {
                                notifyRecipe(target, index, button, DragFlag.CLONE);
                            } else {
                                // Never applies to the -999 area, which instead gets CLEAR.
                                boolean quickMove = index != -999
                                    && (Checks.isKeyDown(Context.getInstance().getWindow().getHandle(), 340)
                                    || Checks.isKeyDown(Context.getInstance().getWindow().getHandle(), 344));
                                DragFlag operation = DragFlag.DEFAULT;
                                if (quickMove) {
                                    ItemStack explicitState;
                                    if (target != null && target.hasCurrent()) {
                                        explicitState =
                                            target.getCurrent().getItem();
                                    } else {
                                        explicitState = ItemStack.EMPTY;
                                    }

                                    this.nextState = explicitState;
                                    operation = DragFlag.RESET;
                                } else if (index == -999) {
                                    operation = DragFlag.CLEAR;
                                }

                                notifyRecipe(target, index, button, operation);
                            }

                            // Set after any action taken with nothing held, even a CLONE.
                            this.dropPending = true;
                        } else {
                            this.allowsSelection = true;
                            this.lastIndex = button;
                            this.dragSplittingSlots.clear();
                            // This branch is reached only for button 0, button 1 or a delegated
                            // button, so dragMode is always set.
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

            this.lastNode = target;
            this.lastTimeMillis = now;
            this.lastInput = button;
        }

        return true;
    }
}
