package app.curve9;

/** The state of one frame of a band-replication decoder that its analysis filter reads: the frame's number of time slots of 32 samples. */
public class FrameState {

    public final int sampleCount;

    public FrameState(int sampleCount) {
        this.sampleCount = sampleCount;
    }
}
