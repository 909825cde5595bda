// Stand-in for the host engine's entity: a thing in a world with a type, a position, a motion and an id.
package app.render;

import aac.spectrum.BlockState;
import ai.patrol.ItemStack;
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
import app.curve20.Context;
import app.text.ITextComponent;
import app.text.StringTextComponent;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.curve16.DataManager;
import app.geom.Cursor;
import app.search2.DamageSource;
import aac.spectrum.PoseSize;
import app2.Dimensions;
import app3.Callback;
import app.pathing.PackedVec3i;

public class Entity {

    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final EntityType<?> type;

    /** The world the entity is in, under the names callers use. */
    public World world;
    public World level;
    public World clock;
    public World GameClock;
    public World gameClock;
    public World clientLevel;
    public World context;
    public World Planner;

    public World blockView;

    public final Random random = new Random();

    public final int id = NEXT_ID.incrementAndGet();

    private UUID uuid = UUID.randomUUID();

    private double x;
    private double y;
    private double z;

    /** The position (x, y, z) under the names some subclasses read it by, set with it. */
    public double origin;
    public double bounds;
    public double hint;

    public double prevX;
    public double prevY;
    public double prevZ;

    public float yaw;
    public float pitch;

    /** The rotation the last tick ended with. */
    public float prevYaw;
    public float prevPitch;

    /** Pitch and yaw under the names some callers use, now and at the end of the last tick. */
    public float xRot;
    public float yRot;
    public float xRotO;
    public float yRotO;

    /** The yaw that renderers read, set with the rotation. */
    public float heading;

    /** The chunk column the entity is in, set as it moves. */
    public int chunkX;
    public int chunkZ;

    /** The ticks the entity has lived. */
    public int tickCount;

    /** Whether renderers draw the entity even when it lies outside the view. */
    public boolean ignoreFrustumCheck;

    /** How fast the entity walks, as the models animate it. */
    public float walkSpeed = 0.1F;

    private String customName;

    private boolean nameVisible;

    private boolean sneaking;

    private boolean sprinting;

    /** Whether a pass of the hurt forms is running (see hurtThrough). */
    private boolean hurting;

    private boolean small;

    private int fireTicks;

    private float collisionBorderSize;

    /** The entity's synced values, each under its key. */
    public final DataManager entityData = new DataManager(this);

    /** The synced values, under the name some subclasses use. */
    public final DataManager dataManager = entityData;

    public final DataManager EntityData = entityData;

    /** Whether the last move was stopped by a floor or a ceiling. */
    public boolean verticalCollision;

    /** Whether the entity was pushed since its motion was last sent. */
    public boolean hasImpulse;

    private int airSupply = 300;

    private boolean invulnerable;

    private int maxPassengers = 1;

    /** How high a step the entity walks up without jumping. */
    public float stepHeight = 0.6F;

    /** How much of its motion the entity keeps each tick on the ground. */
    private float friction = 0.6F;

    private boolean pushable = true;

    public Vec3 motion = new Vec3(0.0D, 0.0D, 0.0D);

    /** The fluid the entity walks on, as some mobs walk on theirs; none unless set. */
    public app.curve4.Node walksOn;
    public Vec3 prevMotion = motion;

    public float moveScale = 1.0F;

    public float width;
    public float height;

    public float fallDistance;

    public int timeUntilPortal;

    private int portalCooldown = 300;

    public boolean alive = true;

    /** Whether other entities collide with this one. */
    public boolean collidable = true;

    private boolean visible = true;

    public boolean blocked;

    public boolean removed;

    public boolean onGround;

    private boolean inLava;

    private boolean spectator;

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

    /** An entity at the point in the world, shown as the look given (a block, say); the stand-in keeps neither that nor the extra. */
    public Entity(World world, double x, double y, double z, Object look, Object extra) {
        this(null, world);
        setPosition(x, y, z);
    }

    public Entity(EntityType<?> type, World world) {
        this.type = type;
        setWorld(world);
        if (type != null) {
            this.width = type.getWidth();
            this.height = type.getHeight();
        }
        defineSynchedData();
    }

    public EntityType<?> getType() {
        return type;
    }

    public World getWorld() {
        return world;
    }

    /** Puts the entity in the world; one listed in the world it was in leaves that world's entities for the new one's (the host's level change). */
    public void setWorld(World world) {
        World old = this.world;
        this.world = world;
        this.level = world;
        this.clock = world;
        this.GameClock = world;
        this.gameClock = world;
        this.clientLevel = world;
        this.context = world;
        this.Planner = world;
        this.blockView = world;
        if (old != null && old != world && old.getAllEntities().remove(this) && world != null) {
            world.addEntity(this);
        }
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
        this.origin = x;
        this.bounds = y;
        this.hint = z;
        this.chunkX = (int) Math.floor(x) >> 4;
        this.chunkZ = (int) Math.floor(z) >> 4;
        if (passenger != null) {
            // A vehicle carries its rider on its back.
            passenger.setPosition(x, y + height, z);
        }
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    public Vec3 getPos() {
        return new Vec3(x, y, z);
    }

    public Vec3 getPosition() {
        return getPos();
    }

    public PackedVec3i getBlockPos() {
        return new PackedVec3i((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public Vec3 getVelocity() {
        return motion;
    }

    /** The horizontal speed of a motion: its length with the height left out. */
    public static float scaleOf(Vec3 motion) {
        return (float) Math.sqrt(motion.x * motion.x + motion.z * motion.z);
    }

    public void setVelocity(double x, double y, double z) {
        setVelocity(new Vec3(x, y, z));
    }

    public void setVelocity(Vec3 motion) {
        this.prevMotion = this.motion;
        this.motion = motion;
    }

    /** Turns the entity: the yaw and pitch, under each name they are read by. */
    public void setRotation(float yaw, float pitch) {
        this.yaw = this.yRot = yaw;
        this.pitch = this.xRot = pitch;
        this.heading = yaw;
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

    /** The entity's width. */
    public double getSize() {
        return width;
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
        return new Vec3(px, py + getEyeHeight(), pz);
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
        double range = Math.max(Math.max(width, height), 1.0D) * 64.0D;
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

    public double distanceTo(Vec3 point) {
        return distanceTo(point.getX(), point.getY(), point.getZ());
    }

    public double distanceToSqr(Vec3 point) {
        return distanceSqr(point.getX(), point.getY(), point.getZ());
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

    /** Takes the entity out: it leaves its world's entities. */
    public void remove() {
        this.removed = true;
        if (world != null) {
            world.getAllEntities().remove(this);
        }
    }

    /** Moves to the centre of the block's bottom face and turns to the given yaw and pitch. */
    public void moveTo(BlockPos pos, float yaw, float pitch) {
        setPosition(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
        setRotation(yaw, pitch);
    }

    /** Puts the entity at the point, turned by the yaw and pitch. */
    public void moveTo(double x, double y, double z, float yaw, float pitch) {
        setPositionAndRotation(x, y, z, yaw, pitch);
    }

    /** Puts the entity at the point, turned as it was. */
    public void moveTo(double x, double y, double z) {
        setPosition(x, y, z);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setInvisible(boolean invisible) {
        this.visible = !invisible;
    }

    /** A column's push at its top: the vertical motion goes down where the flag is set, else up. */
    public void setVisible(Boolean down) {
        setVelocity(motion.x, motion.y + (down ? -0.1D : 0.1D), motion.z);
    }

    /** A column's push below its top, as at its top. */
    public void setRendered(Boolean down) {
        setVisible(down);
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

    /** Stops the entity where it is: its motion is cleared. */
    public void clearPath() {
        setVelocity(0.0D, 0.0D, 0.0D);
    }

    /** Whether the entity is wet: it stands in water. */
    public boolean isWet() {
        return isInWater();
    }

    /** Whether the entity stands in water: the fluid at its block is water. */
    public boolean isInWater() {
        return world != null && world.boundsOf(getBlockPos()).is(app.codec.Material.WATER);
    }

    /** Whether a block stands where the entity is: the block at its position is not air. */
    public boolean hasBlocks() {
        return world != null && !world.getBlockState(getBlockPos()).isAir();
    }

    public boolean isInLava() {
        return inLava;
    }

    public boolean isSpectator() {
        return spectator;
    }

    /** Whether a ray or a look may pick the entity: any entity but a spectator. */
    public boolean isTarget() {
        return !isSpectator();
    }

    public boolean isIgnoringBlockTriggers() {
        return ignoringBlockTriggers;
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

    /** Whether a rider sits on the entity. */
    public boolean isOccupied() {
        return isBeingRidden();
    }

    public Entity getVehicle() {
        return vehicle;
    }

    /** The vehicle at the bottom of the stack the entity rides in, or the entity itself. */
    public Entity getRootVehicle() {
        return vehicle == null ? this : vehicle.getRootVehicle();
    }

    public Entity getPassenger() {
        return passenger;
    }

    /** Seats this entity on the other one's back. */
    public void startRiding(Entity other) {
        this.vehicle = other;
        other.passenger = this;
        setPosition(other.x, other.y + other.height, other.z);
    }

    /** Throws its rider off, to where it gets off. */
    public void ejectPassengers() {
        if (passenger != null) {
            Entity rider = passenger;
            passenger.vehicle = null;
            passenger = null;
            if (rider instanceof app.audio.resample.Creature) {
                Vec3 off = findClosestHit((app.audio.resample.Creature) rider);
                rider.setPosition(off.x, off.y, off.z);
            }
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

    /** The portal the entity was last told it stands in, or null; the host's travel between worlds is not here. */
    public BlockPos portalPos;

    /** Tells the entity it stands in the portal at the position. */
    public void setPortal(BlockPos pos) {
        this.portalPos = pos;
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

    public Direction getSide() {
        return side;
    }

    public void setSide(Direction side) {
        this.side = side;
    }

    /** The entity's controller, made for it when first asked. */
    public ActionController getController() {
        if (controller == null) {
            controller = new ActionController(this);
        }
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
        this.prevYaw = yaw;
        this.prevPitch = pitch;
        this.xRotO = xRot;
        this.yRotO = yRot;
        this.tickCount++;
        if (fireTicks > 0) {
            fireTicks--;
        }
        BoundingBox top = onGround || world == null ? null : floorBetween(y - 1.0E-7D, y);
        if (top != null) {
            // Feet on the top of a box under the entity: its block takes the fall before the landing clears it.
            landOn(top);
            dirty = true;
        }
        if (world != null) {
            // Each block the entity's (slightly shrunk) box touches is told the entity is in it.
            BoundingBox box = getBoundingBox().deflate(1.0E-7D);
            for (PackedVec3i pos : BlockPos.boxBetween((int) Math.floor(box.minX), (int) Math.floor(box.minY), (int) Math.floor(box.minZ),
                    (int) Math.floor(box.maxX), (int) Math.floor(box.maxY), (int) Math.floor(box.maxZ))) {
                BlockState state = world.getBlockState(pos);
                state.getBlock().entityInside(state, world, pos, this);
            }
        }
        resetState();
    }

    /** What the entity updates of its own state each tick: nothing, unless the entity says. */
    public void resetState() {
    }

    /** The ticks the entity waits before it goes. */
    public int spawnDelay;

    /** Whether the entity has changes that its watchers have not been sent. */
    public boolean dirty;

    /** Sends the entity's changes to its watchers: none are left unsent. */
    public void flush() {
        dirty = false;
    }

    /** Shows its watchers the entity as it is now, as {@link #flush} sends it. */
    public void rebuildLabels() {
        flush();
    }

    public World getLevel() {
        return world;
    }

    /** The world the entity is in: entities in the same one share a dimension. */
    public World getDimension() {
        return world;
    }

    public int getTickCount() {
        return tickCount;
    }

    public float getHeight() {
        return height;
    }

    /** The eye height for the entity's size, as its pose-and-size form gives it (85% of its height unless a class says otherwise). */
    public float getEyeHeight() {
        return getEyeHeight(Dimensions.STANDING, new PoseSize(width, height));
    }

    public Vec3 getEyePosition(float partialTicks) {
        return getEyePos(partialTicks);
    }

    public Vec3 getMotion() {
        return motion;
    }

    public Vec3 getVec3() {
        return getPos();
    }

    /** The position between the previous one and the current one, at the given fraction of a tick. */
    public Vec3 getPositionAt(float partialTicks) {
        return new Vec3(prevX + (x - prevX) * partialTicks, prevY + (y - prevY) * partialTicks,
                prevZ + (z - prevZ) * partialTicks);
    }

    /** The squared length of a vector on the horizontal plane. */
    public static double getHorizontalDistanceSq(Vec3 v) {
        return horizontalLengthSquared(v);
    }

    public float getCollisionBorderSize() {
        return collisionBorderSize;
    }

    public void setCustomName(String name) {
        this.customName = name;
    }

    public boolean hasCustomName() {
        return customName != null;
    }

    public boolean isNameVisible() {
        return nameVisible;
    }

    public boolean isCustomNameVisible() {
        return isNameVisible();
    }

    /** The custom name, or else the name of the entity's type. */
    public ITextComponent getDisplayName() {
        if (customName != null) {
            return new StringTextComponent(customName);
        }
        return new StringTextComponent(type != null ? String.valueOf(type) : getClass().getSimpleName());
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean isSmall() {
        return small;
    }

    public void setSmall(boolean small) {
        this.small = small;
    }

    public boolean isBurning() {
        return fireTicks > 0;
    }

    /** Sets the entity on fire for the given number of seconds. */
    public void setFire(int seconds) {
        this.fireTicks = Math.max(fireTicks, seconds * 20);
    }

    /** Whether the other entity owns this one: the entity it was made by or belongs to. */
    public boolean isOwnedBy(Entity other) {
        return other != null && other == parent;
    }

    /**
     * Takes damage from the source. An entity without health takes no harm from it; living ones
     * lose health. False when the entity is gone already.
     */
    public boolean hurt(Context source, float amount) {
        if (removed || !alive || isIgnored(source)) {
            return false;
        }
        return hurting || hurtThrough(() -> canEnter(source, amount));
    }

    /** Hurts the entity, under the name some callers use; the last form that hurt reaches. */
    public boolean canSlideOn(Context source, float amount) {
        return hurting || hurtThrough(() -> hurt(source, amount));
    }

    /**
     * Runs one pass of the hurt forms: the host's hurt goes on to canEnter and canSlideOn, and a
     * call of either of those goes through hurt, so each form a class overrides runs once.
     */
    private boolean hurtThrough(java.util.function.BooleanSupplier forms) {
        hurting = true;
        try {
            return forms.getAsBoolean();
        } finally {
            hurting = false;
        }
    }

    /** Hands the whole sample table to the search: an entity has no walk of its own. */
    public void followPath(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void move(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    /** The resistance of a block to an explosion this entity makes: the block's own. */
    public float getSpeedFactor(app.curve2.Viewport explosion, app.render2.SpatialIndex level, PackedVec3i pos,
        BlockState state, app.search2.Bounds fluid, float resistance) {
        return resistance;
    }

    /** The entity's end: it leaves the world, as its one caller, a skull at its hit, means (a creature swings its arm instead). */
    public void swingArm() {
        discard();
    }

    /** The effects of the source's gear on the target it hurt: the stand-ins' gear carries none. */
    public void bounceEntity(app.audio.resample.Creature source, Entity target) {
    }

    /** The packet that tells the players who track the entity to add it. */
    public app.geometry2.Handler<?> getAddEntityPacket() {
        return new app.EntitySpawnPacket(this);
    }


    public UUID getUUID() {
        return getUuid();
    }

    /** Whether the entity carries a rider. */
    public boolean hasPassengers() {
        return isBeingRidden();
    }

    /** Whether renderers draw the entity's name above it: it has one to show. */
    public boolean hasLabel() {
        return hasCustomName() && isNameVisible();
    }

    public boolean isCrouching() {
        return isSneaking();
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    /** Whether the viewer may see the entity: any visible entity. */
    public boolean canRender(Entity viewer) {
        return isVisible();
    }

    /** Hurts the entity, under the name some callers use; hurt goes on to it. */
    public boolean canEnter(Context source, float amount) {
        return hurting ? canSlideOn(source, amount) : hurtThrough(() -> hurt(source, amount));
    }


    public DataManager getDataManager() {
        return entityData;
    }

    /**
     * Defines the entity's synced values; the constructor calls it once. Subclasses define their own
     * keys after calling this.
     */
    public void defineSynchedData() {
        initDataParameters();
        initBlockState();
        tick5();
    }

    /** Another name that subclasses define their synced values under; called by {@link #defineSynchedData}. */
    public void tick5() {
    }

    /** Another name that subclasses define their synced values under; called by {@link #defineSynchedData}. */
    public void initBlockState() {
    }

    /** Another name that subclasses define their synced values under; called by {@link #defineSynchedData}. */
    public void initDataParameters() {
    }

    /** Called when a synced value changes; an entity without derived state has nothing to redo. */
    public void onSyncedDataUpdated(Cursor<?> key) {
    }

    /** Writes the entity's own values to the tag; a plain entity has none beyond its base state. */
    public void addAdditionalSaveData(Callback tag) {
        writeToNBT(tag);
    }

    /** Reads back what {@link #addAdditionalSaveData} wrote. */
    public void readAdditionalSaveData(Callback tag) {
        readAdditional(tag);
    }

    /** The two above under the names some entities write and read their values by. */
    public void writeAdditional(storage.DataTag tag) {
    }

    public void readAdditional(storage.DataTag tag) {
    }

    /** Reading back under the compound tag's own type, which reaches the form above. */
    public void readAdditional(Callback tag) {
        readAdditional((storage.DataTag) tag);
    }

    /** A list tag of the numbers, in order. */
    public app.sampling.EmptyElement newDoubleList(double... numbers) {
        app.sampling.EmptyElement list = new app.sampling.EmptyElement();
        for (double number : numbers) {
            list.add(number);
        }
        return list;
    }

    /** A new tag with the entity's own values, for a stack that carries the entity. */
    public Callback getEntityTag() {
        Callback tag = new Callback();
        addAdditionalSaveData(tag);
        return tag;
    }

    /** Takes the entity out of the world, for the players that track it too. */
    public void notifyTrackers() {
        discard();
    }

    /** Sets the motion to the given vector; callers pass the old motion plus what they add. */
    public void addVelocity(Vec3 motion) {
        setVelocity(motion);
    }

    /** Adds the input, turned to the entity's yaw and scaled by the speed, to the motion. */
    public void moveRelative(float speed, Vec3 input) {
        double lengthSq = input.x * input.x + input.y * input.y + input.z * input.z;
        if (lengthSq < 1.0E-7D) {
            return;
        }
        double length = Math.sqrt(lengthSq);
        double scale = length > 1.0D ? speed / length : speed;
        double ix = input.x * scale;
        double iy = input.y * scale;
        double iz = input.z * scale;
        double sin = Math.sin(Math.toRadians(yaw));
        double cos = Math.cos(Math.toRadians(yaw));
        setVelocity(motion.x + ix * cos - iz * sin, motion.y + iy, motion.z + iz * cos + ix * sin);
    }

    /**
     * The highest of the world's collision boxes under the entity's box whose top lies above low and at most at high,
     * one under the entity's middle where several reach that top; null where none does.
     */
    private BoundingBox floorBetween(double low, double high) {
        BoundingBox box = getBoundingBox().deflate(1.0E-7D);
        BoundingBox column = new BoundingBox(box.minX, low, box.minZ, box.maxX, high, box.maxZ);
        BoundingBox floor = null;
        for (BoundingBox part : world.getCollisions(null, column).flatMap(shape -> shape.toAabbs().stream()).collect(java.util.stream.Collectors.toList())) {
            if (part.maxY <= high && part.intersects(column)
                    && (floor == null || part.maxY > floor.maxY || part.maxY == floor.maxY && part.contains(x, part.minY, z))) {
                floor = part;
            }
        }
        return floor;
    }

    /** Lands the entity on the box: the block it belongs to takes the fall before the landing clears it. */
    private void landOn(BoundingBox floor) {
        PackedVec3i pos = new PackedVec3i((int) Math.floor(floor.minX), (int) Math.floor(floor.minY), (int) Math.floor(floor.minZ));
        world.getBlockState(pos).getBlock().updateEntityAfterFallOn(world, pos, this, fallDistance);
        onLanded();
    }

    /**
     * Moves the entity by the vector, for the given cause; a move down stops on the highest top of the collision boxes
     * under the entity that it reaches, where the downward motion ends and the entity, if off the ground, lands; any
     * other move goes along each axis as far as no block stops it. A move down that no top stops leaves the ground; the height
     * moved down off the ground counts to the fall, which a move into water clears.
     */
    public void move(DamageSource cause, Vec3 by) {
        double dy = by.y;
        BoundingBox floor = dy < 0.0D && world != null ? floorBetween(y + dy - 1.0E-7D, y) : null;
        if (floor != null) {
            dy = floor.maxY - y;
        } else if (dy < 0.0D) {
            onGround = false;
        } else if (world != null && !world.walk(this, getBoundingBox().move(0.0D, dy, 0.0D))) {
            dy = 0.0D;
        }
        double dx = world == null || world.walk(this, getBoundingBox().move(by.x, dy, 0.0D)) ? by.x : 0.0D;
        double dz = world == null || world.walk(this, getBoundingBox().move(dx, dy, by.z)) ? by.z : 0.0D;
        setPosition(x + dx, y + dy, z + dz);
        if (isInWater()) {
            // Water breaks a fall: what was fallen before it counts no more.
            fallDistance = 0.0F;
        } else if (!onGround && dy < 0.0D) {
            fallDistance -= dy;
        }
        if (floor != null) {
            setVelocity(motion.x, 0.0D, motion.z);
            if (!onGround) {
                landOn(floor);
            }
        }
    }

    /** Pushes the entity along the vector, for the given cause. */
    public void applyForce(DamageSource cause, Vec3 by) {
        move(cause, by);
    }

    /** Moves the entity by its motion, after the input is added to it; on the ground it keeps its friction of the motion. */
    public void travel(Vec3 input) {
        moveRelative(moveScale * 0.02F, input);
        move(DamageSource.SELF_MOVE, motion);
        if (onGround) {
            setVelocity(motion.scale(getFriction()));
        }
    }

    /** Where the entity looks, a fraction of a tick on. */
    public Vec3 computeVelocity(float partialTicks) {
        return getViewVector(partialTicks);
    }

    /** A random x within the entity's width, scaled by the given fraction. */
    public double getRandomX(double scale) {
        return x + width * (2.0D * random.nextDouble() - 1.0D) * scale;
    }

    public double getRandomY() {
        return y + height * random.nextDouble();
    }

    public double getRandomZ(double scale) {
        return z + width * (2.0D * random.nextDouble() - 1.0D) * scale;
    }

    /** The height of the entity's eyes in the world. */
    public double getHeadY() {
        return y + getEyeHeight();
    }

    public BoundingBox getBounds() {
        return getBoundingBox();
    }

    /** The eye height for a pose and a size: 85% of the size's height. */
    public float getStandingEyeHeight(Dimensions pose, PoseSize size) {
        return size.height * 0.85F;
    }

    public float getEyeHeight(Dimensions pose, PoseSize size) {
        return getStandingEyeHeight(pose, size);
    }

    public int getAirSupply() {
        return airSupply;
    }

    public void setAirSupply(int air) {
        this.airSupply = air;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    /** Whether damage from the source passes the entity by: an invulnerable one ignores all. */
    public boolean isIgnored(Context source) {
        return invulnerable;
    }

    /** Whether the entity rides another one. */
    public boolean isRiding() {
        return isPassenger();
    }

    /** Whether its moves are worked out here: by the rider that steers it, else by its own AI, which runs on the server. */
    public boolean isControlled() {
        return getCollidingEntity() != null || world != null && !world.isClientSide;
    }

    /** How many riders the entity takes at once: one seat. */
    public int getMaxPassengers() {
        return maxPassengers;
    }

    /** Whether another entity may climb on: there is a free seat. */
    public boolean canRide() {
        return passenger == null && maxPassengers > 0;
    }


    public Random random() {
        return random;
    }


    public PackedVec3i blockPosition() {
        return getBlockPos();
    }

    /** Takes the entity out of the world. */
    public void discard() {
        remove();
    }

    public double getFeetY() {
        return y;
    }

    public boolean isInLiquid() {
        return isInWater() || isInLava();
    }

    public boolean isBlocked() {
        return blocked;
    }

    /** Turns the entity to face the way it moves. */
    public void updateRotation() {
        double horizontal = Math.sqrt(motion.x * motion.x + motion.z * motion.z);
        if (horizontal == 0.0D && motion.y == 0.0D) {
            return;
        }
        setRotation((float) Math.toDegrees(Math.atan2(motion.x, motion.z)),
                (float) Math.toDegrees(Math.atan2(motion.y, horizontal)));
    }

    /** Whether other entities collide with this one. */
    public boolean canCollide() {
        return collidable;
    }

    public boolean isCollidable() {
        return canCollide();
    }

    /** Whether the entity stands in others' way: a collidable one. */
    public boolean isSolid() {
        return canCollide();
    }

    /** Whether the entity hides what lies behind it: a visible one. */
    public boolean isOpaque() {
        return isVisible();
    }

    public boolean isPushable() {
        return pushable;
    }

    /** The radius of the shadow under the entity: half its width. */
    public float getShadowRadius() {
        return width * 0.5F;
    }

    public float getStepHeight() {
        return stepHeight;
    }

    public float getFriction() {
        return friction;
    }

    public boolean canDespawn() {
        return shouldDespawn();
    }

    /** Writes the entity's own values to the tag, under the name some entities write them by. */
    public void writeToNBT(Callback tag) {
        writeAdditional(tag);
    }

    /** Whether a viewer at the squared distance still sees the entity: 64 times its size. */
    public boolean isInRange(double distanceSq) {
        double range = Math.max(width, height) * 64.0D;
        if (Double.isNaN(range) || range == 0.0D) {
            range = 64.0D;
        }
        return distanceSq < range * range;
    }

    public boolean isWithinRange(double distanceSq) {
        return isInRange(distanceSq);
    }

    /** Called for the block the entity is inside; a plain entity is not affected by blocks. */
    public void handleBlock(PackedVec3i pos) {
    }

    /** Clears what the entity keeps between moves; a plain entity keeps nothing to clear. */
    public void reset() {
    }

    /** The rider of the entity, or null. */
    public Entity getRider() {
        return getPassenger();
    }

    /** Hurts the entity, under other names some callers use. */
    public boolean shouldTarget(Context source, float amount) {
        return hurt(source, amount);
    }

    public boolean aimAt(Context source, float amount) {
        return hurt(source, amount);
    }


    public void setPositionAndRotation(double x, double y, double z, float yaw, float pitch) {
        setPosition(x, y, z);
        setRotation(yaw, pitch);
    }


    /** Where the entity's eyes are at the end of this tick. */
    public Vec3 getEyePosition() {
        return getEyePosition(1.0F);
    }

    /** The position a fraction of a tick on. */
    public Vec3 getPosition(float partialTicks) {
        return getPositionAt(partialTicks);
    }


    public boolean onGround() {
        return isOnGround();
    }

    // ---- as a mount names them ------------------------------------------------------------

    public float getYaw() {
        return yaw;
    }

    /** The entities riding it: its passenger, if any. */
    @SuppressWarnings("rawtypes")
    public java.util.List getEntities() {
        return passenger == null ? java.util.List.of() : java.util.List.of(passenger);
    }

    /** The rider that steers it; a plain entity is steered by none. */
    public Entity getCollidingEntity() {
        return null;
    }

    /** Whether the other may use it: while the other is alive. */
    public boolean canInteract(Entity other) {
        return other != null && other.isAlive();
    }

    /** Whether a rider steers it; a plain entity is not steered. */
    public boolean hasChest() {
        return false;
    }

    /** Puts the stack into the slot of the index; a plain entity has no slots, so nothing is put. */
    public boolean sweep(int index, ItemStack stack) {
        return false;
    }

    /** Where the passenger gets off; a plain entity lets it off where it stands itself. */
    public Vec3 findClosestHit(app.audio.resample.Creature passenger) {
        return getDefaultHit();
    }

    /** Where a passenger gets off when no other spot is found: the entity's own position. */
    public Vec3 getDefaultHit() {
        return new Vec3(x, y, z);
    }

    /**
     * The horizontal offset, along the yaw in degrees, at which an entity of the other width stands
     * clear beside one of this width.
     */
    public Vec3 vectorOf(double width, double otherWidth, float yaw) {
        double distance = (width + otherWidth) / 2.0D;
        double radians = Math.toRadians(yaw);
        return new Vec3(-Math.sin(radians) * distance, 0.0D, Math.cos(radians) * distance);
    }

    private float powerFactor = 1.0F;

    private float stepFactor = 1.0F;

    /** How strongly the ground under it lets it jump; 1 unless set. */
    public float getPowerFactor() {
        return powerFactor;
    }

    public void setPowerFactor(float powerFactor) {
        this.powerFactor = powerFactor;
    }

    /** Its step height when ridden, in tenths of a block; 1 unless set. */
    public float getStepFactor() {
        return stepFactor;
    }

    public void setStepFactor(float stepFactor) {
        this.stepFactor = stepFactor;
    }
}
