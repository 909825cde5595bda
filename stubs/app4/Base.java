// Stand-in for the host engine's entity type predicate: matches any entity type, one type, or a set of types.
package app4;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.search2.EntityType;
import app6.ItemSet;

public abstract class Base {

    /** Matches every entity type. */
    public static final Base DEFAULT = new Base() {
        @Override
        public boolean differsFrom(EntityType<?> type) {
            return true;
        }

        @Override
        public JsonElement toJson() {
            return JsonNull.INSTANCE;
        }
    };

    /** True when the given entity type is one this predicate accepts. */
    public abstract boolean differsFrom(EntityType<?> type);

    public abstract JsonElement toJson();

    public static Base of(EntityType<?> type) {
        return new Base() {
            @Override
            public boolean differsFrom(EntityType<?> other) {
                return other == type;
            }

            @Override
            public JsonElement toJson() {
                return new JsonPrimitive(String.valueOf(type));
            }
        };
    }

    public static Base ofList(ItemSet<EntityType<?>> types) {
        return new Base() {
            @Override
            public boolean differsFrom(EntityType<?> other) {
                return types.contains(other);
            }

            @Override
            public JsonElement toJson() {
                return new JsonPrimitive("#" + types);
            }
        };
    }

    /** Without a walk of its own a predicate hands the whole sample table over at once. */
    public void fillResult(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
