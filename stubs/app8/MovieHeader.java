// Stand-in for the MP4 file format's elementary stream descriptor box: the descriptor tree it holds.
package app8;

import app.curve18.MovieBox;
import app3.Descriptor;

public class MovieHeader extends MovieBox {

    private final Descriptor descriptor;

    public MovieHeader(long id, Descriptor descriptor) {
        super(id, 0);
        this.descriptor = descriptor;
    }

    public Descriptor getDescriptor() {
        return descriptor;
    }
}
