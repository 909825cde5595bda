// Stand-in for the host engine's registry of sound events, under the name the button widget gives it: the sound events of SoundEvent.
package app.pathing;

public final class AnimationBase extends SoundEvent {

    private AnimationBase() {
    }
}
