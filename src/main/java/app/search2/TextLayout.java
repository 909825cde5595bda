package app.search2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.List;

import app.curve5.BaseContainerScreen;

import app.curve20.World;

import app.geometry.Blocks;

import app.pathing.Container;

import ai.patrol.ItemStack;

import app4.RenderFlags;
import app4.SampleTable;
import app.render2.AbstractCurveFiller;

import app.curve20.World.RecipeManager.Slot;
import app.geom.CurveFlattener;
import aac.spectrum.BlockState;
import app.curve17.ComponentFont;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render4.ScreenHandler;

public class TextLayout extends BaseContainerScreen {
    private final List<Slot> items;
    private final World owner;
    private Slot current;

    public TextLayout(int syncId, ComponentFont context) {
        this(syncId, context, ScreenHandler.DEFAULT);
    }

    public TextLayout(int syncId, ComponentFont context, ScreenHandler listener) {
        super(Container.GENERIC, syncId, context, listener);
        this.owner = context.world.level;
        items = owner.getRecipeManager().getRecipesFor(RenderFlags.CRAFTING);
    }

    @Override
    public boolean isValidSlot(BlockState block) {
        return block.isOf(Blocks.AIR);
    }

    @Override
    public boolean canInteract(AbstractCurveFiller player, boolean hasStack) {
        // False until onFocusChanged has found at least one match and set current.
        return current != null && current.canAccept(focusedWidget, owner);
    }

    @Override
    public ItemStack transferStack(AbstractCurveFiller player, ItemStack slot) {
        // One of each input is used up before the callback runs.
        registerAt(0);
        registerAt(1);
        menu.execute((level, world) -> {
            level.playSound(1044, world, 0);
        });
        return slot;
    }

    private void registerAt(int index) {
        ItemStack stack = focusedWidget.getSlot(index);
        stack.shrink(1);
        focusedWidget.setStack(index, stack);
    }

    @Override
    public void onFocusChanged() {
        var list = owner.getRecipeManager().findMatches(RenderFlags.CRAFTING, focusedWidget, owner);
        if (!list.isEmpty()) {
            // Only the first match is used when several match.
            current = list.get(0);
            ItemStack result = current.getStack(focusedWidget);
            hoverTracker.set(0, result);
        } else {
            hoverTracker.set(0, ItemStack.EMPTY);
        }
    }

    @Override
    public boolean isStackable(ItemStack which) {
                return items.stream().anyMatch(t -> t.matches(which));
    }

    @Override
    public void drawCurve(CurveSampler sampler, CurveFlattener flattener) {
        // With zero elapsed the sampling loop is skipped and drawStatic draws the curve instead.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int index = 0;
        int count = CurveSampler.count();
        double start = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double previous = 0.0;
            int found;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The previous value lies elapsed * 0.001 below start, e.g. start 2.0 and elapsed
                // 500 give 1.5.
                previous = start - InterpolationSearch.tolerance * 0.001;
                found = index;
                // advance while the following sample still lies before the start value
                while (found < count - 1 && SampleTable.points[found + 1] < start) {
                    found++;
                }
                value = start;
                end = found;
            } else {
                // Offsets index by floor(elapsed) - 1, e.g. elapsed 3.7 at index 2 gives 4.
                found = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                end = found;
                // The previous value is read only for an in-range index; otherwise it stays 0.0.
                if (found < count) {
                    previous = SampleTable.points[found];
                }
            }
            boolean split = false;
            // Nothing is drawn when end is past the last sample.
            if (end < count) {
                // blend the value with the previous sample depending on the mode
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Midpoint blend, e.g. previous 1.5 and value 2.0 give 1.75.
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }
                // A split happens only in TRAILING mode, when the sample at index lies below
                // start.
                split = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < start;
                if (InterpolationSearch.phase == Phase.ACTIVE || split) {
                    InterpolationSearch.wrap(sampler, value, index, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            int next;
            if (InterpolationSearch.phase == Phase.ACTIVE) {
                // STEPPED always moves past the drawn range.
                next = end + 1;
            } else {
                next = split ? end + 1 : index + 1;
            }
            index = next;
            // The loop ends only once next passes the last sample index.
            if (next > count - 1) {
                return;
            }
        }
    }

}
