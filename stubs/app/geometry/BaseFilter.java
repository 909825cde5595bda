// Stand-in for the host engine's brain behaviour.
package app.geometry;

public abstract class BaseFilter<E> {
}
