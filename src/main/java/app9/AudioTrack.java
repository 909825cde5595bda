package app9;

/**
 * A track of a sample buffer: a run of frames that workers such as the range reverser handle in
 * place.
 */
public class AudioTrack {

    private final long frames;

    public AudioTrack(long frames) {
        this.frames = frames;
    }

    /** The number of frames in the track. */
    public static long frames(AudioTrack track) {
        return track.frames;
    }
}
