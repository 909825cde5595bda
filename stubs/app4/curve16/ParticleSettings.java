// Stand-in for the host engine's particle settings: the options a particle type's provider is handed when it makes a particle.
package app4.curve16;

public class ParticleSettings {
}
