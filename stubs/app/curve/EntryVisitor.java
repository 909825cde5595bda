// Stand-in for the host engine's entry visitor.
package app.curve;

public interface EntryVisitor {
}
