package app2;

import app.audio.resample2.SpectralState;

/**
 * The second channel of a channel pair, as the band scaling reads it: its spectral side data, and
 * the pair's per-band mask, when the pair carries one.
 */
public class SignalSource {

    private final SpectralState state;

    private final boolean[] bandMask;

    /** A channel with its side data; the mask is null when the pair carries none. */
    public SignalSource(SpectralState state, boolean[] bandMask) {
        this.state = state;
        this.bandMask = bandMask;
    }

    public SpectralState getSpectralState() {
        return state;
    }

    /** Whether the pair carries a per-band mask. */
    public boolean hasBandGain() {
        return bandMask != null;
    }

    /** Whether the mask marks the band. */
    public boolean isBandMuted(int band) {
        return bandMask[band];
    }
}
