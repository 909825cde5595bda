// Stand-in for the host engine's two-component vector, as a coordinate selector returns a rotation in it.
package app.audio.resample2;

public class MovementInput {
}
