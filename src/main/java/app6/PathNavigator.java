/*
 * Decides whether a node array holds a valid pair of tile stacks, picks a single-item start node,
 * builds a per-slot neighbor list, and walks the shared sample table in findPath. The PageIndex
 * overrides cast their container to NodeArray and delegate to the typed methods, so callers must
 * pass a NodeArray. findPath reads static state on InterpolationSearch (tolerance, phase, mode)
 * and SampleTable.points, and passes each computed value to InterpolationSearch.wrap.
 */
package app6;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve.NodeArray;

import app.curve.fit.NodeType;

import weights.NodeWeight;

import app.render.PageIndex;

import app.curve20.World;

import app.search2.StyleSource;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app4.BaseSampler;
import sampling.board.Tile;

import app.geom.CurveFlattener;
import aac.spectrum.ResourceLocation;
import aac.spectrum.Base;
import app.curve17.ItemList;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PathNavigator extends BaseSampler {

    private static String[] table;

    public PathNavigator(ResourceLocation poseStack) {
        super(poseStack);
    }

    // Needs exactly one weighted and one unweighted tile stack, all tiles sharing the same owner.
    public boolean canTraverse(NodeArray nodes, World world) {
        StyleSource owner = null;
        ItemStack weighted = null;
        ItemStack unweighted = null;
        for (int slot = 0; slot < nodes.size(); slot++) {
            ItemStack stack = nodes.get(slot);
            Base base = stack.getBase();
            // Stacks whose base is not a Tile are ignored, so any number of them may sit among the
            // nodes.
            if (base instanceof Tile) {
                Tile tile = (Tile) base;
                if (owner != null) {
                    // Owners are compared by reference, so an equal but distinct owner object
                    // still rejects the array.
                    if (owner != tile.getOwner()) {
                        return false;
                    }
                } else {
                    owner = tile.getOwner();
                }
                int weight = NodeWeight.weight(stack);
                // One tile weighted above 6 rejects the whole array.
                if (weight > 6) {
                    return false;
                }
                // Zero or negative weight counts as unweighted; for example, weights 3 and 0 pass,
                // while 3 and 4 fail because the second weighted stack finds the slot taken.
                if (weight <= 0) {
                    if (unweighted != null) {
                        return false;
                    }
                    unweighted = stack;
                } else {
                    if (weighted != null) {
                        return false;
                    }
                    weighted = stack;
                }
            }
        }
        return weighted != null && unweighted != null;
    }

    public ItemStack getStartNode(NodeArray nodes) {
        for (int slot = 0; slot < nodes.size(); slot++) {
            ItemStack stack = nodes.get(slot);
            if (!stack.isEmpty()) {
                int weight = NodeWeight.weight(stack);
                // Only the first non-empty stack weighted 1 to 6 is used, copied as one item.
                if (weight > 0 && weight <= 6) {
                    ItemStack result = stack.copy();
                    result.setCount(1);
                    return result;
                }
            }
        }
        // Reached when no stack qualifies, including an empty array.
        return ItemStack.NONE;
    }

    public ItemList<ItemStack> getNeighbors(NodeArray nodes) {
        // One entry per input slot, prefilled with NONE so skipped slots stay NONE.
        ItemList<ItemStack> remaining = ItemList.filled(nodes.size(), ItemStack.NONE);
        for (int slot = 0; slot < remaining.size(); slot++) {
            ItemStack stack = nodes.get(slot);
            if (!stack.isEmpty()) {
                if (!stack.getBase().isLocked()) {
                    // Unlike getStartNode, there is no upper weight limit here; any open stack
                    // weighted above zero is kept as one item.
                    if (stack.isOpen() && NodeWeight.weight(stack) > 0) {
                        ItemStack copy = stack.copy();
                        copy.setCount(1);
                        remaining.set(slot, copy);
                    }
                } else {
                    // A locked base is replaced by a fresh stack built from its item, whatever its
                    // weight or open state.
                    remaining.set(slot, new ItemStack(stack.getBase().toItem()));
                }
            }
        }
        return remaining;
    }

    @Override
    public NodeType<?> getNodeType() {
        return NodeType.DEFAULT;
    }

    @Override
    public boolean isInRange(int width, int height) {
        // For example, 1 by 2 passes and 1 by 1 fails.
        return width * height >= 2;
    }

    @Override
    public ItemList getNeighbors(PageIndex container) {
        return getNeighbors((NodeArray) container);
    }

    @Override
    public ItemStack getStartNode(PageIndex container) {
        return getStartNode((NodeArray) container);
    }

    @Override
    public boolean canTraverse(PageIndex container, World world) {
        return canTraverse((NodeArray) container, world);
    }

    @Override
    public void findPath(CurveSampler sampler, CurveFlattener flattener) {
        // With zero tolerance the whole search is handed to wrap and the loop never runs.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // Every pass measures against this first sample.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            int index;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // For example, first 2.0 and tolerance 50 give next 1.95.
                next = first - InterpolationSearch.tolerance * 0.001;
                index = start;
                // advance while the following sample still lies before the first one
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                end = index;
            } else {
                // The window spans floor(tolerance) samples from start; for example, tolerance 3.7
                // and start 4 give end 6, and next is read only when that index exists.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                if (index < count) {
                    next = SampleTable.points[index];
                }
            }

            // A window past the table makes no wrap call this pass; in the active phase start then
            // jumps past count and the method returns.
            if (end >= count) {
                index = 0;
            } else {
                // CURRENT keeps value, START takes next, any other mode takes the midpoint; for
                // example, next 1.95 and value 2.0 give 1.975.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                // index is reused as a flag: it is 1 only in the pending phase when the start
                // sample lies before the first one.
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first) {
                    index = 1;
                } else {
                    index = 0;
                }
                if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    // Outside the active phase with the flag clear, a single value is passed
                    // against the current sampler at 0.0 instead of a start to end range.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // Start moves past end in indexed phase or when the flag is set, otherwise one sample on;
            // the loop ends only once start passes count - 1.
            if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                start = end + 1;
            } else {
                start++;
            }
            if (start > count - 1) {
                return;
            }
        }
    }

}
