package ai.patrol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import app.curve12.ListBuilder;
import app.curve6.Element;
import app.search.ErrorFactory;
import app3.Callback;
import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

class SelectorChainTest {

    /** A node that steps into the compound under its key, as a path's named step does. */
    private static final class Child implements ListBuilder {

        private final String key;

        Child(String key) {
            this.key = key;
        }

        @Override
        public void appendElement(Element element, List<Element> target) {
            if (element instanceof Callback && ((Callback) element).contains(key)) {
                target.add(((Callback) element).getCompound(key));
            }
        }

        @Override
        public void appendWith(Element element, Supplier<Element> made, List<Element> target) {
            if (element instanceof Callback) {
                Callback compound = (Callback) element;
                if (!compound.contains(key)) {
                    compound.put(key, made.get());
                }
                target.add(compound.getCompound(key));
            }
        }

        @Override
        public int countWith(Element element, Supplier<Element> value) {
            if (element instanceof Callback) {
                Element now = value.get();
                if (!now.equals(((Callback) element).getCompound(key))) {
                    ((Callback) element).put(key, now);
                    return 1;
                }
            }
            return 0;
        }

        @Override
        public int weightOf(Element element) {
            if (element instanceof Callback && ((Callback) element).contains(key)) {
                ((Callback) element).remove(key);
                return 1;
            }
            return 0;
        }

        @Override
        public Element createItem() {
            return new Callback();
        }
    }

    private final Child a = new Child("a");

    private final Child b = new Child("b");

    /** The path "a.b": the step b starts at offset 1, where its separator stands. */
    private SelectorChain path() {
        Object2IntMap<ListBuilder> offsets = new Object2IntOpenHashMap<>();
        offsets.put(a, 0);
        offsets.put(b, 1);
        return new SelectorChain("a.b", new ListBuilder[] {a, b}, offsets);
    }

    private static Callback holding(String key, Callback inner) {
        Callback outer = new Callback();
        outer.put(key, inner);
        return outer;
    }

    @Test
    void aPathOverAnItemHoldingItFindsOneResultAndAMissingStepQuotesThePathUpToIt() throws Exception {
        Callback leaf = new Callback();
        leaf.putInt("n", 3);
        List<Element> found = path().resolve(holding("a", holding("b", leaf)));
        assertEquals(List.of(leaf), found);

        CommandSyntaxException missing = assertThrows(CommandSyntaxException.class,
            () -> path().resolve(holding("a", new Callback())));
        assertSame(ErrorFactory.NOTHING_FOUND, missing.getType());
        assertEquals("Found no elements matching a", missing.getMessage());
        assertEquals(0, path().countMatches(holding("a", new Callback())));
    }

    @Test
    void resolvingWithASupplierMakesTheMissingStepsTheLastOneFromTheSupplier() throws Exception {
        Callback root = new Callback();
        Callback made = new Callback();
        made.putInt("made", 1);
        List<Element> result = path().resolveWith(root, () -> made);

        assertEquals(List.of(made), result);
        assertEquals(made, root.getCompound("a").getCompound("b"));
    }

    @Test
    void settingCountsTheChangedElementsAndCountingAllRemovesWhatTheLastStepSelects() throws Exception {
        Callback value = new Callback();
        value.putInt("v", 7);
        Callback root = holding("a", holding("b", new Callback()));
        assertEquals(1, path().evaluate(root, () -> value));
        assertEquals(value, root.getCompound("a").getCompound("b"));
        assertEquals(0, path().evaluate(root, () -> value));

        assertEquals(1, path().countAll(root));
        assertEquals(0, path().countAll(root));
        // an empty step on the way gives 0, not an error
        assertEquals(0, path().countAll(new Callback()));
    }
}
