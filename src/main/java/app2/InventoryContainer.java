/*
 * Builds a container with nine cells of its own in a 3x3 grid, 27 player inventory slots and 9
 * hotbar slots, and moves stacks between the first nine slots and the rest on transfer. The
 * constructor registers the font's listener on the cell collection and keeps that collection, so
 * interaction checks and closing both go through it. balanceStacks walks the shared SampleTable
 * points segment by segment. It reads the tolerance, phase and mode held statically on
 * InterpolationSearch and passes each computed value and index range to its wrap methods.
 */
package app2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.pathing.Container;

import app.curve3.SegmentIndex;

import app.render.CellCollection;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;

import app.geom.CurveFlattener;
import app.curve17.SegmentBuffer;
import app.curve17.ComponentFont;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class InventoryContainer extends Container {

    private static String[] itemNames;

    private final CellCollection inventory;

    public InventoryContainer(int windowId, ComponentFont font) {
        // Defaults to a new SegmentBuffer sized 9 as the cell collection, matching the nine grid
        // cells added below.
        this(windowId, font, new SegmentBuffer(9));
    }

    public InventoryContainer(int windowId, ComponentFont font, CellCollection cells) {
        super(ContainerType.GENERIC_9X3, windowId);

        addSlotRow(cells, 9);
        inventory = cells;
        cells.addListener(font.listener);
        int y, x;

        // 3x3 grid of the container's own slots
        for (y = 0; y < 3; ++y) {
            for (x = 0; x < 3; ++x) {
                // Index x + y * 3 runs 0 to 8 row by row, with cells 18 units apart, so the centre
                // cell (x 1, y 1) lands at 80, 35.
                this.addSlotToContainer(new SegmentIndex(cells, x + y * 3, 62 + x * 18, 17 + y * 18));
            }
        }

        // player inventory rows
        for (y = 0; y < 3; ++y) {
            for (x = 0; x < 9; ++x) {
                // The + 9 offset skips the font's first nine indices, which the hotbar loop uses,
                // so these rows cover indices 9 to 35.
                this.addSlotToContainer(new SegmentIndex(font, x + y * 9 + 9, 8 + x * 18, 84 + y * 18));
            }
        }

        // hotbar
        for (x = 0; x < 9; ++x) {
            this.addSlotToContainer(new SegmentIndex(font, x, 8 + x * 18, 142));
        }
    }

    @Override
    public boolean canInteractWith(AbstractCurveFiller player) {
        return inventory.isUsableByPlayer(player);
    }

    @Override
    public ItemStack transferStackInSlot(AbstractCurveFiller player, int lastSlotIndex) {
        ItemStack tempStack = ItemStack.EMPTY;
        SegmentIndex slot = this.slotList.get(lastSlotIndex);

        // A missing or empty slot skips the move and the method returns EMPTY.
        if (slot != null && slot.hasCurrent()) {
            ItemStack remaining = slot.getCurrent();
            tempStack = remaining.copy();

            // Stacks from the first nine slots go to slots 9 to 44, filled from the end first, and
            // stacks from any other slot merge into slots 0 to 8.
            if (lastSlotIndex < 9) {
                if (!this.mergeItemStack(remaining, 9, 45, true)) {
                    return ItemStack.EMPTY;
                }
            } else if (!this.mergeItemStack(remaining, 0, 9, false)) {
                return ItemStack.EMPTY;
            }

            // mergeItemStack shrinks remaining in place, so a fully moved stack clears its slot.
            if (remaining.isEmpty()) {
                slot.putStack(ItemStack.EMPTY);
            } else {
                slot.onSlotChanged();
            }

            // tempStack still holds the count from before the merge, so an equal count means
            // nothing moved.
            if (remaining.getCount() == tempStack.getCount()) {
                return ItemStack.EMPTY;
            }

            slot.onTake(player, remaining);
        }

        return tempStack;
    }

    @Override
    public void onContainerClosed(AbstractCurveFiller player) {
        super.onContainerClosed(player);
        this.inventory.closeInventory(player);
    }

    @Override
    public void balanceStacks(CurveSampler sampler, CurveFlattener flattener) {
        // With a zero tolerance, the whole container and sampler go to wrap in one call instead of
        // the per-segment pass.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int segmentIndex = 0;
        final int segmentCount = CurveSampler.count();
        final double first = SampleTable.points[0];
        Profiler.mark();

        do {
            double nextValue = 0.0;
            double currentValue;
            int nextIndex;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // With first 1.0 and tolerance 5, nextValue is 0.995.
                nextValue = first - InterpolationSearch.tolerance * 0.001;
                nextIndex = segmentIndex;
                // Advances while the following point is still below first. For example, points
                // 0.9, 0.8, 0.85, 1.0 give first 0.9 and, starting at 0, stop at index 2.
                while (nextIndex < segmentCount - 1 && SampleTable.points[nextIndex + 1] < first) {
                    nextIndex++;
                }
                currentValue = first;
            } else {
                // Spans round(tolerance) samples including the current one, so tolerance 3 at
                // segmentIndex 4 gives nextIndex 6.
                nextIndex = MathUtil.round(InterpolationSearch.tolerance) + segmentIndex - 1;
                currentValue = SampleTable.points[segmentIndex];
                // Past the end, nextValue stays 0.0, and the check below skips the segment.
                if (nextIndex < segmentCount) {
                    nextValue = SampleTable.points[nextIndex];
                }
            }

            boolean inRange = false;

            if (nextIndex < segmentCount) {
                // CURRENT keeps currentValue, START takes nextValue, and any other mode uses the
                // midpoint, so 0.995 and 1.0 give 0.9975.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        currentValue = 0.5 * (nextValue + currentValue);
                    } else {
                        currentValue = nextValue;
                    }
                }

                // A segment counts as in range only in the PENDING phase, and only when its point
                // is below first.
                inRange = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[segmentIndex] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
                    InterpolationSearch.wrap(sampler, currentValue, segmentIndex, nextIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), currentValue, 0.0);
                }
            }

            // advance past the handled segment range in count mode or when it was in range,
            // otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
                // Resuming at nextIndex + 1 keeps handled ranges from overlapping, so nextIndex 6
                // resumes at 7.
                segmentIndex = nextIndex + 1;
            } else {
                segmentIndex++;
            }
        } while (segmentIndex <= segmentCount - 1);
    }
}
