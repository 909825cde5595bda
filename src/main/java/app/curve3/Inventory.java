package app.curve3;

import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Stream;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import app.curve14.ItemStack;
import app.curve6.CacheRule;

/**
 * The counts that one owner holds in a {@link app.curve14.UuidStore}, one per rule.
 */
public class Inventory {

    private final Object2IntMap<CacheRule> counts = new Object2IntOpenHashMap<>();

    /** Starts with the given counts, or with none when given null. */
    public Inventory(Map<CacheRule, Integer> initial) {
        if (initial != null) {
            initial.forEach(counts::put);
        }
    }

    /** The counts, by rule. */
    public static Object2IntMap<CacheRule> countsOf(Inventory inventory) {
        return inventory.counts;
    }

    /** Takes one off every count; the counts that reach zero go. */
    public void decrementAll() {
        counts.replaceAll((rule, count) -> count - 1);
        dropEmpty();
    }

    public boolean isEmpty() {
        return counts.isEmpty();
    }

    /** The counts as entries of the owner. */
    public Stream<ItemStack> stacksOf(UUID owner) {
        return counts.object2IntEntrySet().stream()
            .map(entry -> new ItemStack(owner, entry.getKey(), entry.getIntValue()));
    }

    /** The sum of the counts whose rule passes the test. */
    public int countIf(Predicate<CacheRule> test) {
        int sum = 0;
        for (Object2IntMap.Entry<CacheRule> entry : counts.object2IntEntrySet()) {
            if (test.test(entry.getKey())) {
                sum += entry.getIntValue();
            }
        }
        return sum;
    }

    /** Settles the count of the rule after a change: a count that is not above zero goes. */
    public void addItem(CacheRule rule) {
        if (counts.getInt(rule) <= 0) {
            counts.removeInt(rule);
        }
    }

    private void dropEmpty() {
        counts.object2IntEntrySet().removeIf(entry -> entry.getIntValue() <= 0);
    }
}
