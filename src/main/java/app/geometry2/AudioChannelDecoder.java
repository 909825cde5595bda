package app.geometry2;

import java.io.IOException;

import net.sourceforge.jaad.aac.AACException;

import app.aac.spectrum.BitSource;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;

/**
 * An element of a coded audio frame that decodes one channel: it starts with the index of the
 * element, which tells the elements of one frame apart.
 */
public abstract class AudioChannelDecoder {

    private int index;

    /** Reads the element's index, the byte that starts it. */
    protected void readIndex(BitSource in) throws AACException {
        try {
            index = in.readByte();
        } catch (IOException e) {
            throw new AACException(e);
        }
    }

    /** The index read last. */
    public int getIndex() {
        return index;
    }

    /** The element's walk of the sample table. */
    public abstract void decodeSpectrum(CurveSampler sampler, CurveFlattener flattener);
}
