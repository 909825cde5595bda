package app.audio.resample2;

/** The spectral state of a decoded block. */
public class SpectralState {

}
