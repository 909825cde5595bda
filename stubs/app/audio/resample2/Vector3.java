// Stand-in for the host engine's double vector.
package app.audio.resample2;

public class Vector3 {
}
