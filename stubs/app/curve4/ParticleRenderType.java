// Stand-in for the host engine's particle render types: how a particle sheet is drawn.
package app.curve4;

public enum ParticleRenderType {
    DEFAULT, PARTICLE_SHEET, OPAQUE, SMOKE, SPARK, BOUNCE, TRAIL, CURVE
}
