/*
 * Marker interface with no methods that types can implement.
 */
package app.render4;

public interface Tagged {
}
