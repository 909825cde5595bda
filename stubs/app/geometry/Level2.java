// Stand-in for the host engine's particle engine, as the firework sparks name it: the particles added to it, kept in order.
package app.geometry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.curve.Particle;

public class Level2 {

    private final List<Particle> particles = new ArrayList<>();

    public void addDebris(Particle particle) {
        particles.add(particle);
    }

    /** The particles added, in order. */
    public List<Particle> getParticles() {
        return Collections.unmodifiableList(particles);
    }
}
