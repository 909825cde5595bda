// Stand-in for the host engine's local difficulty: how hard the world is at a place, from the world's difficulty, the time of day and how long the chunk has been lived in.
package app.curve6;

public class AnimationCurve {
}
