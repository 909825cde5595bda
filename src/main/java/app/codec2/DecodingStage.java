package app.codec2;

import net.sourceforge.jaad.aac.AACException;

import app.audio.resample2.SpectralState;
import app.curve14.BitReader;

/**
 * A stage of a channel's decoding: reads its part of the spectrum from the bits, against the
 * channel's spectral side data, into the output by band.
 */
public interface DecodingStage {

    void decodeSpectrum(BitReader input, SpectralState state, int[][] out) throws AACException;
}
