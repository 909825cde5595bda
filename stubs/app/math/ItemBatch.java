// Stand-in for the host engine's game rule type: how a rule's value is parsed, made and visited, and what runs when it changes.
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

    private final Supplier<?> argumentType;

    private final Function<ItemBatch<T>, T> factory;

    private final BiConsumer<?, T> changeCallback;

    private final Visitor<T, ?> visitor;

    private final Object requiredFeatures;

    public <S> ItemBatch(Supplier<?> argumentType, Function<ItemBatch<T>, T> factory, BiConsumer<?, T> changeCallback,
                     Visitor<T, S> visitor, Object requiredFeatures) {
        this.argumentType = argumentType;
        this.factory = factory;
        this.changeCallback = changeCallback;
        this.visitor = visitor;
        this.requiredFeatures = requiredFeatures;
    }

    /** A new rule value of this type. */
    public T createRule() {
        return factory.apply(this);
    }

    /** The command argument type that parses a value. */
    public Object createArgument() {
        return argumentType.get();
    }

    public BiConsumer<?, T> getChangeCallback() {
        return changeCallback;
    }

    public Object getRequiredFeatures() {
        return requiredFeatures;
    }

    public Visitor<T, ?> getVisitor() {
        return visitor;
    }
}
