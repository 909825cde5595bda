// Stand-in for the host engine's entity: a thing in a world with a type, a position, a motion and an id.
package app.render;

import aac.spectrum.BlockState;
import app.curve18.Vec3;
import app.curve3.BlockEntityBase;
import app.curve20.World;
import app.geom.BoundingBox;
import app.pathing.BlockPos;
import app.sampling.BlockRef;
import app.search2.EntityType;
import app2.ActionController;
import app2.Direction;

import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class Entity {

    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final EntityType<?> type;

    /** The world the entity is in, under the names callers use. */
    public World world;
    public World level;
    public World clock;
    public World GameClock;
    public World clientLevel;

    public final Random random = new Random();

    public final int id = NEXT_ID.incrementAndGet();

    private UUID uuid = UUID.randomUUID();

    private double x;
    private double y;
    private double z;

    public double prevX;
    public double prevY;
    public double prevZ;

    public float yaw;
    public float pitch;

    public Vec3 motion = new Vec3(0.0D, 0.0D, 0.0D);
    public Vec3 prevMotion = motion;

    public float moveScale = 1.0F;

    public float width;
    public float height;

    public float fallDistance;

    public int timeUntilPortal;

    private int portalCooldown = 300;

    private BlockPos portal;

    public boolean alive = true;

    /** Whether other entities collide with this one. */
    public boolean collidable = true;

    private boolean visible = true;

    private boolean rendered = true;

    public boolean blocked;

    public boolean removed;

    public boolean onGround;

    private boolean wet;

    private boolean inWater;

    private boolean inLava;

    private boolean spectator;

    public boolean target;

    private boolean ignoringBlockTriggers;

    private boolean full;

    private boolean active = true;

    private boolean boss;

    private Entity vehicle;

    private Entity passenger;

    private Entity parent;

    private int index;

    /** The block state the entity stands for, for entities that stand in a block's place. */
    public BlockState state;

    private BlockEntityBase blockEntity;

    private BlockRef blockRef;

    private Direction side = Direction.DEFAULT;

    private ActionController controller;

    public Entity() {
        this(null, null);
    }

    public Entity(EntityType<?> type, World world) {
        this.type = type;
        setWorld(world);
        if (type != null) {
            this.width = type.getWidth();
            this.height = type.getHeight();
        }
    }

    public EntityType<?> getType() {
        return type;
    }

    public World getWorld() {
        return world;
    }

    public void setWorld(World world) {
        this.world = world;
        this.level = world;
        this.clock = world;
        this.GameClock = world;
        this.clientLevel = world;
    }

    public Random getRandom() {
        return random;
    }

    public int getId() {
        return id;
    }

    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /** Moves the entity; the position it had becomes the previous position. */
    public void setPosition(double x, double y, double z) {
        this.prevX = this.x;
        this.prevY = this.y;
        this.prevZ = this.z;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public Vec3 getPos() {
        return new Vec3(x, y, z);
    }

    public Vec3 getPosition() {
        return getPos();
    }

    public Vec3 getTickPosition() {
        return getPos();
    }

    public BlockPos getBlockPos() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public Vec3 getVelocity() {
        return motion;
    }

    public void setVelocity(double x, double y, double z) {
        setVelocity(new Vec3(x, y, z));
    }

    public void setVelocity(Vec3 motion) {
        this.prevMotion = this.motion;
        this.motion = motion;
    }

    public void setRotation(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public Vec3 getDeltaMovement() {
        return motion;
    }

    public void setDeltaMovement(Vec3 motion) {
        setVelocity(motion);
    }

    /** Sets the motion to the given vector; callers pass the old motion plus what they add. */
    public void addDeltaMovement(Vec3 motion) {
        setVelocity(motion);
    }

    public void setMotion(float x, float y, float z) {
        setVelocity(new Vec3(x, y, z));
    }

    public float getBbWidth() {
        return width;
    }

    public float getBbHeight() {
        return height;
    }

    /** The larger of the entity's width and height. */
    public double getSize() {
        return Math.max(width, height);
    }

    public BoundingBox getBoundingBox() {
        double half = width / 2.0D;
        return new BoundingBox(x - half, y, z - half, x + half, y + height, z + half);
    }

    public BoundingBox getCollisionBox() {
        return getBoundingBox();
    }

    public BoundingBox getRenderBoundingBox() {
        return getBoundingBox();
    }

    /** The box in which this entity collides with the other one: its own box, for a plain entity. */
    public BoundingBox getBoxFor(Entity other) {
        return getBoundingBox();
    }

    public Vec3 getEyePos(float partialTicks) {
        double px = prevX + (x - prevX) * partialTicks;
        double py = prevY + (y - prevY) * partialTicks;
        double pz = prevZ + (z - prevZ) * partialTicks;
        return new Vec3(px, py + height * 0.85D, pz);
    }

    /** The unit vector the entity looks along, from its yaw and pitch in degrees. */
    public Vec3 getViewVector(float partialTicks) {
        double yawRad = Math.toRadians(-yaw) - Math.PI;
        double pitchRad = Math.toRadians(-pitch);
        double cosPitch = -Math.cos(pitchRad);
        return new Vec3(Math.sin(yawRad) * cosPitch, Math.sin(pitchRad), Math.cos(yawRad) * cosPitch);
    }

    public Vec3 getLookAngle() {
        return getViewVector(1.0F);
    }

    public double distanceSquared(double px, double py, double pz) {
        double dx = x - px;
        double dy = y - py;
        double dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceSquared(Entity other) {
        return distanceSqr(other);
    }

    public double distanceSqr(double px, double py, double pz) {
        return distanceSquared(px, py, pz);
    }

    public double distanceTo(double px, double py, double pz) {
        return Math.sqrt(distanceSquared(px, py, pz));
    }

    /** Whether a viewer at the point is near enough to see the entity: within 64 times its size. */
    public boolean isInRange(double px, double py, double pz) {
        double range = Math.max(getSize(), 1.0D) * 64.0D;
        return distanceSquared(px, py, pz) < range * range;
    }

    public double distanceSqr(Entity other) {
        return distanceSquared(other.getX(), other.getY(), other.getZ());
    }

    public double distanceToSqr(Entity other) {
        return distanceSqr(other);
    }

    public double distanceSqTo(Entity other) {
        return distanceSqr(other);
    }

    public double distanceSqrTo(Entity other) {
        return distanceSqr(other);
    }

    public double distanceTo(Entity other) {
        return Math.sqrt(distanceSqr(other));
    }

    public static double horizontalLengthSquared(Vec3 v) {
        return v.x * v.x + v.z * v.z;
    }

    public boolean isAlive() {
        return alive && !removed;
    }

    public boolean isDead() {
        return !alive;
    }

    public void kill() {
        this.alive = false;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        this.removed = true;
    }

    /** Moves to the centre of the block's bottom face and turns to the given yaw and pitch. */
    public void moveTo(BlockPos pos, float yaw, float pitch) {
        setPosition(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public boolean isRendered() {
        return rendered;
    }

    public void setRendered(Boolean rendered) {
        this.rendered = rendered;
    }

    public boolean isOnGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    /** Called when the entity lands: the fall is over. */
    public void onLanded() {
        this.onGround = true;
        this.fallDistance = 0.0F;
    }

    public boolean isWet() {
        return wet;
    }

    public void setWet(boolean wet) {
        this.wet = wet;
    }

    public boolean isInWater() {
        return inWater;
    }

    public void setInWater(boolean inWater) {
        this.inWater = inWater;
    }

    public boolean isInLava() {
        return inLava;
    }

    public void setInLava(boolean inLava) {
        this.inLava = inLava;
    }

    public boolean isSpectator() {
        return spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    public boolean isTarget() {
        return target;
    }

    public void setTarget(boolean target) {
        this.target = target;
    }

    public boolean isIgnoringBlockTriggers() {
        return ignoringBlockTriggers;
    }

    public void setIgnoringBlockTriggers(boolean ignoring) {
        this.ignoringBlockTriggers = ignoring;
    }

    public boolean isFull() {
        return full;
    }

    public void setFull(boolean full) {
        this.full = full;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isNonBoss() {
        return !boss;
    }

    public void setBoss(boolean boss) {
        this.boss = boss;
    }

    /** Whether the other entity is within the given distance, in blocks, of this one. */
    public boolean isInRange(Entity other, int distance) {
        return distanceSquared(other.getX(), other.getY(), other.getZ()) <= (double) distance * distance;
    }

    /** Whether this entity passes through the other without colliding: its own rider or vehicle. */
    public boolean ignores(Entity other) {
        return other == vehicle || other == passenger;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public boolean isBeingRidden() {
        return passenger != null;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public Entity getPassenger() {
        return passenger;
    }

    /** Seats this entity on the other one. */
    public void startRiding(Entity other) {
        this.vehicle = other;
        other.passenger = this;
    }

    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passenger = null;
            vehicle = null;
        }
    }

    public Entity getParent() {
        return parent;
    }

    public void setParent(Entity parent) {
        this.parent = parent;
    }

    public int getPortalCooldown() {
        return portalCooldown;
    }

    public void setPortalCooldown(int cooldown) {
        this.portalCooldown = cooldown;
    }

    public void setPortal(BlockPos pos) {
        this.portal = pos;
    }

    public BlockPos getPortal() {
        return portal;
    }

    public BlockState getBlockState() {
        return state;
    }

    public BlockEntityBase getBlockEntity() {
        return blockEntity;
    }

    public void setBlockEntity(BlockEntityBase blockEntity) {
        this.blockEntity = blockEntity;
    }

    public BlockRef getBlockRef() {
        return blockRef;
    }

    public boolean hasBlockRef() {
        return blockRef != null;
    }

    public void setBlockRef(BlockRef ref) {
        this.blockRef = ref;
    }

    public Direction getSide() {
        return side;
    }

    public void setSide(Direction side) {
        this.side = side;
    }

    public ActionController getController() {
        return controller;
    }

    public void setController(ActionController controller) {
        this.controller = controller;
    }

    /** Whether the entity should go away when no player is near: any entity may, by default. */
    public boolean shouldDespawn() {
        return true;
    }

    public void tick() {
        this.prevX = x;
        this.prevY = y;
        this.prevZ = z;
    }
}
