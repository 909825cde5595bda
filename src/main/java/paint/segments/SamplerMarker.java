package paint.segments;

/**
 * A marker that a key code may be built with. The code keeps nothing of it, and nothing in the
 * tree shows more of it.
 */
public interface SamplerMarker {
}
