// Stand-in for the host engine's statistics of the client's player: the count of each statistic, and the
// translation key a statistics screen shows it under.
package app.curve4;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import app.curve.fit.Context;
import app.curve18.Holder;

public class KeyResolver {

    private static final Map<Context, KeyResolver> CLIENTS = new WeakHashMap<>();

    private final Map<Holder<?>, Integer> counts = new HashMap<>();

    /** The translation key of the statistic: "stat." and its name. */
    public static String keyOf(Holder<?> stat) {
        return "stat." + stat.getName();
    }

    /** The statistics of the client's player. */
    public static KeyResolver resolve(Context client) {
        return CLIENTS.computeIfAbsent(client, c -> new KeyResolver());
    }

    /** The count of the statistic; 0 where none was counted. */
    public int lookup(Holder<?> stat) {
        return counts.getOrDefault(stat, 0);
    }

    public void set(Holder<?> stat, int count) {
        counts.put(stat, count);
    }
}
