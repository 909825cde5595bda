// Stand-in for the host engine's pathable element.
package app2;

public interface Pathable<E> {
}
