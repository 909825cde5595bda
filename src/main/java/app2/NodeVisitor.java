package app2;

import java.util.function.Consumer;

import aac.spectrum.ItemVisitor;
import ai.patrol.GraphCache;
import ai.patrol.ItemStack;
import app.ai.goal.ValueCombiner;
import app.curve2.FunctionNode;

/**
 * The visitor side of a function node: its weight for a given luck, and the stacks it makes, each
 * passed through the node's functions in order before it is handed on.
 */
public class NodeVisitor implements ItemVisitor {

    private final FunctionNode node;

    public NodeVisitor(FunctionNode node) {
        this.node = node;
    }

    /** The node's weight (its input count) raised by its quality (output count) times the luck, at least 0. */
    @Override
    public int toIndex(float luck) {
        return Math.max((int) Math.floor(node.inputCount + node.outputCount * luck), 0);
    }

    @Override
    public void forEachItem(Consumer<ItemStack> visitor, GraphCache bounds) {
        node.produce(stack -> {
            ItemStack result = stack;
            for (ValueCombiner function : node.functions) {
                result = function.apply(result, bounds);
            }
            visitor.accept(result);
        }, bounds);
    }
}
