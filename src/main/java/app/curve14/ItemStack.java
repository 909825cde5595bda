package app.curve14;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.Dynamic;
import com.mojang.serialization.DynamicOps;

import app.curve6.CacheRule;

/**
 * One count of a {@link UuidStore}: whose it is, under which rule, and how much.
 */
public class ItemStack {

    public final UUID ownerId;

    public final CacheRule kind;

    public final int amount;

    public ItemStack(UUID ownerId, CacheRule kind, int amount) {
        this.ownerId = ownerId;
        this.kind = kind;
        this.amount = amount;
    }

    /** How much the count weighs when counts are picked at random: the amount times the rule's weight. */
    public int weight() {
        return amount * kind.weight;
    }

    /** The entry as a map of its owner, its rule's name and its amount. */
    public <T> Dynamic<T> encode(DynamicOps<T> ops) {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("owner", ownerId.toString());
        fields.put("kind", kind.name);
        fields.put("amount", amount);
        return new Dynamic<>(ops, ops.fromPlain(fields));
    }

    /** The entry written by {@link #encode}; an error for another value or a rule not made. */
    public static DataResult<ItemStack> decode(Dynamic<?> dynamic) {
        Object plain = dynamic.toPlain();
        if (!(plain instanceof Map)) {
            return DataResult.error("not an entry: " + plain);
        }
        Map<?, ?> fields = (Map<?, ?>) plain;
        CacheRule kind = CacheRule.byName(String.valueOf(fields.get("kind")));
        if (kind == null || !(fields.get("owner") instanceof String) || !(fields.get("amount") instanceof Number)) {
            return DataResult.error("not an entry: " + plain);
        }
        try {
            return DataResult.success(new ItemStack(UUID.fromString((String) fields.get("owner")), kind,
                ((Number) fields.get("amount")).intValue()));
        } catch (IllegalArgumentException e) {
            return DataResult.error(e.getMessage());
        }
    }
}
