// Stand-in for the host engine's material: what a block or a fluid is made of, and whether it is solid,
// liquid or replaceable.
package app.codec;

public class Material extends app.curve3.CurveFitConfig {

    public static final Material AIR = new Material("air", false, false, true);
    public static final Material SOLID = new Material("solid", true, false, false);
    public static final Material DEFAULT = SOLID;
    public static final Material PLANT = new Material("plant", false, false, false);
    public static final Material REPLACEABLE = new Material("replaceable", false, false, true);
    public static final Material WATER = new Material("water", false, true, true);
    /** What a burning mob seeks to put itself out: water. */
    public static final Material SHELTER = WATER;
    public static final Material LIQUID = new Material("liquid", false, true, true);
    public static final Material FLUID = LIQUID;

    private final String name;

    private final boolean solid;

    private final boolean liquid;

    private final boolean replaceable;

    public Material(String name, boolean solid, boolean liquid, boolean replaceable) {
        super(name, solid, liquid);
        this.name = name;
        this.solid = solid;
        this.liquid = liquid;
        this.replaceable = replaceable;
    }

    public String getName() {
        return name;
    }

    public boolean isSolid() {
        return solid;
    }

    public boolean isLiquid() {
        return liquid;
    }

    public boolean isReplaceable() {
        return replaceable;
    }

    /** Whether entities are stopped by it: solid materials stop them. */
    public boolean blocksMotion() {
        return solid;
    }

    @Override
    public String toString() {
        return name;
    }

    public boolean isAir() {
        return this == AIR;
    }
}
