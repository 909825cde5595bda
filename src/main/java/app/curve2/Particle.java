package app.curve2;

/**
 * A source that a state listener (app.pathing.StateListener) is bound to at an index; nothing in the
 * tree reads it yet, so it names no member.
 */
public interface Particle {
}
