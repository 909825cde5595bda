// Stand-in for the host engine's ambient particles of a biome: the particle and the chance, each tick and place, that one shows.
package shapes.ambient;

public class ParticleSettings {

    public ParticleSettings(Object particle, float probability) {
    }
}
