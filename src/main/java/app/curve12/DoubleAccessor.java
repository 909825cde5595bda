package app.curve12;

import app.audio.resample.SampleBuffer;

/**
 * A buffer of double samples addressed by long index, under the name the copy tasks read and
 * write it by.
 */
public class DoubleAccessor extends SampleBuffer {

    /** A buffer of size samples, all zero. */
    public DoubleAccessor(long size) {
        super(size);
    }
}
