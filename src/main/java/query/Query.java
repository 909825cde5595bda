package query;

/** The query that a search step is made for. */
public class Query {
}
