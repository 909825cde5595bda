package aac.spectrum;

import java.util.function.Consumer;

import ai.patrol.ItemStack;
import ai.patrol.GraphCache;

/**
 * Implementations choose how floats map to indices and which items the given bounds let through.
 */
public interface ItemVisitor {
  /**
   * Converts a floating point value to an integer index.
   *
   * @param value to be converted.
   * @return index.
   */
  int toIndex(float value);

  /**
   * Passes each item to the visitor.
   *
   * @param visitor to receive each item.
   * @param bounds  to restrict the visited items with.
   */
  void forEachItem(Consumer<ItemStack> visitor, GraphCache bounds);
}
