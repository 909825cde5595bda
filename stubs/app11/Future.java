// Stand-in for the host engine's area factory: makes a layer's area when it is asked for one.
package app11;

@FunctionalInterface
public interface Future<R> {

    /** The area the factory makes. */
    R get();
}
