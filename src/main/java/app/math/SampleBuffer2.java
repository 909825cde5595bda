package app.math;

import app.audio.resample.SampleBuffer;

/**
 * A buffer of double samples addressed by long index, under the name the transform tasks give
 * their data and scratch buffers.
 */
public class SampleBuffer2 extends SampleBuffer {

    /** A buffer of size samples, all zero. */
    public SampleBuffer2(long size) {
        super(size);
    }
}
