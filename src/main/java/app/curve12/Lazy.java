package app.curve12;

import java.util.function.Supplier;

/**
 * A value worked out by its supplier the first time it is asked for, and kept from then on.
 */
public class Lazy<T> {

    private Supplier<T> supplier;

    private T value;

    public Lazy(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public T get() {
        if (supplier != null) {
            value = supplier.get();
            supplier = null;
        }
        return value;
    }
}
