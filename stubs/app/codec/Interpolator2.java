// Stand-in for the host engine's particle options: the type of a particle and its parameters.
package app.codec;

public interface Interpolator2 {

}
