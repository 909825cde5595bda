package app7;

/**
 * One page of a page set (app7.PageSettings), kept in the set's page map under its index.
 */
public class Page {
}
