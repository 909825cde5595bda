// Stand-in for the host engine's animal, as models pose it: a creature that is young or grown.
package app6;

public interface Animal {

    boolean isBaby();
}
