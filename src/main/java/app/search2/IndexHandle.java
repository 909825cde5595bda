/*
 * A closeable handle exposing int ids; by default close does nothing and lookup returns null.
 */
package app.search2;

import it.unimi.dsi.fastutil.ints.IntSet;

import java.io.Closeable;

import javax.annotation.Nullable;

import app9.pathing.navigation.Glyph;

public interface IndexHandle extends Closeable {

  @Override
  default void close() {

  }

  @Nullable
  default Glyph lookup(int id) {

    return null;

  }

  /**
   * The only method implementations must supply.
   */
  IntSet ids();

}
