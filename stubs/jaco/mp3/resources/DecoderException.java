// Stand-in for the MP3 decoding library's decoder error: a frame could not be decoded.
package jaco.mp3.resources;

public class DecoderException extends Exception {

    public DecoderException(String message) {
        super(message);
    }

    public DecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
