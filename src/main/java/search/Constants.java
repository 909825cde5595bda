package search;

/**
 * The kinds of value that a data item holds, as a layout tells them apart: an item (a
 * {@code FlatItem}), and another kind, an index (an {@code Integer}).
 */
public enum Constants {
    FLAT_KIND,
    OTHER_KIND
}
