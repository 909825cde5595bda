// Stand-in for the host engine's direction: the six faces of a block, each with its unit offset; the
// names callers give some of them (NONE, the four sides of a room: FRONT, BACK, LEFT, RIGHT) alias them.
package app2;

import app3.Side;
import app4.Axis2;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Random;

public enum Direction implements Pathable<Direction> {
    DOWN(0, 1, -1, "down", 0, -1, 0),
    UP(1, 0, -1, "up", 0, 1, 0),
    NORTH(2, 3, 2, "north", 0, 0, -1),
    SOUTH(3, 2, 0, "south", 0, 0, 1),
    WEST(4, 5, 1, "west", -1, 0, 0),
    EAST(5, 4, 3, "east", 1, 0, 0);

    /** The face callers leave out of their loops over the faces, or check a block's support on: down. */
    public static final Direction NONE = DOWN;
    /** The side of a room towards negative z. */
    public static final Direction FRONT = NORTH;
    /** The side of a room towards positive z. */
    public static final Direction BACK = SOUTH;
    /** The side of a room towards negative x. */
    public static final Direction LEFT = WEST;
    /** The side of a room towards positive x. */
    public static final Direction RIGHT = EAST;

    /** The direction an entity looks at rotation 0. */
    public static final Direction FORWARD = SOUTH;
    public static final Direction BACKWARD = NORTH;
    public static final Direction REVERSE = NORTH;
    public static final Direction DEFAULT = NORTH;
    public static final Direction PRIMARY = NORTH;
    /** The face clicked to place a block on top of another. */
    public static final Direction UNKNOWN = UP;
    /** The side a container takes items in from. */
    public static final Direction INPUT = UP;
    public static final Direction SEPARATE = NONE;
    /** The faces by their 3D index. */
    public static final Direction FACE_0 = DOWN;
    public static final Direction FACE_1 = UP;
    public static final Direction FACE_2 = NORTH;
    public static final Direction FACE_3 = SOUTH;
    public static final Direction FACE_4 = WEST;
    public static final Direction FACE_5 = EAST;
    public static final Direction SIDE_B = UP;
    public static final Direction SIDE_C = DOWN;
    public static final Direction SIDE_D = NORTH;
    /** The light layers. */
    public static final Direction SKY = UP;
    public static final Direction BLOCK = DOWN;

    /** The height limits of the world that directions move in. */
    public static final class Limits {

        /** The highest y a block may stand at. */
        public static int maxHeight() {
            return app.curve20.World.MAX_Y - 1;
        }
    }

    /** Block tags that code reaches through this class; the sensed tag holds gravel, the mob-breakable one grass, the resting place a bed, SOLID the harvestable blocks. */
    public static final app.curve8.BlockTags LEAVES = app.curve8.BlockTags.LEAVES;
    public static final app.curve8.BlockTags FOLIAGE = app.curve8.BlockTags.of("foliage");
    public static final app.curve8.BlockTags PLANTS = app.curve8.BlockTags.of("plants");
    public static final app.curve8.BlockTags VALID = app.curve8.BlockTags.of("valid").add(app.geometry.Blocks.GRAVEL);
    public static final app.curve8.BlockTags MOB_BREAKABLE = app.curve8.BlockTags.of("mob_breakable").add(app.geometry.Blocks.GRASS_BLOCK);
    public static final app.curve8.BlockTags DOOR_LIKE = app.curve8.BlockTags.of("door_like");
    public static final app.curve8.BlockTags TARGET = app.curve8.BlockTags.TARGET;
    public static final app.curve8.BlockTags RESTING_PLACE = app.curve8.BlockTags.of("resting_place").add(app.geometry.Blocks.BED);
    public static final app.curve8.BlockTags NO_JUMP_PRIMARY = app.curve8.BlockTags.of("no_jump_primary");
    public static final app.curve8.BlockTags NO_JUMP_SECONDARY = app.curve8.BlockTags.of("no_jump_secondary");
    public static final app.curve8.BlockTags SOLID = app.curve8.BlockTags.of("harvestable");
    public static final app.curve8.BlockTags REPLACEABLE = app.curve8.BlockTags.of("replaceable");

    private static final Direction[] FACES = {DOWN, UP, NORTH, SOUTH, WEST, EAST};

    /** The horizontal directions by their 2D index: south, west, north, east. */
    private static final Direction[] HORIZONTALS = {SOUTH, WEST, NORTH, EAST};

    private final int index;
    private final int oppositeIndex;
    private final int horizontalIndex;
    private final String name;
    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(int index, int oppositeIndex, int horizontalIndex, String name, int stepX, int stepY, int stepZ) {
        this.index = index;
        this.oppositeIndex = oppositeIndex;
        this.horizontalIndex = horizontalIndex;
        this.name = name;
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    public int getIndex() {
        return index;
    }

    public int index() {
        return index;
    }

    public int code() {
        return index;
    }

    /** The 2D index (south 0, west 1, north 2, east 3); -1 for up and down. */
    public int get2DDataValue() {
        return horizontalIndex;
    }

    public int getOffset() {
        return horizontalIndex;
    }

    public String getName() {
        return name;
    }

    /** This direction as a state property value. */
    public Optional<String> property() {
        return Optional.of(name);
    }

    public int getStepX() {
        return stepX;
    }

    public int getStepY() {
        return stepY;
    }

    public int getStepZ() {
        return stepZ;
    }

    public Direction getOpposite() {
        return values()[oppositeIndex];
    }

    public Direction opposite() {
        return getOpposite();
    }

    /** The axis this direction runs along. */
    public Axis2 getAxis() {
        if (stepX != 0) {
            return Axis2.X;
        }
        if (stepY != 0) {
            return Axis2.Y;
        }
        return Axis2.Z;
    }

    /** Whether this direction points towards upper or lower coordinates along its axis. */
    public Side getAxisDirection() {
        return stepX + stepY + stepZ > 0 ? Side.UPPER : Side.LOWER;
    }

    /** The axis as the plain axis enum names it. */
    public app.codec2.Axis getKind() {
        return app.codec2.Axis.valueOf(getAxis().name());
    }

    /** The side a block attached in this direction faces: the opposite one. */
    public Direction getFacing() {
        return getOpposite();
    }

    public int getId() {
        return getIndex();
    }

    public int getX() {
        return getStepX();
    }

    public int getY() {
        return getStepY();
    }

    public int getZ() {
        return getStepZ();
    }

    /** One step in this direction, as a position offset. */
    public app.pathing.PackedVec3i offset() {
        return new app.pathing.PackedVec3i(getStepX(), getStepY(), getStepZ());
    }

    public Direction rotateLeft() {
        return getCounterClockWise();
    }

    public Axis2 getPlane() {
        return getAxis();
    }

    public boolean isHorizontal() {
        return horizontalIndex >= 0;
    }

    /** The next horizontal direction turning clockwise seen from above; up and down stay. */
    public Direction getClockWise() {
        return horizontalIndex < 0 ? this : fromIndex(horizontalIndex + 1);
    }

    public Direction getClockwise() {
        return getClockWise();
    }

    public Direction turnRight() {
        return getClockWise();
    }

    public Direction turnLeft() {
        return getCounterClockWise();
    }

    public Direction getCounterClockWise() {
        return horizontalIndex < 0 ? this : fromIndex(horizontalIndex + 3);
    }

    public Direction rotateYCCW() {
        return getCounterClockWise();
    }

    /** The side turning clockwise, under the name the diodes use for their side inputs. */
    public Direction next() {
        return getClockWise();
    }

    public Direction previous() {
        return getCounterClockWise();
    }

    /** The horizontal angle in degrees: south 0, west 90, north 180, east 270. */
    public float toAngle() {
        return (horizontalIndex & 3) * 90.0F;
    }

    public float getAngle() {
        return toAngle();
    }

    public Direction packed() {
        return this;
    }

    /** The six faces of a block. */
    public static List<Direction> all() {
        return Arrays.asList(FACES);
    }

    /** The horizontal direction by its 2D index, wrapping round. */
    public static Direction fromIndex(int index) {
        return HORIZONTALS[Math.floorMod(index, 4)];
    }

    /** The face by its 3D index, wrapping round. */
    public static Direction byId(int id) {
        return FACES[Math.floorMod(id, 6)];
    }

    public static Direction getRandom(Random random) {
        return FACES[random.nextInt(FACES.length)];
    }

    public static Direction random(Random random) {
        return getRandom(random);
    }

    /** The horizontal direction an entity with this yaw (degrees, 0 looking south) looks in. */
    public static Direction fromYaw(double yaw) {
        return fromIndex((int) Math.floor(yaw / 90.0D + 0.5D) & 3);
    }

    /**
     * The six faces ordered from the one the entity looks most towards to the one it looks least towards.
     */
    public static Direction[] orderedByNearest(app.render.Entity entity) {
        double yaw = Math.toRadians(entity.yaw);
        double pitch = Math.toRadians(entity.pitch);
        double lookX = -Math.sin(yaw) * Math.cos(pitch);
        double lookY = -Math.sin(pitch);
        double lookZ = Math.cos(yaw) * Math.cos(pitch);
        Direction[] ordered = FACES.clone();
        Arrays.sort(ordered, (a, b) -> Double.compare(
                b.stepX * lookX + b.stepY * lookY + b.stepZ * lookZ,
                a.stepX * lookX + a.stepY * lookY + a.stepZ * lookZ));
        return ordered;
    }

    /** The face whose offset points most along (x, y, z). */
    public static Direction getNearest(double x, double y, double z) {
        Direction best = NORTH;
        double bestDot = Double.NEGATIVE_INFINITY;
        for (Direction direction : FACES) {
            double dot = x * direction.stepX + y * direction.stepY + z * direction.stepZ;
            if (dot > bestDot) {
                bestDot = dot;
                best = direction;
            }
        }
        return best;
    }

    /** The face along the axis, towards the upper or lower coordinates. */
    public static Direction getFacingFromAxis(Side side, Axis2 axis) {
        boolean positive = side == Side.UPPER;
        switch (axis) {
            case X:
                return positive ? EAST : WEST;
            case Y:
                return positive ? UP : DOWN;
            default:
                return positive ? SOUTH : NORTH;
        }
    }

    public static Direction byName(String name) {
        for (Direction direction : values()) {
            if (direction.name.equals(name)) {
                return direction;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
