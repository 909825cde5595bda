// Stand-in for the host engine's biome lookup that a level reader offers.
package app.geometry;

public interface Grid {
}
