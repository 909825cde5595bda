package app.curve7;

import java.io.IOException;

import app.aac.spectrum.BitSource;
import app3.Descriptor;

/** The decoder's own set-up data: the descriptor's body, kept as bytes. */
public class DataBox extends Descriptor {

    private byte[] data = new byte[0];

    /** Reads the whole body; length is still the body's size here. */
    @Override
    public void decode(BitSource bitReader) throws IOException {
        data = new byte[length];
        bitReader.readFully(data);
    }

    public byte[] getBytes() {
        return data;
    }
}
