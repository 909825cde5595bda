package interp;

import java.util.ArrayList;
import java.util.List;

import ai.patrol.GraphCache;
import ai.patrol.ItemStack;
import app.audio.resample.Item;
import app.curve11.Effect;
import app.curve7.Base;
import app.aac.spectrum.BitSource;
import app3.Descriptor;

/**
 * The function that ai.memory.goal.QueryBuilder builds: fills a stack with what its entries yield,
 * in their order, under the child tag named by the key ("Contents" when none is given).
 */
public class Chain extends Base {

    /** The type this function is registered under. */
    public static final Descriptor TYPE = new Descriptor() {
        @Override
        public void decode(BitSource bitReader) {
        }
    };

    private final List<Item> entries;

    private final String key;

    public Chain(Effect[] conditions, List<Item> entries, String key) {
        super(conditions);
        this.entries = entries;
        this.key = key == null ? "Contents" : key;
    }

    @Override
    public Descriptor getKind() {
        return TYPE;
    }

    /** The stacks that the entries that apply yield for the context, put in the stack; an empty stack stays as it is. */
    @Override
    public ItemStack apply(ItemStack stack, GraphCache context) {
        if (stack.isEmpty()) {
            return stack;
        }
        List<ItemStack> contents = new ArrayList<>();
        for (Item entry : entries) {
            entry.offerVisitor(context, visitor -> visitor.forEachItem(contents::add, context));
        }
        stack.getOrCreateChildTag(key).put("Items", contents);
        return stack;
    }
}
