// Stand-in for the host engine's particle options, under the name some particles import: the options a particle is made with; the particles in the tree read none.
package world;

public class ParticleParams {
}
