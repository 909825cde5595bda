// Stand-in for the host engine's placement configuration of a chance and a height range: the chance, the offset from the bottom, the offset from the top and the top.
package world.range;

public class ColorValue {

    private final float chance;

    private final int bottomOffset;

    private final int topOffset;

    private final int maximum;

    public ColorValue(float chance, int bottomOffset, int topOffset, int maximum) {
        this.chance = chance;
        this.bottomOffset = bottomOffset;
        this.topOffset = topOffset;
        this.maximum = maximum;
    }

    public float getChance() {
        return chance;
    }

    public int getBottomOffset() {
        return bottomOffset;
    }

    public int getTopOffset() {
        return topOffset;
    }

    public int getMaximum() {
        return maximum;
    }
}
