// Stand-in for the host engine's tree decorator type: the named kind of a decorator, as its registry holds it.
package app.curve16;

public class CarverType<P> {

    /** The type of the decorator that hangs vines from a tree's leaves. */
    public static final CarverType<?> PATH = new CarverType<>("path");

    public CarverType(String name) {
    }
}
