/*
 * Declares a single frame-decoding step that may fail with a DecoderException.
 */
package app.codec2;

import jaco.mp3.resources.DecoderException;

public interface FrameDecoder {
    public void decodeFrame() throws DecoderException;
}
