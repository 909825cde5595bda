// Stand-in for the host engine's playback state of a player: playing or stopped.
package app7;

public enum PlayState {
    PLAYING,
    STOPPED;
}
