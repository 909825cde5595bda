package app.geometry2;

/** A keyframe of a track: the value the track takes from a time on. */
public class Keyframe {

    private final int time;
    private final float value;

    public Keyframe(int time, float value) {
        this.time = time;
        this.value = value;
    }

    public int getTime() {
        return time;
    }

    public float getValue() {
        return value;
    }

    @Override
    public String toString() {
        return time + ": " + value;
    }
}
