package app.curve13;

import ai.memory.goal.Cursor;

import app.curve17.Element;

/**
 * Lookup of elements by identity or by value.
 */
public interface Lookup {

  /** @return a cursor over the elements */
  public Cursor openCursor();

  /** @return the number of elements */
  public long size();

  /** @return true if an element with the given identity is present */
  public boolean contains(String id);

  /** @return true if the given element is present */
  public boolean contains(Element element);

  /** Matches a pattern against the element at the given address. */
  public boolean matches(int addr, String pattern);

  /** Closes the lookup. */
  public void close();

}
