// Stand-in for the host engine's placement configuration of a chance and a height range: the chance, the offset from the bottom, the offset from the top and the top.
package world.range;

public class ColorValue {

    public ColorValue(float chance, int bottomOffset, int topOffset, int maximum) {
    }
}
