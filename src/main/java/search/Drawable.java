package search;

/**
 * A part that can be drawn; the band scaling of app.geometry2 names it and calls none of its
 * members.
 */
public interface Drawable {
}
