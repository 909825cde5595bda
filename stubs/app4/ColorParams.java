// Stand-in for the host engine's biome ambience builder: water, fog and sky colours, and sounds.
package app4;

public class ColorParams {
}
