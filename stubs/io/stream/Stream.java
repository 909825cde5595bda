// Stand-in for the host engine's player progress, as a criterion trigger keeps its listeners for it.
package io.stream;

public interface Stream {
}
