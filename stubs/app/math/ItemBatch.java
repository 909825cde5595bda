// Stand-in for the host engine's game rule type: made with how a rule's value is parsed, made and visited (the host's commands use these), it keeps what runs when the value changes.
package app.math;

import app.audio.resample2.FlowTracer;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

public class ItemBatch<T> {

    /** What a tracer does with a rule type: called with the tracer, a sink of results and the type. */
    @FunctionalInterface
    public interface Visitor<T, S> {
        void handle(FlowTracer tracer, S sink, ItemBatch<T> batch);
    }

    private final BiConsumer<?, T> changeCallback;

    public <S> ItemBatch(Supplier<?> argumentType, Function<ItemBatch<T>, T> factory, BiConsumer<?, T> changeCallback,
                     Visitor<T, S> visitor, Object requiredFeatures) {
        this.changeCallback = changeCallback;
    }

    public BiConsumer<?, T> getChangeCallback() {
        return changeCallback;
    }
}
