// Stand-in for the host engine's particle provider: it makes a particle of its kind in a world at a position with a speed. The making goes under three names; each is by default the next one, so a provider overrides one of them.
package app.audio.resample2;

import app.curve.Particle;
import app.curve20.World;
import app4.Callback;
import transform.AffineTransform2;

public interface SegmentSampler<T> {

    /** A particle in the world; a world that is not the client's has no particles to make. */
    default Particle sampleAt(Callback type, World world, double x, double y, double z,
            double dx, double dy, double dz) {
        if (world instanceof AffineTransform2) {
            return sampleAt(type, (AffineTransform2) world, x, y, z, dx, dy, dz);
        }
        throw new UnsupportedOperationException("particles live in the client's world");
    }

    default Particle sampleAt(Callback type, AffineTransform2 world, double x, double y, double z,
            double dx, double dy, double dz) {
        return createCurve(type, world, x, y, z, dx, dy, dz);
    }

    default Particle createCurve(Callback type, AffineTransform2 world, double x, double y, double z,
            double dx, double dy, double dz) {
        return sampleAt(type, (World) world, x, y, z, dx, dy, dz);
    }
}
