package app.geom;

import java.io.IOException;

import app.aac.spectrum.BitSource;
import app3.Descriptor;

/** A descriptor of a tag that is not known: its body is read by no one, and the reader skips it. */
public class UnknownDescriptor extends Descriptor {

    @Override
    public void decode(BitSource bitReader) throws IOException {
    }
}
