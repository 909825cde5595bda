/*
 * Declares no members; implementations carry only the type.
 */
package app.curve.fit;

public interface SearchMarker {
}
