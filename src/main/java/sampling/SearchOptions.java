package sampling;

/**
 * Options given to a range search beside its three axis flags. {@link app.ai.goal.RangeSearcher}
 * takes them and reads none, so they hold nothing yet.
 */
public final class SearchOptions {
}
