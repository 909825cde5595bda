package app.geometry;

/**
 * The state that the tasks of one parallel search share.
 */
public class SearchState {
}
