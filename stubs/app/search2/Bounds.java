// Stand-in for the host engine's fluid state: a fluid (app.curve4.Node), how much of it there is (0 to 8)
// and whether the block is its source.
package app.search2;

import aac.spectrum.BlockState;
import app.codec.Material;
import app.curve4.Node;
import app2.Property;
import app4.Axis;
import java.util.Map;

public class Bounds {

    /** The full amount of a fluid in one block. */
    public static final int FULL = 8;

    private final Node fluid;

    private final int amount;

    private final boolean source;

    public Bounds(Node fluid, int amount, boolean source) {
        this.fluid = fluid;
        this.amount = amount;
        this.source = source;
    }

    /** The default state of the fluid: a full source. */
    public Bounds(Node fluid) {
        this(fluid, FULL, true);
    }

    /** The state of the fluid whose level property holds the amount (a missing level is a full source). */
    public Bounds(Node fluid, Map<Property<?>, Object> values) {
        this(fluid, values.get(Property.LEVEL) instanceof Integer ? (Integer) values.get(Property.LEVEL) : FULL,
                !(values.get(Property.LEVEL) instanceof Integer) || (Integer) values.get(Property.LEVEL) == FULL);
    }

    /** No fluid. */
    public static Bounds empty() {
        return Axis.EMPTY.defaultBounds();
    }

    public Node getAxis() {
        return fluid;
    }

    public Node getNode() {
        return fluid;
    }

    public Node getShape() {
        return fluid;
    }

    public Node getType() {
        return fluid;
    }

    public Node getFluid() {
        return fluid;
    }

    /** The block that holds this fluid state. */
    public BlockState toBlockState() {
        return fluid.getLinks(this);
    }

    public int getSize() {
        return amount;
    }

    public int getAmount() {
        return amount;
    }

    /** The height of the fluid's surface in the block, from 0 to 8/9. */
    public float getOwnHeight() {
        return amount / 9.0F;
    }

    /** The value of the level property: the amount. */
    public int get(Property<Integer> level) {
        return amount;
    }

    public boolean isValid() {
        return source;
    }

    public boolean isSource() {
        return source;
    }

    public boolean isEmpty() {
        return amount == 0;
    }

    /** Whether the fluid gets random ticks; chunk sections count the fluid states that do. */
    public boolean isFlippedZ() {
        return fluid instanceof Axis && ((Axis) fluid).isRandomlyTicking();
    }

    /** Whether the fluid is made of the material. */
    public boolean is(Material material) {
        return fluid instanceof Axis && ((Axis) fluid).getMaterial() == material;
    }

    public boolean isMaterial(Material material) {
        return is(material);
    }

    public boolean matches(Material material) {
        return is(material);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Bounds)) {
            return false;
        }
        Bounds bounds = (Bounds) other;
        return fluid == bounds.fluid && amount == bounds.amount && source == bounds.source;
    }

    @Override
    public int hashCode() {
        return (System.identityHashCode(fluid) * 31 + amount) * 2 + (source ? 1 : 0);
    }

    @Override
    public String toString() {
        return "Fluid{" + fluid + ", amount " + amount + (source ? ", source" : "") + "}";
    }

    /** The way the fluid flows at the position of the level. */
    public app.curve18.Vec3 getOffset(app.render2.SpatialIndex level, app.pathing.PackedVec3i pos) {
        return getFluid().createPath(level, pos, this);
    }

    /** How high the fluid stands in its block at the position of the level, 0 to 1. */
    public float getFill(app.render2.SpatialIndex level, app.pathing.PackedVec3i pos) {
        return getFluid().computeCost(this, level, pos);
    }

    /** Whether the block at the position of the level is solid. */
    public boolean isFaceSolid(app.render2.SpatialIndex level, app.pathing.PackedVec3i pos) {
        return level.getState(pos).isSolid();
    }
}
