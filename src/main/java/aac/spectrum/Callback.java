/*
 * Declares a single-method action that takes no arguments and returns nothing.
 */
package aac.spectrum;

public interface Callback {
  void run();
}
