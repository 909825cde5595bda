// Stand-in for the host engine's packet: read from and written to a packet buffer, and handed to its
// handler.
package app.geometry2.packet;

import java.io.IOException;

import app.curve18.DataStream;
import app.geometry2.Handler;

public interface Packet {

    /** Reads the packet's fields from the stream. */
    void write(DataStream stream) throws IOException;

    /** Writes the packet's fields to the stream. */
    void flush(DataStream stream) throws IOException;

    void accept(Handler handler);
}
