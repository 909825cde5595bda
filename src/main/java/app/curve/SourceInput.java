package app.curve;

/** An input that a reader is built on; a table reader reads a {@link app.curve19.TableSource}. */
public interface SourceInput {
}
