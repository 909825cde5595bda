/*
 * Contract for objects that expose both a name and an integer id.
 */
package app.render4;

public interface Identified {
   String getName();

   int getId();
}
