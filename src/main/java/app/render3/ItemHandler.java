/*
 * Callback interface that receives an enchantment together with its integer level.
 */
package app.render3;

import aac.spectrum.Enchantment;

@FunctionalInterface
public interface ItemHandler {

  void handle(Enchantment enchantment, int level);

}
