// Stand-in for the host engine's difficulty of a place in the world, as mob spawning reads it.
package app.curve6;

public class AnimationCurve {

}
