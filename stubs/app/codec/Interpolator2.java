// Stand-in for the host engine's particle options: what kind of particle to make, with its parameters. Particle types are such options.
package app.codec;

public interface Interpolator2 {
}
