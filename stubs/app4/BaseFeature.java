// Stand-in for the host engine's biome.
package app4;

public class BaseFeature {
}
