package app.curve3;

import java.io.IOException;

import app.curve18.DataStream;
import app.geometry2.CurveListener;
import app.geometry2.Handler;
import app6.Visitable;

/**
 * A packet that a {@link CurveListener} takes in visitLeaf. Its callers read no fields of it, so it
 * carries none: it writes and reads no bytes.
 */
public class ProfilePacket implements Handler {

    public ProfilePacket() {
    }

    /* Reads the packet from the stream: there is nothing to read. */
    @Override
    public void write(final DataStream os) throws IOException {
    }

    /* Writes the packet to the stream: there is nothing to write. */
    @Override
    public void flush(final DataStream os) throws IOException {
    }

    public void accept(CurveListener visitor) {
        visitor.visitLeaf(this);
    }

    @Override
    public void accept(Visitable visitor) {
        // Throws ClassCastException unless the visitor is a CurveListener.
        accept((CurveListener) visitor);
    }
}
