// Stand-in for the host engine's block: the base class of block types. A block has a default state,
// the settings it was built with, and the hooks (shapes, ticks, neighbour updates, placement) that
// block types override; the base block's hooks do the plain thing for a full, solid block.
package app.search;

import aac.spectrum.Base;
import aac.spectrum.BlockState;
import ai.patrol.ItemStack;
import app.ai.goal.Kind;
import app.audio.resample.Cell;
import app.curve10.BlockGetter;
import app.curve10.CollisionContext;
import app.curve11.InteractionResult;
import app.curve14.VoxelShape;
import app.curve15.Request2;
import app.curve15.Token;
import app.curve17.BlockSource;
import app.curve17.BlockView;
import app.curve17.PageLayout;
import app.curve18.CurveSampler;
import app.curve19.ActionContext;
import app.curve20.World;
import app.curve3.ActionResult;
import app.curve4.Node;
import app.curve5.Registry4;
import app.curve5.ShapeMap;
import app.codec.Material;
import app.curve8.BlockTags;
import app.geom.CurveFlattener;
import app.geom.Properties;
import app.geom.TextStyle;
import app.math.BlockRenderType;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render.Entity;
import app.render2.AbstractCurveFiller;
import app.render2.SpatialIndex;
import app.search2.Bounds;
import app.search2.Context2;
import app2.Direction;
import app2.Property;
import app3.Actor;
import app4.Axis;
import app6.RenderContext;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public abstract class Block implements app3.ResultSource {

    /** The ids of block states, in the order they were first asked for. */
    public static final StateIds registry = new StateIds();

    /** The ids of block states, under the name palettes take them by. */
    public static final StateIds DEFAULT = registry;

    private static final List<Block> BLOCKS = new ArrayList<>();

    /** The face a block hangs on: the floor (EDGE), a wall (PATH) or the ceiling (EMPTY). */
    public static final app.layout.EnumProperty<app6.Kind> SOLID = new app.layout.EnumProperty<>("face",
        java.util.Arrays.asList(app6.Kind.EDGE, app6.Kind.PATH, app6.Kind.EMPTY));

    /** The settings the block was built with; null when it was built without. */
    private final TextStyle settings;

    private final Properties properties;

    protected boolean hasCollision;

    protected boolean randomTicks;

    /** Whether the block stops light; settings may let it through. */
    private boolean occludes = true;

    private BlockState defaultState;

    /** Set while a tick of the block runs on through its chain: a form reached again goes on toward the end, not round. */
    private boolean ticking;

    private Base item;

    private app.audio.resample2.Brush brush;

    /** What gives the states of this block, under the names block types use for it. */
    protected final StateFactory stateContainer = new StateFactory();
    protected final StateFactory stateFactory = stateContainer;
    protected final StateFactory stateDefinition = stateContainer;
    protected final StateFactory stateManager = stateContainer;
    protected final StateFactory stateDefaults = stateContainer;
    protected final StateFactory stateRegistry = stateContainer;
    protected final StateFactory propertyBuilder = stateContainer;
    protected final StateFactory defaults = stateContainer;
    protected final StateFactory Defaults = stateContainer;
    protected final StateFactory shapeStates = stateContainer;
    protected final StateFactory BlockProperties = stateContainer;

    protected final StateFactory BaseStates = stateContainer;
    protected final StateFactory RedstoneWire = stateContainer;

    protected final StateFactory blockState = stateContainer;

    protected Block() {
        this.settings = null;
        this.properties = null;
        this.hasCollision = true;
        this.defaultState = new BlockState(this);
        BLOCKS.add(this);
    }

    protected Block(TextStyle settings) {
        this.settings = settings;
        this.properties = null;
        this.hasCollision = settings == null || settings.collides();
        this.randomTicks = settings != null && settings.ticksRandomly();
        this.occludes = settings == null || settings.occludes();
        this.defaultState = new BlockState(this);
        BLOCKS.add(this);
    }

    protected Block(Properties properties) {
        this.settings = null;
        this.properties = properties;
        this.hasCollision = properties == null || properties.hasCollision();
        this.randomTicks = properties != null && properties.isRandomlyTicking();
        this.defaultState = new BlockState(this);
        BLOCKS.add(this);
    }

    /** Every block built so far, in the order they were built. */
    public static List<Block> getBlocks() {
        return Collections.unmodifiableList(BLOCKS);
    }

    public TextStyle getSettings() {
        return settings;
    }

    public Properties getProperties() {
        return properties;
    }

    public boolean hasCollision() {
        return hasCollision;
    }

    public boolean isRandomlyTicking(BlockState state) {
        return hasRandomTicks(state);
    }

    // The default state

    public BlockState defaultBlockState() {
        return defaultState;
    }

    /** The state whose model gives the block's sprite: the default state. */
    public BlockState toSprite() {
        return defaultState;
    }

    public BlockState defaultState() {
        return defaultState;
    }

    public BlockState defaultValues() {
        return defaultState;
    }

    public BlockState getDefaultState() {
        return defaultState;
    }

    public BlockState getDefault() {
        return defaultState;
    }

    protected void registerDefaultState(BlockState state) {
        this.defaultState = state;
    }

    /** A block event at the position (the host's call): on to onBlockEvent, where the base block handles none. */
    public boolean triggerEvent(BlockState state, World world, PackedVec3i pos, int id, int param) {
        return onBlockEvent(state, world, pos, id, param);
    }

    /** The base state of the block's state container, before the default is set. */
    protected BlockState getBaseState() {
        return stateContainer.getBaseState();
    }

    protected void setDefaultState(BlockState state) {
        registerDefaultState(state);
    }

    protected void setDefault(BlockState state) {
        registerDefaultState(state);
    }

    protected void setProperties(BlockState state) {
        registerDefaultState(state);
    }

    protected void applyDefaults(BlockState state) {
        registerDefaultState(state);
    }

    protected void format(BlockState state) {
        registerDefaultState(state);
    }

    public StateFactory getStateDefinition() {
        return stateContainer;
    }

    /** The item that places this block. */
    @Override
    public Base fetchResult() {
        return asItem();
    }

    /** The id of the state, as world events pass a block. */
    public static int fromState(BlockState state) {
        return getId(state);
    }

    /** The block's default state with the property set to the value. */
    public <T> BlockState getProperty(Property<T> property, T value) {
        return defaultBlockState().with(property, value);
    }

    /** Where the top of the block's default shape lies above the bottom of its block, in blocks; without one, the surface of the fluid it holds there. */
    public float getOffset(World world, BlockPos pos) {
        VoxelShape shape = getCollisionShape(defaultBlockState(), (SpatialIndex) world, packed(pos), CollisionContext.empty());
        return shape.isEmpty() ? world.getBlockState(pos).getFluidState().getOwnHeight() : (float) shape.max(app4.Axis2.Y);
    }

    /** The position as the packed kind the head forms of the hooks take. */
    protected static PackedVec3i packed(BlockPos pos) {
        return pos instanceof PackedVec3i ? (PackedVec3i) pos : new PackedVec3i(pos);
    }

    /** The block entity the block keeps at a position, under whichever of these names its type gives it; none by default. */
    public app.curve3.BlockEntityBase newBlockEntity(SpatialIndex level) {
        return createResult(level);
    }

    public app.curve3.BlockEntityBase createBlockEntity(SpatialIndex level) {
        return newBlockEntity(level);
    }

    public app.curve3.BlockEntityBase createTileEntity(SpatialIndex level) {
        return createBlockEntity(level);
    }

    public app.curve3.BlockEntityBase createResult(SpatialIndex level) {
        return createNode(level);
    }

    public app.curve3.BlockEntityBase createNode(SpatialIndex level) {
        return getUpdatePacket(level);
    }

    public app.curve3.BlockEntityBase getUpdatePacket(SpatialIndex level) {
        return null;
    }

    public boolean hasBlockEntity() {
        return createBlockEntity(null) != null;
    }

    // Further hooks, under the names block types override them with; each does what its base form does

    /** A tick of the block's block entity at pos: the base block has none. */
    public void tick(RenderContext level, PackedVec3i pos, BlockState state) {
    }

    /** A player uses the block (the host's call): on through onUse, getActualState, tryMove and interact to the form with the hand as Candidate2. */
    public InteractionResult use(BlockState state, World world, PackedVec3i pos, AbstractCurveFiller player,
            ActionResult hand, PageLayout hit) {
        return onUse(state, world, pos, player, hand, hit);
    }

    public InteractionResult use(BlockState state, World world, PackedVec3i pos, AbstractCurveFiller player,
            app.curve3.Candidate2 hand, PageLayout hit) {
        return InteractionResult.PASS;
    }

    public InteractionResult onUse(BlockState state, World world, PackedVec3i pos, AbstractCurveFiller player,
            ActionResult hand, PageLayout hit) {
        return getActualState(state, world, pos, player, hand, hit);
    }

    public InteractionResult getActualState(BlockState state, World world, BlockPos pos, AbstractCurveFiller player,
            ActionResult hand, PageLayout hit) {
        return tryMove(state, world, packed(pos), player, hand, hit);
    }

    public ItemStack getPickItem(SpatialIndex level, PackedVec3i pos, BlockState state) {
        return getCloneItemStack(level, pos, state);
    }

    public ItemStack pickMode(SpatialIndex level, PackedVec3i pos, BlockState state) {
        return getCloneItemStack(level, pos, state);
    }

    public ItemStack getRenderShape(SpatialIndex level, PackedVec3i pos, BlockState state) {
        return getCloneItemStack(level, pos, state);
    }

    public ItemStack resolveChild(SpatialIndex level, BlockPos pos, BlockState state) {
        return getCloneItemStack(level, new PackedVec3i(pos), state);
    }

    public BlockState cycle(BlockState state, Kind kind) {
        return rotate(state, kind);
    }

    public BlockState unwrap(BlockState state, Cell cell) {
        return mirror(state, cell);
    }

    public void register(ShapeMap<Block, BlockState> map) {
        createBlockStateDefinition(map);
    }

    public void addCollisionBoxes(ShapeMap<Block, BlockState> map) {
        createBlockStateDefinition(map);
    }

    public void createBlockStateBuilder(ShapeMap<Block, BlockState> map) {
        createBlockStateDefinition(map);
    }

    public boolean canPass(BlockState state, SpatialIndex level, PackedVec3i pos, ActionContext type) {
        return isPassable(state, level, pos, type);
    }

    public boolean isPathfindable(BlockState state, SpatialIndex level, PackedVec3i pos, ActionContext type) {
        return canPass(state, level, pos, type);
    }

    /** A random tick, as some blocks name it: on to mutate, the end of the tick chain, and to tick, the form some blocks name it by (it does nothing while the chain runs). */
    public void randomizeMoves(BlockState state, Context2 level, PackedVec3i pos, Random random) {
        mutate(state, level, pos, random);
        tick(state, level, pos, random);
    }

    public boolean isOpaqueCube(BlockState state) {
        return this.hasCollision && this.occludes;
    }

    /** The signal the block gives towards the side: on to the block's getPriority, for a compass side as it is, up or down for its own face toward the reader (the side turned). */
    public int getLevel(BlockState state, SpatialIndex level, BlockPos pos, Direction side) {
        return getPriority(state, getter(level), pos, app2.Direction4.valueOf((side.isHorizontal() ? side : side.getOpposite()).name()));
    }

    /** How the block is drawn (the host's call, BlockState.getRenderType): on through getRenderShape, getLootTable and getCollisionType to getRenderType. */
    public BlockRenderType nextSignal(BlockState state) {
        return getRenderShape(state);
    }

    public BlockRenderType getRenderShape(BlockState state) {
        return getLootTable(state);
    }

    public VoxelShape calculateShape(BlockState state, SpatialIndex level, PackedVec3i pos, BlockGetter context) {
        return getShape(state, level, pos, context);
    }

    /** The signal the block gives to a reader of its contents (a comparator): the base block gives none. */
    public int getAnalogOutputSignal(BlockState state, World world, PackedVec3i pos) {
        return getWeight(state, world, pos);
    }

    /** After a placer put the block at pos with the item: on to applyLayout, and from there, for a player, to setPlacedBy. */
    public void onPlace(World world, PackedVec3i pos, BlockState state, app.audio.resample.Creature placer, ItemStack stack) {
        applyLayout(world, pos, state, placer, stack);
    }

    public void applyLayout(World world, BlockPos pos, BlockState state, app.audio.resample.Creature placer, ItemStack stack) {
        if (placer instanceof AbstractCurveFiller) {
            setPlacedBy(world, packed(pos), state, (AbstractCurveFiller) placer);
        }
    }

    public void update(BlockState state, World world, PackedVec3i pos, ItemStack stack) {
    }

    /** Drops an experience orb that carries the amount at the middle of the block. */
    protected void spawnAt(World world, PackedVec3i pos, int amount) {
        world.addEntity(new app.math.Fragment(world, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, amount));
    }

    /** An entity stands in the block (entityInside as some blocks name it): on to the form with BlockPos. */
    public void onPlace(BlockState state, World world, PackedVec3i pos, Entity entity) {
        onEntityCollision(state, world, (BlockPos) pos, entity);
    }

    /** The item that places this block, made when first asked for. */
    public Base asItem() {
        if (item == null) {
            item = new app.curve17.IndexedPage(this, null);
        }
        return item;
    }

    /** The colour the block shows on maps; null for a block without one. */
    public app.audio.resample2.Brush getBrush() {
        return brush;
    }

    /**
     * What the block is made of: the material of its settings, else air for the air blocks, solid for a block
     * with collision and replaceable for one without.
     */
    public Material getBlockMaterial() {
        if (settings != null && settings.getMaterial() != null) {
            return settings.getMaterial();
        }
        if (app.geometry.Blocks.isAir(this)) {
            return Material.AIR;
        }
        return this.hasCollision ? Material.SOLID : Material.REPLACEABLE;
    }

    /** The block's material, under the name a clustered plant compares a placed block's with. */
    public Material getEmptyMaterial() {
        return getBlockMaterial();
    }

    /** What the block is made of among the project's materials; null where it was given none. */
    private inventory.Facing facing;

    public inventory.Facing getFacing() {
        return facing;
    }

    /** This block, made of the project's material. */
    public Block withFacing(inventory.Facing facing) {
        this.facing = facing;
        return this;
    }

    /** The block's id: its place among the blocks built so far. */
    public int getId() {
        return BLOCKS.indexOf(this);
    }

    public boolean isAir() {
        return app.geometry.Blocks.isAir(this);
    }

    public boolean isEmpty() {
        return isAir();
    }

    /** Whether the block shows: any block but air. */
    public boolean isVisible() {
        return !isAir();
    }

    /** Whether the block is made of a solid material. */
    public boolean isSolid() {
        return getBlockMaterial().isSolid();
    }

    /** Whether an entity may path through the block: only where it has no collision. */
    public boolean canPass(Object level, BlockPos pos, ActionContext type) {
        return !this.hasCollision;
    }

    /** The state that the actor places (the host's call): on through getStateForPlacement, findState, createLayout and resolveValue to stateAt. */
    public BlockState getPlacementState(Actor context) {
        return getStateForPlacement(context);
    }

    /** A scheduled tick of the block's default state at pos. */
    public void tick(Context2 level, PackedVec3i pos, Random random) {
        tick(defaultBlockState(), level, pos, random);
    }

    public boolean is(BlockTags tag) {
        return tag.contains(this);
    }

    public boolean isIn(BlockTags tag) {
        return tag.contains(this);
    }

    public boolean matches(BlockTags tag) {
        return tag.contains(this);
    }

    /** Whether the state is a state of this block. */
    public boolean matches(BlockState state) {
        return state.getBlock() == this;
    }

    // Shapes, in sixteenths of a block

    /** The shape of one box given in sixteenths of a block. */
    public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return VoxelShape.box(minX / 16.0D, minY / 16.0D, minZ / 16.0D, maxX / 16.0D, maxY / 16.0D, maxZ / 16.0D);
    }

    public static VoxelShape boxShape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return box(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public static VoxelShape create(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return box(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public static VoxelShape createBox(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return box(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public static VoxelShape createCuboidShape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return box(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public static VoxelShape createShape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return box(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public static VoxelShape cuboid(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return box(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public static VoxelShape makeCuboidShape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return box(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /** Whether the shape covers the whole face of the block on the given side. */
    public static boolean isFaceSturdy(VoxelShape shape, Direction side) {
        return shape.isFullFace(side);
    }

    // State ids

    public static int encode(BlockState state) {
        return registry.getId(state);
    }

    public static int stateFor(BlockState state) {
        return registry.getId(state);
    }

    public static int getId(BlockState state) {
        return registry.getId(state);
    }

    public static int getStateId(BlockState state) {
        return registry.getId(state);
    }

    /** The redstone signal the block gives towards the side: none unless the block's type gives one. */
    public int getSignal(BlockState state, Object level, BlockPos pos, Direction side) {
        if (level instanceof SpatialIndex) {
            return getSignal(state, (SpatialIndex) level, pos instanceof PackedVec3i ? (PackedVec3i) pos : new PackedVec3i(pos), side);
        }
        return 0;
    }

    /** On to the form with the side (getLevel). */
    public int getSignal(BlockState state, SpatialIndex level, PackedVec3i pos, Direction side) {
        return getLevel(state, level, pos, side);
    }

    /** The level as the block getter that the program's signal forms take, where it is one. */
    private static app.render2.BlockGetter2 getter(SpatialIndex level) {
        return level instanceof app.render2.BlockGetter2 ? (app.render2.BlockGetter2) level : null;
    }

    /** The signal the block gives straight into the block on the side: on to the block's getRequiredState, for its own face toward that block (the side turned). */
    public int getDirectSignal(BlockState state, SpatialIndex level, PackedVec3i pos, Direction side) {
        return getRequiredState(state, getter(level), pos, app2.Direction4.valueOf(side.getOpposite().name()));
    }

    public int getStrongPower(BlockState state, World world, PackedVec3i pos) {
        return 0;
    }

    /** Whether the block gives redstone signals: on to the block's canContinue. */
    public boolean isSignalSource(BlockState state) {
        return canContinue(state);
    }

    /** Whether a reader of its contents (a comparator) gets a signal from the block (canStack), as some blocks name it: the base block gives none. */
    public boolean canBeReplaced(BlockState state) {
        return false;
    }

    /** The block was replaced (onRemove): on, in a level, to the form with BlockState2 (stop). */
    public void neighborChanged(BlockState state, World world, PackedVec3i pos, BlockState oldState, boolean moving) {
        if (world instanceof app.curve7.Level5) {
            stop(state, (app.curve7.Level5) world, pos, oldState, moving);
        }
    }

    /** How the block reacts to being pushed: it moves, unless its type says otherwise. */
    public app.BreakType getBreakType(BlockState state) {
        return app.BreakType.NORMAL;
    }

    /** The same, under the name and kind that ice-like block types give it: the plain NORMAL. */
    public app.BlockRenderType getMoveType(BlockState state) {
        return app.BlockRenderType.NORMAL;
    }

    /** A player broke the block with the tool: on to update, where the plain block leaves nothing behind. */
    public void travel(World world, AbstractCurveFiller player, PackedVec3i pos, BlockState state,
            app.curve3.BlockEntityBase blockEntity, ItemStack tool) {
        update(state, world, pos, tool);
    }

    // Hooks that block types override

    /** Whether the block may stand at the position (its survival check, as some blocks name it): the block's own check by default. */
    public boolean accepts(BlockState state, BlockView level, PackedVec3i pos) {
        return level instanceof BlockSource ? canSurvive(state, (BlockSource) level, pos) : canSurviveInPlace(state, level, pos);
    }

    public boolean allowsPathing(BlockState state, SpatialIndex level, BlockPos pos, ActionContext type) {
        return canPassThrough(state, level, pos, type);
    }

    public void animateTick(BlockState state, World world, BlockPos pos, Random random) {
        randomDisplayTick(state, world, pos, random);
    }

    /** The client shows the block: on through the form with BlockPos to randomDisplayTick. */
    public void animateTick(BlockState state, World world, PackedVec3i pos, Random random) {
        animateTick(state, world, (BlockPos) pos, random);
    }

    /** A neighbour changed: on, in a level, to the form with BlockState2 (updateMemory). */
    public void applyChange(BlockState state, World world, PackedVec3i pos, Block block, PackedVec3i pos2, boolean flag) {
        if (world instanceof app.curve7.Level5) {
            updateMemory(state, (app.curve7.Level5) world, pos, block, pos2, flag);
        }
    }

    public void applyItems(ShapeMap<Block,BlockState> shapeMap) {
    }

    public boolean blocksLight(BlockState state, SpatialIndex level, PackedVec3i pos) {
        return this.hasCollision;
    }

    public boolean canBeReplaced(BlockState state, SpatialIndex level, PackedVec3i pos) {
        return false;
    }

    /** Whether a placement may replace the state: where its material is replaceable. */
    public boolean canBeReplacedBy(BlockState state, Actor context) {
        return isValidAt(state, context);
    }

    /** Whether the placement may replace the state (canBeReplacedBy as some blocks name it): on through canPlaceAt to isPathfindable with the actor. */
    public boolean isValidAt(BlockState state, Actor context) {
        return canPlaceAt(state, context);
    }

    public boolean canCollide(BlockState state, SpatialIndex level, BlockPos pos) {
        return this.hasCollision;
    }

    /** How the block takes being pushed. */
    public app.render.RenderShape getMobilityType() {
        return app.render.RenderShape.NORMAL;
    }

    public boolean canConnect(BlockState state, BlockState state2, Direction direction) {
        return true;
    }

    /** Whether the face toward the neighbour's state is hidden by it; the base block hides none. */
    public boolean canMoveTo(BlockState state, BlockState state2, Direction direction) {
        return false;
    }

    public boolean canPassThrough(BlockState state, SpatialIndex level, BlockPos pos) {
        return !this.hasCollision;
    }

    public boolean canPassThrough(BlockState state, SpatialIndex level, BlockPos pos, ActionContext type) {
        return isOpaque(state, level, pos, type);
    }

    /** The end of the survival chain (canSurvive as some blocks name it): a block that overrides none may stand anywhere. */
    public boolean canPathThrough(BlockState state, BlockView level, PackedVec3i pos) {
        return true;
    }

    public boolean canPlaceAt(BlockState state, Actor context) {
        return isPathfindable(state, context);
    }

    public boolean canPlaceOn(BlockState state) {
        return true;
    }

    public boolean canPush(BlockState state, SpatialIndex level, PackedVec3i pos, ActionContext type) {
        return onEntityHit(state, level, pos, type);
    }

    public boolean canReplace(BlockState state, SpatialIndex level, PackedVec3i pos, ActionContext type) {
        return false;
    }

    public boolean canSpawnAt(BlockState state, BlockView level, BlockPos pos) {
        return canPathThrough(state, level, packed(pos));
    }

    /** Whether a reader of its contents (a comparator) gets a signal from the block: on to canBeReplaced, the block's own answer. */
    public boolean canStack(BlockState state) {
        return canBeReplaced(state);
    }

    // Survival: the host asks the form with SpatialIndex and PackedVec3i (BlockState.canSurvive); each form
    // passes on to the next (BlockView, accepts, BlockSource, canSurviveInPlace, BlockView with BlockPos, SpatialIndex
    // with BlockPos, canSpawnAt, canPathThrough), so the form a block type overrides answers. A block that overrides none may stand anywhere.

    public boolean canSurvive(BlockState state, BlockView level, BlockPos pos) {
        return canSurvive(state, (SpatialIndex) level, pos);
    }

    public boolean canSurvive(BlockState state, BlockView level, PackedVec3i pos) {
        return accepts(state, level, pos);
    }

    public boolean canSurvive(BlockState state, SpatialIndex level, BlockPos pos) {
        return !(level instanceof BlockView) || canSpawnAt(state, (BlockView) level, pos);
    }

    public boolean canSurvive(BlockState state, SpatialIndex level, PackedVec3i pos) {
        return level instanceof BlockView ? canSurvive(state, (BlockView) level, pos) : canSurvive(state, level, (BlockPos) pos);
    }

    /** The state that replaces the block's state at the position: the new one, as given, once the entities standing in the cell are lifted onto its top. */
    public static BlockState pickReplacement(BlockState from, BlockState to, World world, PackedVec3i pos) {
        updateShape(from, to, world, pos);
        return to;
    }

    /** The same check against a level reader, where a block reads the level it stands in. */
    public boolean canSurvive(BlockState state, BlockSource level, PackedVec3i pos) {
        return canSurviveInPlace(state, level, pos);
    }

    /** Whether the block beside pos on the side has a sturdy face toward pos, so that it holds pos up from there. */
    public static boolean isSupported(BlockSource level, PackedVec3i pos, Direction side) {
        PackedVec3i next = pos.relative(side);
        return level.toEntry(next).isFaceSturdy(level, next, side.getOpposite());
    }

    public boolean canSurviveInPlace(BlockState state, BlockView level, BlockPos pos) {
        return canSurvive(state, level, pos);
    }

    public BlockState cellState(BlockState state, Cell cell) {
        return state;
    }

    public ItemStack createBlockEntity(SpatialIndex level, BlockPos pos, BlockState state) {
        return new ItemStack(this);
    }

    public void createBlockStateDefinition(Registry4<Block,BlockState> registry4) {
    }

    public void createBlockStateDefinition(ShapeMap<Block,BlockState> shapeMap) {
    }

    public BlockState createLayout(Actor context) {
        return resolveValue(context);
    }

    public void defineProperties(ShapeMap<Block,BlockState> shapeMap) {
    }

    /** An entity stands in the block (the host's call): on through onEntityCollision, onPlace with the entity, onEntityCollision with BlockPos and spawnParticles, to scheduledTick and tickEntity with the entity. */
    public void entityInside(BlockState state, World world, PackedVec3i pos, Entity entity) {
        onEntityCollision(state, world, pos, entity);
    }

    public void fillSlots(ShapeMap<Block,BlockState> shapeMap) {
    }

    public void fillStateContainer(ShapeMap<Block,BlockState> shapeMap) {
    }

    public void fillStateList(ShapeMap<Block,BlockState> shapeMap) {
    }

    public void fillStates(ShapeMap<Block,BlockState> shapeMap) {
    }

    /** What a bucket takes from the block (ItemBehavior's drain): on to onUse, the form some blocks name it by. */
    public Node findPlacement(RenderContext level, PackedVec3i pos, BlockState state) {
        return onUse(level, pos, state);
    }

    public VoxelShape getCell(BlockState state, SpatialIndex level, PackedVec3i pos, CollisionContext context) {
        return getRenderType(state, level, pos, (BlockGetter) context);
    }

    public ItemStack getCloneItemStack(SpatialIndex level, PackedVec3i pos, BlockState state) {
        return new ItemStack(this);
    }

    /** The stack a player picks from the block (getCloneItemStack as some blocks name it). */
    public ItemStack createItem(SpatialIndex level, PackedVec3i pos, BlockState state) {
        return getCloneItemStack(level, pos, state);
    }

    public ItemStack getFluidState(SpatialIndex level, PackedVec3i pos, BlockState state) {
        return getCloneItemStack(level, pos, state);
    }

    /** Lifts the entities standing in the block's cell onto the top of the new state's shape. */
    public static void updateShape(BlockState from, BlockState to, World world, PackedVec3i pos) {
        VoxelShape shape = to.getCollisionShape(world, pos);
        if (shape.isEmpty()) {
            return;
        }
        double top = pos.getY() + shape.getMax(app4.Axis2.Y);
        for (Object o : world.getAllEntities()) {
            if (o instanceof Entity && ((Entity) o).getBlockPos().equals(pos) && ((Entity) o).getY() < top) {
                Entity e = (Entity) o;
                e.setPosition(e.getX(), top, e.getZ());
            }
        }
    }

    /** The end of the collision forms: the block's shape, or nothing for a block without collision. */
    public VoxelShape getCollisionBoundingBox(BlockState state, SpatialIndex level, BlockPos pos, CollisionContext context) {
        return this.hasCollision ? getShape(state, level, packed(pos), context) : VoxelShape.empty();
    }

    public VoxelShape getCollisionBox(BlockState state, SpatialIndex level, BlockPos pos, CollisionContext context) {
        return getCollisionBoundingBox(state, level, pos, context);
    }

    public VoxelShape getCollisionBox(BlockState state, SpatialIndex level, PackedVec3i pos, CollisionContext context) {
        return getCollisionBox(state, level, (BlockPos) pos, context);
    }

    public VoxelShape getCollisionShape(BlockState state, SpatialIndex level, BlockPos pos, BlockGetter context) {
        return getCollisionBox(state, level, packed(pos), context);
    }

    public VoxelShape getCollisionShape(BlockState state, SpatialIndex level, BlockPos pos, CollisionContext context) {
        return getCollisionShape(state, level, packed(pos), (BlockGetter) context);
    }

    /**
     * What entities collide with (the host's call): on through the forms with BlockPos, the shape context as a
     * BlockGetter, getCollisionBox and getCollisionBoundingBox to the block's shape.
     */
    public VoxelShape getCollisionShape(BlockState state, SpatialIndex level, PackedVec3i pos, CollisionContext context) {
        return getCollisionShape(state, level, (BlockPos) pos, context);
    }

    public VoxelShape getCollisionShape(BlockState state, SpatialIndex level, PackedVec3i pos, BlockGetter context) {
        return getCollisionShape(state, level, (BlockPos) pos, context);
    }

    public BlockRenderType getCollisionType(BlockState state) {
        return getRenderType(state);
    }

    public ItemStack getDrop(SpatialIndex level, PackedVec3i pos, BlockState state) {
        return new ItemStack(this);
    }

    /** Drops the items the state gives at the position: item entities added to the world. */
    public static void fillFrom(BlockState state, World world, PackedVec3i pos, app.curve3.BlockEntityBase blockEntity) {
        for (ItemStack stack : state.getBlock().getDrops(state, null)) {
            app.audio.resample.ItemEntity item = new app.audio.resample.ItemEntity(world, pos.getX() + 0.5D,
                    pos.getY() + 0.5D, pos.getZ() + 0.5D);
            item.setItem(stack);
            world.addFreshEntity(item);
        }
    }

    public List<ItemStack> getDrops(BlockState state, Request2 request2) {
        return Collections.singletonList(new ItemStack(this));
    }

    public Bounds getFaceSupport(BlockState state) {
        return Bounds.empty();
    }

    public Bounds getFluidState(BlockState state) {
        return getStack(state);
    }

    /** The fluid the block holds in its default state. */
    public Node getType() {
        return getFluidState(defaultBlockState()).getType();
    }

    public VoxelShape getInteractionShape(BlockState state, SpatialIndex level, BlockPos pos, BlockGetter context) {
        return VoxelShape.block();
    }

    public ItemStack getItem(BlockGetter context, BlockPos pos, BlockState state) {
        return new ItemStack(this);
    }

    public BlockRenderType getLootTable(BlockState state) {
        return getCollisionType(state);
    }

    /** A block without collision (air and the like) occludes nothing; any other fills its cell. */
    public VoxelShape getOcclusionShape(BlockState state, SpatialIndex level, BlockPos pos) {
        return this.hasCollision ? VoxelShape.block() : VoxelShape.empty();
    }

    public VoxelShape getOcclusionShape(BlockState state, SpatialIndex level, BlockPos pos, CollisionContext context) {
        return VoxelShape.block();
    }

    public ItemStack getPlacementState(SpatialIndex level, PackedVec3i pos, BlockState state) {
        return new ItemStack(this);
    }

    public VoxelShape getRaytraceBox(BlockState state, SpatialIndex level, BlockPos pos, CollisionContext context) {
        return VoxelShape.block();
    }

    /** The end of the forms that say how the block is drawn: as a model. */
    public BlockRenderType getRenderType(BlockState state) {
        return BlockRenderType.MODEL;
    }

    public VoxelShape getRenderType(BlockState state, SpatialIndex level, BlockPos pos, BlockGetter context) {
        return getSelectedBox(state, level, pos);
    }

    /** A form without the shape context: on to the last form, which takes no level, with none. */
    public VoxelShape getSelectedBox(BlockState state, SpatialIndex level, BlockPos pos) {
        return getShape(state, (BlockGetter) null, pos, null);
    }

    public VoxelShape getSelectionBox(BlockState state, SpatialIndex level, PackedVec3i pos, CollisionContext context) {
        return getCell(state, level, pos, context);
    }

    public float getShadeBrightness(BlockState state, AbstractCurveFiller abstractCurveFiller, SpatialIndex level, BlockPos pos) {
        return this.hasCollision ? 0.2F : 1.0F;
    }

    /** The end of the shape forms: a full block. */
    public VoxelShape getShape(BlockState state, BlockGetter context, BlockPos pos, CollisionContext context2) {
        return VoxelShape.block();
    }

    public VoxelShape getShape(BlockState state, SpatialIndex level, BlockPos pos, BlockGetter context) {
        return getSelectionBox(state, level, packed(pos), context);
    }

    /**
     * The shape of the block: none for air; else on through the forms with the shape context as a BlockGetter,
     * getSelectionBox, getCell, getRenderType and getSelectedBox to the form that takes no level.
     */
    public VoxelShape getShape(BlockState state, SpatialIndex level, BlockPos pos, CollisionContext context) {
        return isAir() ? VoxelShape.empty() : getShape(state, level, packed(pos), (BlockGetter) context);
    }

    public VoxelShape getShape(BlockState state, SpatialIndex level, PackedVec3i pos, BlockGetter context) {
        return getShape(state, level, (BlockPos) pos, context);
    }

    public VoxelShape getShape(BlockState state, SpatialIndex level, PackedVec3i pos, CollisionContext context) {
        return getShape(state, level, (BlockPos) pos, context);
    }

    public Bounds getStack(BlockState state) {
        return interact(state);
    }

    /** The end of the shape-update forms: the block keeps its state. */
    public BlockState getStateForPlacement(BlockState state, Direction direction, BlockState state2, RenderContext level, BlockPos pos, BlockPos pos2) {
        return state;
    }

    public BlockState getStateForPlacement(Actor context) {
        return findState(context);
    }

    public VoxelShape getTarget(BlockState state, SpatialIndex level, PackedVec3i pos, CollisionContext context) {
        return VoxelShape.block();
    }

    public Token getToken(BlockState state, World world, PackedVec3i pos) {
        return null;
    }

    public VoxelShape getVisualShape(BlockState state, SpatialIndex level, PackedVec3i pos, BlockGetter context) {
        return VoxelShape.block();
    }

    /** The signal a reader of its contents (a comparator) gets: on to getStrongPower, which gives none unless the type does. */
    public int getWeight(BlockState state, World world, PackedVec3i pos) {
        return getStrongPower(state, world, pos);
    }

    public void handleInteraction(BlockState state, Context2 level, BlockPos pos, Random random) {
        randomTick(state, level, packed(pos), random);
    }

    public boolean hasDynamicShape(BlockState state) {
        return false;
    }

    public boolean hasRandomTicks(BlockState state) {
        return this.randomTicks;
    }

    public Bounds interact(BlockState state) {
        return Bounds.empty();
    }

    /** On to the form with the hand as a Candidate2: CANDIDATE is the off hand, any other the main hand (DEFAULT), as the player's hands count them. */
    public InteractionResult interact(BlockState state, World world, PackedVec3i pos, AbstractCurveFiller abstractCurveFiller, ActionResult actionResult, PageLayout pageLayout) {
        return use(state, world, pos, abstractCurveFiller, actionResult == ActionResult.CANDIDATE ? app.curve3.Candidate2.OFF_HAND : app.curve3.Candidate2.MAIN_HAND, pageLayout);
    }

    public boolean isFreeAt(BlockState state, SpatialIndex level, PackedVec3i pos) {
        return !this.hasCollision;
    }

    public boolean isFullCube(BlockState state) {
        return this.hasCollision;
    }

    public boolean isOpaque(BlockState state) {
        return isOpaqueCube(state);
    }

    public boolean isOpaque() {
        return this.hasCollision;
    }

    /** The end of the pathfinding forms: an entity may path through a block without collision. */
    public boolean isOpaque(BlockState state, SpatialIndex level, BlockPos pos, ActionContext type) {
        return !this.hasCollision;
    }

    public boolean isPassable(BlockState state, BlockView level, PackedVec3i pos) {
        return !this.hasCollision;
    }

    public boolean isPassable(BlockState state, SpatialIndex level, PackedVec3i pos, ActionContext type) {
        return canPush(state, level, pos, type);
    }

    /** Whether an entity may path through the block (the host's call): on through the forms with PackedVec3i (canPass, isPassable, canPush, onEntityHit) and with BlockPos (allowsPathing, canPassThrough) to isOpaque. */
    public boolean isPathfindable(BlockState state, SpatialIndex level, BlockPos pos, ActionContext type) {
        return isPathfindable(state, level, packed(pos), type);
    }

    /** The end of the forms that ask whether a placement may replace the state: a replaceable material may be, though not by the block's own item (a block that may be says so in its own form). */
    public boolean isPathfindable(BlockState state, Actor context) {
        return state.getMaterial().isReplaceable() && (item == null || context.getHolder() == null || context.getHolder().getItem() != item);
    }

    public boolean isSolid(BlockState state, SpatialIndex level, PackedVec3i pos, ActionContext type) {
        return this.hasCollision;
    }

    public BlockState mirror(BlockState state, Cell cell) {
        return cellState(state, cell);
    }

    public BlockState convertValue(BlockState state, Cell cell) {
        return mirror(state, cell);
    }

    /** The state that the actor places, as some blocks name the placement hook. */
    public BlockState findState(Actor context) {
        return createLayout(context);
    }

    public void fillRegistry(ShapeMap<Block, BlockState> map) {
        createBlockStateDefinition(map);
    }

    /** The name the block is known by: the name of its state definition. */
    public String describe() {
        return stateDefinition.getName();
    }

    /** A neighbour of pos changed (the host's notice, BlockState.neighborChanged): on to the form with BlockPos. */
    public void neighborChanged(BlockState state, World world, PackedVec3i pos, Block block, PackedVec3i pos2, boolean flag) {
        neighborChanged(state, world, (BlockPos) pos, block, (BlockPos) pos2, flag);
    }

    /** The same with BlockPos: plain positions go round through the PackedVec3i form, packed ones on to applyChange. */
    public void neighborChanged(BlockState state, World world, BlockPos pos, Block block, BlockPos pos2, boolean flag) {
        if (pos instanceof PackedVec3i && pos2 instanceof PackedVec3i) {
            applyChange(state, world, (PackedVec3i) pos, block, (PackedVec3i) pos2, flag);
        } else {
            neighborChanged(state, world, new PackedVec3i(pos), block, new PackedVec3i(pos2), flag);
        }
    }

    public boolean onBlockEvent(BlockState state, World world, PackedVec3i pos, int value, int value2) {
        return false;
    }

    public void onEntityCollision(BlockState state, World world, BlockPos pos, Entity entity) {
        spawnParticles(state, world, pos, entity);
    }

    public void onEntityCollision(BlockState state, World world, PackedVec3i pos, Entity entity) {
        onPlace(state, world, pos, entity);
    }

    public boolean onEntityHit(BlockState state, SpatialIndex level, PackedVec3i pos, ActionContext type) {
        return allowsPathing(state, level, pos, type);
    }

    public void onHit(BlockState state, World world, BlockPos pos, BlockState state2, boolean flag) {
        onNeighborChange(state, world, pos, state2, flag);
    }

    public void onNeighborChange(BlockState state, World world, BlockPos pos, BlockState state2, boolean flag) {
        onNeighborChanged(state, world, packed(pos), state2, flag);
    }

    /** The block was placed (onPlace): on, in a level, to the form with BlockState2 (start). */
    public void onNeighborChanged(BlockState state, World world, PackedVec3i pos, BlockState state2, boolean flag) {
        if (world instanceof app.curve7.Level5) {
            start(state, (app.curve7.Level5) world, pos, state2, flag);
        }
    }

    /** The block was placed where state2 stood (the host's call): on through onHit and onNeighborChange to onNeighborChanged, the forms some blocks name it by. */
    public void onPlace(BlockState state, World world, PackedVec3i pos, BlockState state2, boolean flag) {
        onHit(state, world, pos, state2, flag);
    }

    /** The block was replaced by state2 (the host's call): on to the five-argument neighborChanged, the form some blocks name it by. */
    public void onRemove(BlockState state, World world, PackedVec3i pos, BlockState state2, boolean flag) {
        neighborChanged(state, world, pos, state2, flag);
    }

    public Node onUse(RenderContext level, BlockPos pos, BlockState state) {
        return Axis.NONE;
    }

    public boolean propagatesSkylight(BlockState state) {
        return !this.hasCollision;
    }

    public void randomDisplayTick(BlockState state, World world, BlockPos pos, Random random) {
    }

    /** A random tick with BlockPos: handed on from the PackedVec3i form, on to update; otherwise round through the PackedVec3i form. */
    public void randomTick(BlockState state, Context2 level, BlockPos pos, Random random) {
        if (ticking) {
            update(state, level, packed(pos), random);
        } else {
            randomTick(state, level, packed(pos), random);
        }
    }

    /** A random tick of the block at pos: on to the form with BlockPos, then to what the block does on update. */
    public void randomTick(BlockState state, Context2 level, PackedVec3i pos, Random random) {
        ticking = true;
        randomTick(state, level, (BlockPos) pos, random);
        ticking = false;
    }

    public void randomizeState(BlockState state, Context2 level, PackedVec3i pos, Random random) {
        handleInteraction(state, level, pos, random);
    }

    public void registerCells(Registry4<Block,BlockState> registry4) {
    }

    public void registerShapes(ShapeMap<Block,BlockState> shapeMap) {
    }

    public void registerStates(ShapeMap<Block,BlockState> shapeMap) {
    }

    public BlockState resolveRange(BlockState state, Direction direction, BlockState state2, RenderContext level, PackedVec3i pos, PackedVec3i pos2) {
        return updateShape(state, direction, state2, level, (BlockPos) pos, (BlockPos) pos2);
    }

    public BlockState resolveTarget(BlockState state, Direction direction, BlockState state2, RenderContext level, PackedVec3i pos, PackedVec3i pos2) {
        return resolveRange(state, direction, state2, level, pos, pos2);
    }

    public BlockState resolveValue(Actor context) {
        return stateAt(context);
    }

    public BlockState rotate(BlockState state, Kind kind) {
        return stateForKind(state, kind);
    }

    public void scheduledTick(BlockState state, World world, PackedVec3i pos, Entity entity) {
        tickEntity(state, world, pos, entity);
    }

    public void setPlacedBy(World world, PackedVec3i pos, BlockState state, AbstractCurveFiller abstractCurveFiller) {
    }

    /** The entity-inside chain: on to scheduledTick and tickEntity with the entity, the forms some blocks name it by. */
    public void spawnParticles(BlockState state, World world, BlockPos pos, Entity entity) {
        scheduledTick(state, world, packed(pos), entity);
    }

    public BlockState stateAt(Actor context) {
        return defaultBlockState();
    }

    public BlockState stateForKind(BlockState state, Kind kind) {
        return state;
    }

    /**
     * A scheduled tick (the host's call, BlockState.tick): on through updateTick, randomizeState and handleInteraction
     * to the random-tick forms (randomTick, update, randomizeMoves) and mutate. A block's own form that ticks the block
     * again while this runs ends there.
     */
    public void tick(BlockState state, Context2 level, PackedVec3i pos, Random random) {
        if (!ticking) {
            ticking = true;
            updateTick(state, level, pos, random);
            ticking = false;
        }
    }

    /** A scheduled tick, as some blocks name it: on, in a server level, to the form with BlockState2, the end of the tick chain. */
    public void mutate(BlockState state, context.WorldContext level, PackedVec3i pos, Random random) {
        if (level instanceof app.search2.Level4) {
            tick(state, (app.search2.Level4) level, (BlockPos) pos, random);
        }
    }

    public void tickEntity(BlockState state, World world, PackedVec3i pos, Entity entity) {
    }

    public InteractionResult tryMove(BlockState state, World world, PackedVec3i pos, AbstractCurveFiller abstractCurveFiller, ActionResult actionResult, PageLayout pageLayout) {
        return interact(state, world, pos, abstractCurveFiller, actionResult, pageLayout);
    }

    public BlockState tryMove(BlockState state, Direction direction, BlockState state2, RenderContext level, BlockPos pos, BlockPos pos2) {
        return getStateForPlacement(state, direction, state2, level, pos, pos2);
    }

    public void update(BlockState state, Context2 level, PackedVec3i pos, Random random) {
        randomizeMoves(state, level, pos, random);
    }

    /** An entity's fall ended on this block: a creature takes the fall. */
    public void updateEntityAfterFallOn(World world, PackedVec3i pos, Entity entity, float amount) {
        if (entity instanceof app.audio.resample.Creature) {
            ((app.audio.resample.Creature) entity).collide(amount, 1.0F);
        }
    }

    public BlockState updatePostPlacement(BlockState state, Direction direction, BlockState state2, RenderContext level, PackedVec3i pos, PackedVec3i pos2) {
        return crossover(state, direction, state2, level, pos, pos2);
    }

    public BlockState updateShape(BlockState state, Direction direction, BlockState state2, RenderContext level, BlockPos pos, BlockPos pos2) {
        return tryMove(state, direction, state2, level, pos, pos2);
    }

    /** A neighbour's state changed (updateShape as some blocks name it). */
    public BlockState crossover(BlockState state, Direction direction, BlockState state2, RenderContext level, PackedVec3i pos, PackedVec3i pos2) {
        return resolveTarget(state, direction, state2, level, pos, pos2);
    }

    /**
     * A neighbour's state changed (the host's call): on through the forms with PackedVec3i (updatePostPlacement,
     * crossover, resolveTarget, resolveRange) and with BlockPos (updateShape, tryMove, getStateForPlacement).
     */
    public BlockState updateShape(BlockState state, Direction direction, BlockState state2, RenderContext level, PackedVec3i pos, PackedVec3i pos2) {
        return updatePostPlacement(state, direction, state2, level, pos, pos2);
    }

    public void updateTick(BlockState state, Context2 level, PackedVec3i pos, Random random) {
        randomizeState(state, level, pos, random);
    }

    // The sample walk, under the names block types override it with; the base block adds nothing.

    public void addCollisionShapes(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void applyPhysics(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void balanceSegments(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void buildShapeCache(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void carve(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void collectSegments(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void drawLine(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void emitSegments(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void entityInside(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void fillSegments(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void findInsertPoint(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void flatten(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void followPath(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void interpolate(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void moveWithCollision(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void neighborChanged(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void onPlace(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void pathTo(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void populate(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void computePath(CurveSampler sampler, CurveFlattener flattener) {
    }


    public void render(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void sample(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void sampleCurve(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void smoothPath(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void solve(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void sortAndMerge(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void traverse(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void updateNeighbors(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void updateSearchIndex(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void breakLines(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void buildShape(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void emitParticles(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void onEntityCollided(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void processNode(CurveSampler sampler, CurveFlattener flattener) {
    }

    @Override
    public String toString() {
        return "Block{" + getClass().getSimpleName() + "}";
    }

    /** Gives states of this block: each call a state with the default values of its properties. */
    // The hooks under the names that blocks written against app.spectrum.state.BlockState2 use.

    /** The block was placed at the position (onPlace); the base block does nothing. */
    public void start(app.spectrum.state.BlockState2 state, app.curve7.Level5 level, BlockPos pos,
            app.spectrum.state.BlockState2 oldState, boolean moving) {
    }

    /** The block was removed from the position (onRemove); the base block does nothing. */
    public void stop(app.spectrum.state.BlockState2 state, app.curve7.Level5 level, BlockPos pos,
            app.spectrum.state.BlockState2 newState, boolean moving) {
    }

    /** The signal the block gives toward side (getSignal); none from the base block. */
    public int getPriority(app.spectrum.state.BlockState2 state, app.render2.BlockGetter2 level, BlockPos pos,
            app2.Direction4 side) {
        return 0;
    }

    /** The direct signal the block gives toward side (getDirectSignal); none from the base block. */
    public int getRequiredState(app.spectrum.state.BlockState2 state, app.render2.BlockGetter2 level, BlockPos pos,
            app2.Direction4 side) {
        return 0;
    }

    /** Whether the block gives signals (isSignalSource); the base block does not. */
    public boolean canContinue(app.spectrum.state.BlockState2 state) {
        return false;
    }

    /** A scheduled tick of the block at the position; the base block does nothing. */
    public void tick(app.spectrum.state.BlockState2 state, app.search2.Level4 level, BlockPos pos, Random random) {
    }

    /** A neighbour of the position changed (neighborChanged); the base block does nothing. */
    public void updateMemory(app.spectrum.state.BlockState2 state, app.curve7.Level5 level, BlockPos pos, Block block,
            BlockPos fromPos, boolean moving) {
    }

    /** The client shows the block (animateTick); the base block adds no particles. */
    public void spawnParticles(app.spectrum.state.BlockState2 state, app.curve7.Level5 level, BlockPos pos,
            Random random) {
    }

    /** Adds the block's state properties to the definition; the base block has none. */
    public void populate(Registry4<Block, app.spectrum.state.BlockState2> registry) {
    }

    public class StateFactory {

        public BlockState any() {
            return new BlockState(Block.this);
        }

        public BlockState defaultState() {
            return any();
        }

        public BlockState getBaseState() {
            return any();
        }

        public BlockState copy() {
            return any();
        }

        public BlockState baseState() {
            return any();
        }

        public BlockState instance() {
            return any();
        }

        public BlockState getDefaultState() {
            return any();
        }

        public BlockState getDefault() {
            return any();
        }

        public BlockState defaultBuilder() {
            return any();
        }

        public BlockState create() {
            return any();
        }

        public BlockState builder() {
            return any();
        }

        public BlockState of() {
            return any();
        }

        public BlockState state() {
            return any();
        }

        public Block getOwner() {
            return Block.this;
        }

        /** The name of the owner in the block registry, or null while it is not registered. */
        public String getName() {
            aac.spectrum.ResourceLocation key = app.curve.Holder.INSTANCE.getKey(Block.this);
            return key == null ? null : key.toString();
        }

        /** The properties that the block's default state holds values for. */
        public PropertyList getProperties() {
            return new PropertyList(defaultBlockState().getValues().keySet());
        }

        /** Every state of the block: each combination of values of the properties its default state holds. */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public List<BlockState> getAll() {
            List<BlockState> states = new ArrayList<>();
            states.add(defaultBlockState());
            for (Property property : defaultBlockState().getValues().keySet()) {
                List<BlockState> next = new ArrayList<>();
                for (BlockState state : states) {
                    for (Object value : property.getPossibleValues()) {
                        next.add(state.with(property, value));
                    }
                }
                states = next;
            }
            return states;
        }
    }

    /** The properties of a block's states, looked up by name. */
    public static class PropertyList {

        private final Map<String, Property<?>> byName = new LinkedHashMap<>();

        public PropertyList(Collection<Property<?>> properties) {
            for (Property<?> property : properties) {
                byName.put(property.getName(), property);
            }
        }

        public Property<?> getProperty(String name) {
            return byName.get(name);
        }

        public Collection<Property<?>> getAll() {
            return byName.values();
        }
    }

    /** The ids of block states: each state gets the next id the first time it is asked for. */
    public static class StateIds {

        private final List<BlockState> states = new ArrayList<>();

        public int getId(BlockState state) {
            int id = states.indexOf(state);
            if (id < 0) {
                states.add(state);
                id = states.size() - 1;
            }
            return id;
        }

        /** The state with the id, or null for an id never given out. */
        public BlockState create(int id) {
            return id >= 0 && id < states.size() ? states.get(id) : null;
        }

        public int size() {
            return states.size();
        }
    }

    /** The growth step a random tick may call; the base block has no stages to grow through, so it stays as it is. */
    public void grow(BlockState state, Context2 level, BlockPos pos) {
    }
}
