package huffman;

import app.curve14.BitReader;

/**
 * The scale factor codes of a channel's side data. As the other side data fields of the project's
 * streams (app.audio.resample2.SpectralState), a scale factor index is written at a fixed width: 7
 * bits, an index of 0 to 120 whose delta is the index less 60.
 */
public final class ScaleFactorHuffman {

    private ScaleFactorHuffman() {
    }

    /** Reads one scale factor index. */
    public static int readDelta(BitReader in) {
        return in.readBits(7);
    }
}
