// Stand-in for the host engine's GL texture object: a name, a target and an id.
package app.geom;

public class ItemRenderer {
}
