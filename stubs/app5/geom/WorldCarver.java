// Stand-in for the host engine's world carver.
package app5.geom;

public abstract class WorldCarver<C> {
}
