// Stand-in for the host engine's fluids: the fluid kinds (empty and water) and, under the names the code
// gives them, the constants that stand for them. Each is a fluid (app.curve4.Node) with its states.
package app4;

import aac.spectrum.Base;
import aac.spectrum.BlockState;
import app.codec.Material;
import app.curve14.VoxelShape;
import app.curve17.BlockView;
import app.curve18.Vec3;
import app.curve4.Node;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.render2.SpatialIndex;
import app.search2.Bounds;
import app2.Direction;

public class Axis extends app.curve4.BoundingBox {

    /** No fluid. */
    public static final Axis EMPTY = new Axis("empty", null, 0);
    /** Water: it spreads every 5 ticks. */
    public static final Axis WATER = new Axis("water", Material.WATER, 5);

    public static final Axis NONE = EMPTY;
    public static final Axis KEEP = EMPTY;
    public static final Axis X = WATER;
    public static final Axis Y = WATER;
    public static final Axis Z = WATER;
    public static final Axis DEFAULT = WATER;
    public static final Axis PRIMARY = WATER;
    public static final Axis CONNECTED = WATER;

    private final String name;

    private final Material material;

    private final int tickDelay;

    private final boolean randomlyTicking;

    private Base bucket;

    public Axis(String name, Material material, int tickDelay) {
        this(name, material, tickDelay, false);
    }

    /** A fluid that also gets random ticks when randomlyTicking is set. */
    public Axis(String name, Material material, int tickDelay, boolean randomlyTicking) {
        this.name = name;
        this.material = material;
        this.tickDelay = tickDelay;
        this.randomlyTicking = randomlyTicking;
    }

    public boolean isRandomlyTicking() {
        return randomlyTicking;
    }

    public String getName() {
        return name;
    }

    public Material getMaterial() {
        return material;
    }

    public boolean isEmpty() {
        return material == null;
    }

    // States of this fluid

    /** The default state: a full source, or no fluid for the empty fluid. */
    public Bounds defaultBounds() {
        return isEmpty() ? new Bounds(this, 0, false) : new Bounds(this);
    }

    public Bounds emptyBounds() {
        return defaultBounds();
    }

    /** A full block of the fluid, falling or still. */
    public Bounds of(boolean falling) {
        return isEmpty() ? defaultBounds() : new Bounds(this, Bounds.FULL, !falling);
    }

    public Bounds toBounds(boolean falling) {
        return of(falling);
    }

    public Bounds forBoolean(boolean falling) {
        return of(falling);
    }

    public Bounds select(boolean falling) {
        return of(falling);
    }

    /** The ticks between two spreads of the fluid in a world. */
    public int countIn(Object world) {
        return tickDelay;
    }

    public int resolveFor(Object world) {
        return tickDelay;
    }

    public int toward(Object world) {
        return tickDelay;
    }

    public int selectFrom(Object world) {
        return tickDelay;
    }

    public int forSide(Object world) {
        return tickDelay;
    }

    public int value(Object world) {
        return tickDelay;
    }

    // The fluid's answers

    @Override
    public Base newCursor() {
        if (bucket == null) {
            bucket = new Base(this);
        }
        return bucket;
    }

    /** A fluid is replaced by another only where there is none of it. */
    @Override
    public boolean canLink(Bounds bounds, SpatialIndex index, PackedVec3i pos, Node other, Direction direction) {
        return bounds.isEmpty() && other != this;
    }

    /** The flow at pos: still, as this stand-in keeps no neighbouring levels. */
    @Override
    public Vec3 createPath(SpatialIndex index, PackedVec3i pos, Bounds bounds) {
        return Vec3.ZERO;
    }

    @Override
    public int count(BlockView view) {
        return tickDelay;
    }

    /** How hard the fluid is to blow up. */
    @Override
    public float getWeight() {
        return isEmpty() ? 0.0F : 100.0F;
    }

    @Override
    public float computeCost(Bounds bounds, SpatialIndex index, PackedVec3i pos) {
        return bounds.getOwnHeight();
    }

    @Override
    public float distance(Bounds bounds) {
        return bounds.getOwnHeight();
    }

    /** The block that holds the fluid state. */
    @Override
    public BlockState getLinks(Bounds bounds) {
        return isEmpty() ? Blocks.AIR.defaultBlockState() : Blocks.WATER.defaultBlockState();
    }

    @Override
    public boolean isLinked(Bounds bounds) {
        return bounds.isSource();
    }

    @Override
    public int indexOf(Bounds bounds) {
        return bounds.getAmount();
    }

    /** The shape of the fluid in its block: up to the surface height. */
    @Override
    public VoxelShape createLink(Bounds bounds, SpatialIndex index, PackedVec3i pos) {
        return bounds.isEmpty() ? VoxelShape.empty() : VoxelShape.box(0.0D, 0.0D, 0.0D, 1.0D, bounds.getOwnHeight(), 1.0D);
    }

    @Override
    public String toString() {
        return name;
    }
}
