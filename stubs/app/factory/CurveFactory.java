// Stand-in for the host engine's particle provider, under the name some providers give it: the particle provider app.audio.resample2.SegmentSampler.
package app.factory;

import app.audio.resample2.SegmentSampler;

public interface CurveFactory<T> extends SegmentSampler<T> {
}
