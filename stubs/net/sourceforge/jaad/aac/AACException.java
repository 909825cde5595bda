// Stand-in for the AAC decoding library's decoder error: a stream could not be decoded.
package net.sourceforge.jaad.aac;

import java.io.IOException;

public class AACException extends IOException {

    public AACException(String message) {
        super(message);
    }

    public AACException(Throwable cause) {
        super(cause);
    }
}
