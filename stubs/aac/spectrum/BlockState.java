// Stand-in for the host engine's block state: a block with the values of its state properties. States are
// immutable; with(...) and its other names give a new state. Shapes and the other per-block answers come
// from the block's hooks.
package aac.spectrum;

import app.codec.Material;
import app.curve10.CollisionContext;
import app.curve14.VoxelShape;
import app.curve18.Vec3;
import app.curve8.BlockTags;
import app.geometry.Blocks;
import app.math.BlockRenderType;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render2.SpatialIndex;
import app.search.Block;
import app.search2.Bounds;
import app2.Direction;
import app2.Property;
import app3.Side;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

public class BlockState implements app.spectrum.state.BlockState2 {

    private final Block block;

    private final Map<Property<?>, Object> values;

    public BlockState(Block block) {
        this(block, Collections.emptyMap());
    }

    public BlockState(Block block, Map<Property<?>, Object> values) {
        this.block = block;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    // The block

    public Block getBlock() {
        return block;
    }

    public Block block() {
        return block;
    }

    public Block getType() {
        return block;
    }

    public Block getOwner() {
        return block;
    }

    public Block getEntity() {
        return block;
    }

    public Block getEffect() {
        return block;
    }

    public Block specialBlock() {
        return block;
    }

    public Block isDisabled() {
        return block;
    }

    /** This state itself. */
    public BlockState getState() {
        return this;
    }

    public BlockState getBlockState() {
        return this;
    }

    public boolean matches(app6.ItemSet<Block> blocks) {
        return blocks.contains(block);
    }

    public boolean isLiquid() {
        return getMaterial().isLiquid();
    }

    /** A scheduled tick of this state at pos. */
    public void tick(app.search2.Context2 level, PackedVec3i pos, java.util.Random random) {
        block.tick(this, level, pos, random);
    }

    /** The state turned by the rotation, as its block turns it. */
    public BlockState fromValue(app.ai.goal.Kind rotation) {
        return block.cycle(this, rotation);
    }

    /** The items the state drops for the loot request, as its block gives them. */
    public List<ai.patrol.ItemStack> collectDrops(app.curve15.Request2 request) {
        return block.getDrops(this, request);
    }

    public boolean isSameBlock(Block other) {
        return block == other;
    }

    public boolean matches(BlockState other) {
        return equals(other);
    }

    /** Whether a block stands here: any state but air. */
    public boolean isOccupied() {
        return !isAir();
    }

    /** Whether the block stands in the way of a mover: any state but air. */
    public boolean isBlocked() {
        return !isAir();
    }

    public int getIndex() {
        return getId();
    }

    public Block.StateFactory getStateDefinition() {
        return block.getStateDefinition();
    }

    /** How the block reacts to being pushed. */
    public app.BreakType getBreakType() {
        return block.getBreakType(this);
    }

    /** This state's id among the states given ids so far. */
    public int getId() {
        return Block.getId(this);
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean isOf(Block other) {
        return block == other;
    }

    public boolean isBlock(Block other) {
        return block == other;
    }

    public boolean matches(Block other) {
        return block == other;
    }

    /** Whether this is a state of the same block, the one that other connects to. */
    public boolean canConnectTo(Block other) {
        return block == other;
    }

    public boolean isValidFor(Block other) {
        return block == other;
    }

    public boolean hasTag(Block other) {
        return block == other;
    }

    public boolean hasFlag(Block other) {
        return block == other;
    }

    public boolean isIn(BlockTags tag) {
        return tag.contains(block);
    }

    public boolean has(BlockTags tag) {
        return tag.contains(block);
    }

    public boolean hasTag(BlockTags tag) {
        return tag.contains(block);
    }

    /** Whether the block is in the tag and this state passes the test. */
    public boolean matches(BlockTags tag, Predicate<BlockState> test) {
        return tag.contains(block) && test.test(this);
    }

    public boolean isAir() {
        return Blocks.isAir(block);
    }

    public boolean isEmpty() {
        return isAir();
    }

    // Properties

    public Map<Property<?>, Object> getValues() {
        return values;
    }

    public boolean has(Property<?> property) {
        return values.containsKey(property);
    }

    public boolean hasProperty(Property<?> property) {
        return values.containsKey(property);
    }

    /** The value of the property; a property this state holds no value for gives its first possible value. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> property) {
        if (values.containsKey(property)) {
            return (T) values.get(property);
        }
        Iterator<T> possible = property.getPossibleValues().iterator();
        if (!possible.hasNext()) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
        }
        return possible.next();
    }

    public <T> T get(Property<T> property) {
        return getValue(property);
    }

    /** The value of the property where this state holds one. */
    @SuppressWarnings("unchecked")
    public <T> java.util.Optional<T> getOptional(Property<T> property) {
        return java.util.Optional.ofNullable((T) values.get(property));
    }

    public <T> T getProperty(Property<T> property) {
        return getValue(property);
    }

    public <T> T getAttribute(Property<T> property) {
        return getValue(property);
    }

    public <T> T getInt(Property<T> property) {
        return getValue(property);
    }

    /** This state with the property set to the value. */
    public <T> BlockState with(Property<T> property, T value) {
        Map<Property<?>, Object> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    public <T> BlockState setValue(Property<T> property, T value) {
        return with(property, value);
    }

    public <T> BlockState withValue(Property<T> property, T value) {
        return with(property, value);
    }

    public <T> BlockState withProperty(Property<T> property, T value) {
        return with(property, value);
    }

    public <T> T hasFlag(Property<T> property) {
        return getValue(property);
    }

    public <T> BlockState withConnection(Property<T> property, T value) {
        return with(property, value);
    }

    public <T> BlockState withState(Property<T> property, T value) {
        return with(property, value);
    }

    public <T> BlockState withFlag(Property<T> property, T value) {
        return with(property, value);
    }

    public <T> BlockState withHeightmap(Property<T> property, T value) {
        return with(property, value);
    }

    public <T> BlockState setFace(Property<T> property, T value) {
        return with(property, value);
    }

    /** This state with the property set to the value after its current one, wrapping round. */
    public <T> BlockState cycle(Property<T> property) {
        List<T> possible = new ArrayList<>(property.getPossibleValues());
        int index = possible.indexOf(getValue(property));
        return with(property, possible.get((index + 1) % possible.size()));
    }

    // Material and rendering

    public Material getMaterial() {
        return block.getBlockMaterial();
    }

    /** Whether the block is made of the material. */
    public boolean matches(Material material) {
        return getMaterial() == material;
    }

    public boolean hasMaterial(Material material) {
        return getMaterial() == material;
    }

    /** What the block is made of among the project's materials, where it was given one. */
    public inventory.Facing getFacing() {
        return block.getFacing();
    }

    /** Whether the state is of the given material. */
    public boolean canConnect(inventory.Facing material) {
        return getFacing() == material;
    }

    /** The kind of sound the state makes: none for air, the plain kind otherwise. */
    public ai.memory.goal.BlendMode getBlendMode() {
        return getMaterial().isAir() ? ai.memory.goal.BlendMode.NONE : ai.memory.goal.BlendMode.NORMAL;
    }

    /** The colour the state shows on maps at the position: its block's, or null for none. */
    public app.audio.resample2.Brush getBrush(app.curve20.World world, PackedVec3i pos) {
        return block.getBrush();
    }

    public boolean is(Material material) {
        return getMaterial() == material;
    }

    public boolean isMaterial(Material material) {
        return getMaterial() == material;
    }

    public boolean isOf(Material material) {
        return getMaterial() == material;
    }

    public boolean isSolid() {
        return getMaterial().isSolid();
    }

    /** Whether the block gives a reader of its contents (a comparator) a signal, as its type says. */
    public boolean isPassable() {
        return block.canStack(this);
    }

    /** The seed of the state's model variation at the packed position: the position itself. */
    public long getSeed(long pos) {
        return pos;
    }

    public BlockRenderType getRenderType() {
        return block.nextSignal(this);
    }

    /** The fluid in this block: none unless the block's type says so. */
    public Bounds getFluidState() {
        return block.getFluidState(this);
    }

    // Shapes

    public VoxelShape getShape() {
        return block.getShape(this, (SpatialIndex) null, PackedVec3i.ZERO, CollisionContext.empty());
    }

    public VoxelShape getShape(Object level, BlockPos pos) {
        return block.getShape(this, asIndex(level), packed(pos), CollisionContext.empty());
    }

    public VoxelShape shapeAt(Object level, BlockPos pos) {
        return getShape(level, pos);
    }

    public VoxelShape getCollisionShape() {
        return block.getCollisionShape(this, (SpatialIndex) null, PackedVec3i.ZERO, CollisionContext.empty());
    }

    public VoxelShape getCollision() {
        return getCollisionShape();
    }

    /** The collision shape at the position, under the name the visitor spawner reads it by. */
    public VoxelShape checkAt(Object level, PackedVec3i pos) {
        return getCollisionShape(level, pos);
    }

    public VoxelShape getCollisionShape(Object level, BlockPos pos) {
        return block.getCollisionShape(this, asIndex(level), packed(pos), CollisionContext.empty());
    }

    public VoxelShape getCollisionShape(Object level, BlockPos pos, CollisionContext context) {
        return block.getCollisionShape(this, asIndex(level), packed(pos), context);
    }

    public VoxelShape collisionShape(Object level, BlockPos pos, CollisionContext context) {
        return getCollisionShape(level, pos, context);
    }

    public VoxelShape getOcclusionShape(Object level, BlockPos pos) {
        return block.getOcclusionShape(this, asIndex(level), pos);
    }

    public VoxelShape getFace(Object level, BlockPos pos) {
        return getCollisionShape(level, pos);
    }

    /** Whether the collision shape covers the whole face on the given side. */
    public boolean isFaceSturdy(Object level, BlockPos pos, Direction side) {
        return getCollisionShape(level, pos).isFullFace(side);
    }

    public boolean isFaceSturdy(Direction side) {
        return getCollisionShape().isFullFace(side);
    }

    /** Whether the entity can stand on top of the block: its top face is sturdy. */
    public boolean canStandOn(Object level, BlockPos pos, Object entity) {
        return isFaceSturdy(Direction.UP);
    }

    /** Whether an entity of the type can spawn on top of the block: its top face is full. */
    public boolean canEntitySpawn(Object level, BlockPos pos, app.search2.EntityType<?> type) {
        return isFaceSturdy(Direction.UP);
    }

    /** Whether the face on the given side is sturdy, so that something can stand against it. */
    public boolean isPassable(Object level, BlockPos pos, Direction side) {
        return isFaceSturdy(level, pos, side);
    }

    /** Whether the collision shape covers the top face (UP) or the bottom face (any other side). */
    public boolean isFaceSturdy(Side side) {
        return isFaceSturdy(side == Side.UP || side == Side.TOP || side == Side.UPPER ? Direction.UP : Direction.DOWN);
    }

    public boolean hasFace(Direction side) {
        return isFaceSturdy(side);
    }

    public boolean hasSolidFace(Direction side) {
        return isFaceSturdy(side);
    }

    /** The offset at which a block drawn at pos is moved off the block's centre: none by default. */
    public Vec3 getOffset(Object level, BlockPos pos) {
        return Vec3.ZERO;
    }

    // Placement and survival

    public boolean canSurvive(Object level, BlockPos pos) {
        return block.canSurvive(this, asIndex(level), packed(pos));
    }

    /** Whether the block can hold up what stands against it on the side: that face is sturdy. */
    public boolean canSurvive(Object level, BlockPos pos, Direction side) {
        return isFaceSturdy(level, pos, side);
    }

    /** Whether each value this state holds is one that its property allows. */
    public boolean isValid() {
        return values.entrySet().stream().allMatch(e -> e.getKey().getPossibleValues().contains(e.getValue()));
    }

    public boolean isValid(Object level, BlockPos pos) {
        return canSurvive(level, pos);
    }

    public boolean canPlaceAt(Object level, BlockPos pos) {
        return canSurvive(level, pos);
    }

    public boolean canPlace(Object level, BlockPos pos) {
        return canSurvive(level, pos);
    }

    public boolean canPlace(Object level, BlockPos pos, Direction side) {
        return canSurvive(level, pos);
    }

    public boolean isReplaceable(Object level, BlockPos pos) {
        return getMaterial().isReplaceable();
    }

    public boolean isOpaque(Object level, BlockPos pos) {
        return block.isOpaque(this);
    }

    /** How much light the block stops: all of it for an opaque block, none otherwise. */
    public int lightOpacity(Object level, BlockPos pos) {
        return block.isOpaque(this) ? 15 : 0;
    }

    public int getOpacity(Object level, BlockPos pos) {
        return lightOpacity(level, pos);
    }

    /** Tells the block that the neighbour at fromPos changed. */
    public void neighborChanged(app.curve20.World world, BlockPos pos, Block neighbor, BlockPos fromPos, boolean moving) {
        block.neighborChanged(this, world, packed(pos), neighbor, packed(fromPos), moving);
    }

    /** The redstone signal the block gives towards the side. */
    /** Whether the block gives signals. */
    public boolean isSignalSource() {
        return block.isSignalSource(this);
    }

    public int getSignal(Object level, BlockPos pos, Direction side) {
        return block.getSignal(this, level, pos, side);
    }

    /** Whether an entity can walk through the block (its only caller's sense): as collides asks the block. */
    public boolean blocksMovement(Object level, BlockPos pos, app.curve19.ActionContext type) {
        return collides(level, pos, type);
    }

    // Further names callers use for the answers above

    public boolean sameAs(Block other) {
        return block == other;
    }

    /** Whether this is a state of the given block: a block whose neighbour of its own kind hides their shared face. */
    public boolean blocks(Block other) {
        return block == other;
    }

    /** Whether this state is of the given block (callers compare a new state with the block that stood before). */
    public boolean canSurviveOn(Block other) {
        return block == other;
    }

    /** Whether a plant may spread into this block: only into an empty one. */
    public boolean canSustainPlant() {
        return isAir();
    }

    /** Whether the actor's placement may replace this state. */
    public boolean allows(app3.Actor context) {
        return block.canBeReplacedBy(this, context);
    }

    /** Whether the block is no block at all (air); chunk sections count the states that are not. */
    public boolean isXNonPositive() {
        return isAir();
    }

    /** Whether the block gets random ticks; chunk sections count the states that do. */
    public boolean isYNonPositive() {
        return block.isRandomlyTicking(this);
    }

    /** The fluid in this block. */
    public Bounds getBounds() {
        return getFluidState();
    }

    public Bounds getContents() {
        return getFluidState();
    }

    public Material getConfig() {
        return getMaterial();
    }

    public Material getKind() {
        return getMaterial();
    }

    public Material getValue() {
        return getMaterial();
    }

    public <T> T getConnectionType(Property<T> property) {
        return getValue(property);
    }

    public <T> T getBlock(Property<T> property) {
        return getValue(property);
    }

    public <T> T readLong(Property<T> property) {
        return getValue(property);
    }

    public <T> BlockState getNeighbor(Property<T> property, T value) {
        return with(property, value);
    }

    /** One of the property's possible values, picked at random. */
    public <T> T randomDirection(Property<T> property) {
        List<T> possible = new ArrayList<>(property.getPossibleValues());
        return possible.get(java.util.concurrent.ThreadLocalRandom.current().nextInt(possible.size()));
    }

    /** Whether the collision shape reaches past the block's own cube. */
    public boolean exceedsFullBlock() {
        VoxelShape shape = getCollisionShape();
        if (shape.isEmpty()) {
            return false;
        }
        for (app4.Axis2 axis : app4.Axis2.values()) {
            if (shape.min(axis) < 0.0D || shape.max(axis) > 1.0D) {
                return true;
            }
        }
        return false;
    }

    /** The shape the block is drawn with, which hides what lies behind it where it is full. */
    public VoxelShape getRenderShape() {
        return block.getOcclusionShape(this, (SpatialIndex) null, PackedVec3i.ZERO);
    }

    public VoxelShape getStateAt(Object level, BlockPos pos) {
        return getShape(level, pos);
    }

    public boolean matches(Object level, BlockPos pos) {
        return canSurvive(level, pos);
    }

    /** Whether the collision shape covers the whole face on the given side. */
    public boolean matches(Object level, BlockPos pos, Direction side) {
        return isFaceSturdy(level, pos, side);
    }

    public boolean matchesAt(Object level, BlockPos pos) {
        return canSurvive(level, pos);
    }

    public boolean canNavigateTo(Object level, BlockPos pos) {
        return canSurvive(level, pos);
    }

    /** Whether the top face of the block at pos is whole on the given side. */
    public boolean checkDirection(Object level, BlockPos pos, Direction side) {
        return isFaceSturdy(level, pos, side);
    }

    /** Whether an entity may path through the block at pos. */
    public boolean collides(Object level, BlockPos pos, app.curve19.ActionContext type) {
        return block.isPathfindable(this, asIndex(level), pos, type);
    }

    public int getDistance(Object level, BlockPos pos, Direction side) {
        return getSignal(level, pos, side);
    }

    /** The signal the block gives to a reader of its contents (a comparator). */
    public int getCostAt(app.curve20.World world, BlockPos pos) {
        return block.getAnalogOutputSignal(this, world, packed(pos));
    }

    /** Whether the block carries a signal through it: a solid block does. */
    public boolean canStep(Object level, BlockPos pos) {
        return block.isSolid(this, asIndex(level), packed(pos), app.curve19.ActionContext.DEFAULT);
    }

    /** The weight the block at pos adds (the amount of fluid it holds, for a fluid). */
    public int getWeight(Object level, BlockPos pos) {
        return block.getWeight(this, level instanceof app.curve20.World ? (app.curve20.World) level : null, packed(pos));
    }

    private static SpatialIndex asIndex(Object level) {
        return level instanceof SpatialIndex ? (SpatialIndex) level : null;
    }

    private static PackedVec3i packed(BlockPos pos) {
        return pos instanceof PackedVec3i ? (PackedVec3i) pos : new PackedVec3i(pos);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BlockState)) {
            return false;
        }
        BlockState state = (BlockState) other;
        return block == state.block && values.equals(state.values);
    }

    @Override
    public int hashCode() {
        return Objects.hash(System.identityHashCode(block), values);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(String.valueOf(block));
        if (!values.isEmpty()) {
            text.append('[');
            String separator = "";
            for (Map.Entry<Property<?>, Object> entry : values.entrySet()) {
                text.append(separator).append(entry.getKey().getName()).append('=').append(entry.getValue());
                separator = ",";
            }
            text.append(']');
        }
        return text.toString();
    }
}
