package app.sampling;

import java.util.function.Function;

import com.mojang.datafixers.util.Pair;

import app.curve.Holder;
import app.geom.Options2;
import app5.Reference;

/**
 * What an entry kind is, as it hands itself on: the holder its entries are registered in, its name
 * and translation key, the factory that makes its entries, the entry it falls back to and its options.
 */
public class Snapshot<E, T> {

    private final Holder<T> holder;

    private final String name;

    private final String translationKey;

    private final Function<E, T> factory;

    private final Pair<T, Reference<? extends E>> fallback;

    private final Options2 options;

    public Snapshot(Holder<T> holder, String name, String translationKey, Function<E, T> factory,
        Pair<T, Reference<? extends E>> fallback, Options2 options) {
        this.holder = holder;
        this.name = name;
        this.translationKey = translationKey;
        this.factory = factory;
        this.fallback = fallback;
        this.options = options;
    }

    public Holder<T> getHolder() {
        return holder;
    }

    public String getName() {
        return name;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    public Function<E, T> getFactory() {
        return factory;
    }
}
