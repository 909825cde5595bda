// Stand-in for the host engine's predicate deserialization context: what reading conditions from JSON may look up.
package app;

public class LoadContext {
}
