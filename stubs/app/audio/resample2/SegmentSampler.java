// Stand-in for the host engine's particle provider: creates a particle of a type at a position with a speed.
package app.audio.resample2;

public interface SegmentSampler<T> {

}
