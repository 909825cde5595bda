package curve;

import jaco.mp3.resources.DecoderException;

/**
 * A frame that could not be decoded, with the decoder's error code (such as a reserved value read
 * from the frame) and the error that caused it, if any.
 */
public class FrameDecodeException extends DecoderException {

    private final int errorCode;

    public FrameDecodeException(int errorCode, Throwable cause) {
        super("frame decode error 0x" + Integer.toHexString(errorCode), cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
