package app.curve20;

/**
 * What an {@link Interpolator} may be built with to hear of its flags; the interpolator keeps none
 * of it, so the type has no members.
 */
public interface Listener2 {
}
