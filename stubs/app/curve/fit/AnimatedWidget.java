// Stand-in for the host engine's tickable sound: a sound that updates itself every tick until it is done.
package app.curve.fit;

public abstract class AnimatedWidget {
}
