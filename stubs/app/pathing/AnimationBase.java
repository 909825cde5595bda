// Stand-in for the host engine's registry of sound events, under the name the button widget gives it: the sound events of SoundEvent.
package app.pathing;

public final class AnimationBase extends SoundEvent {

    /** The sound a fish makes flopping about on land. */
    public static final app.curve.DrawContext EMPTY_DRAW = new app.curve.DrawContext("empty_draw");

    private AnimationBase() {
    }
}
