package data;

/**
 * A table whose rows {@code aac.spectrum.IndexComparator} orders by index, through two columns of
 * int keys that it is handed beside the table.
 */
public class Table {
}
