// Stand-in for the host engine's ambient particles of a biome: the particle and the chance, each tick and place, that one shows.
package shapes.ambient;

public class ParticleSettings {

    private final Object particle;

    private final float probability;

    public ParticleSettings(Object particle, float probability) {
        this.particle = particle;
        this.probability = probability;
    }

    public Object getParticle() {
        return particle;
    }

    public float getProbability() {
        return probability;
    }
}
