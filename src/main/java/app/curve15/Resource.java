package app.curve15;

import app.curve.Particle;

/**
 * Makes particles from a source; a source is itself a resource, so factories can be chained.
 */
@FunctionalInterface
public interface Resource {

    Particle createParticle(Resource source);
}
