/*
 * Declares an empty marker interface with no methods for implementers.
 */
package app.curve8;

public interface BaseModel {
}
