package app.curve20;

/**
 * What a span solver ({@code app.codec.SpanSolver}) may be built with to search its segments; the
 * solver keeps none of it, so the type has no members.
 */
public interface SegmentSearcher {
}
