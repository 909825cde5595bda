// Stand-in for the host engine's local difficulty: how hard the world is at a place, from the world's difficulty, the time of day and how long the chunk has been lived in.
package app.curve6;

public class AnimationCurve {

    private final float difficulty;

    /** The difficulty at the place: here the world's own, with nothing added for time. */
    public AnimationCurve(float difficulty) {
        this.difficulty = difficulty;
    }

    /** The effective difficulty at the place. */
    public float getDistance() {
        return difficulty;
    }
}
