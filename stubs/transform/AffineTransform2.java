// Stand-in for the host engine's client world: the world that particles live in.
package transform;

public class AffineTransform2 {

}
