package app.ai.goal;

import java.util.function.BiFunction;
import java.util.function.Consumer;

import app3.Descriptor;

import ai.patrol.ItemStack;
import ai.patrol.GraphCache;

import app.curve17.Transformer;

public interface ValueCombiner extends Transformer,
    BiFunction<ItemStack, GraphCache, ItemStack> {
  Descriptor getValue();

  // Returns a consumer that converts each item with the fixed second argument and passes the result on
  public static Consumer<ItemStack> applyThenConsume(final BiFunction<ItemStack, GraphCache, ItemStack> converter,
      final Consumer<ItemStack> consumer, GraphCache entity) {
    // Every item gets the same captured entity, and nothing converts until accept runs. The
    // converter's result, even null, goes to the consumer unchanged.
    return (final ItemStack item) -> {
      consumer.accept(converter.apply(item, entity));
    };
  }
}
