package chart.support;

/**
 * The kinds of element that a document's tile records by id (app7.ChartRenderer inserts a cursor).
 */
public enum Cursor {
    KIND
}
