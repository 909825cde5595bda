package app2;

import app.audio.resample2.SpectralState;

/**
 * The two channels of a channel pair in one frame: the side data of the first (its band layout
 * and codebooks), that of the second, and for each band of the layout (counted group by group,
 * the layout's width of bands a group) whether the pair is coded there as sum and difference.
 */
public class Samples {

    private final SpectralState spectrum;
    private final SpectralState alternate;
    private final boolean[] valid;

    public Samples(SpectralState spectrum, SpectralState alternate, boolean[] valid) {
        this.spectrum = spectrum;
        this.alternate = alternate;
        this.valid = valid.clone();
    }

    /** The side data of the first channel. */
    public SpectralState spectrum() {
        return spectrum;
    }

    /** The side data of the second channel. */
    public SpectralState alternate() {
        return alternate;
    }

    /** Whether the band is coded as sum and difference. */
    public boolean isValid(int band) {
        return valid[band];
    }
}
