package app.codec2;

import jaco.mp3.resources.DecoderException;

/** Decodes one frame of audio, from the reader and into the output it was set up with. */
public interface Renderable5 {

    void decodeFrame() throws DecoderException;
}
