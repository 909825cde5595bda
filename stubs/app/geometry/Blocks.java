// Stand-in for the host engine's block list: the blocks that the code names, each registered under its
// name (here and in the block registry, app.curve.Holder.INSTANCE), and the state properties and block suppliers the code reaches through this class.
// Where the program carries the class of a listed block (the smoke column, the portal, the flower pot), the list holds an instance of
// that class, which the program registers under its own name; grass and the stalk stand only on soil (the stalk also on itself).
package app.geometry;

import aac.spectrum.BlockState;
import app.block.world.state.Connection;
import app.curve5.Color2;
import app.curve7.BlockProperty;
import app.curve7.BooleanProperty;
import app.geom.Properties;
import app.search.Block;
import app8.Collection2;
import config.ConfigKey;
import entity.Outcome;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public final class Blocks {

    private static final Map<String, Block> BY_NAME = new LinkedHashMap<>();

    public static final Block ACCENT_BAND = register("accent_band", new Properties());
    public static final Block ACTIVE = register("active", new Properties());
    public static final Block AIR = register("air", new Properties().noCollission());
    public static final Block ALT_TARGET = register("alt_target", new Properties());
    public static final Block ANCHOR = register("anchor", new Properties());
    public static final Block ANDESITE = register("andesite", new Properties());
    public static final Block ANVIL = register("anvil", new Properties());
    public static final Block ATTACHED_STEM = register("attached_stem", new Properties());
    public static final Block ATTACHED_VINE = register("attached_vine", new Properties());
    public static final Block AWL = register("awl", new Properties());
    public static final Block BARREL = register("barrel", new Properties());
    public static final Block BASE = register("base", new app.render3.ChestBlock(null));
    public static final Block BASE_BAND = register("base_band", new Properties());
    /** The bed: its default state is free (not occupied). */
    public static final Block BED = register("bed", new NamedBlock("bed", new Properties(), null) {
        { registerDefaultState(defaultBlockState().with(sampling.StateProperties.OCCUPIED, false)); }
    });
    public static final Block BELLOWS = register("bellows", new Properties());
    public static final Block BLACK_TERRACOTTA = register("black_terracotta", new Properties());
    public static final Block BLOCK = register("block", new Properties());
    public static final Block BLOCK_A = register("block_a", new Properties());
    public static final Block BLOCK_B = register("block_b", new Properties());
    public static final Block BLOCK_C = register("block_c", new Properties());
    public static final Block BLOCK_D = register("block_d", new Properties());
    public static final Block BLUE_TERRACOTTA = register("blue_terracotta", new Properties());
    public static final Block BOBBIN = register("bobbin", new Properties());
    public static final Block BRAMBLE = register("bramble", new Properties());
    public static final Block BRAZIER = register("brazier", new Properties());
    public static final Block BRIGHT_BAND = register("bright_band", new Properties());
    public static final Block BROWN_TERRACOTTA = register("brown_terracotta", new Properties());
    public static final Block BUCKET = register("bucket", new Properties());
    public static final Block CANDLE = register("candle", new Properties());
    public static final Block CANOPY = register("canopy", new Properties());
    public static final Block CAULDRON = register("cauldron", new Properties());
    public static final Block CAVE_AIR = register("cave_air", new Properties().noCollission());
    public static final Block CHAIN = register("chain", new Properties());
    public static final Block CHEST = register("chest", new app.render3.ChestBlock(null));
    public static final Block CHISEL = register("chisel", new Properties());
    public static final Block CLAMP = register("clamp", new Properties());
    public static final Block CLEAR = register("clear", new Properties().noCollission());
    public static final Block COARSE_DIRT = register("coarse_dirt", new Properties());
    public static final Block COBBLESTONE = register("cobblestone", new Properties());
    public static final Block COUNTED = register("counted", new Properties());
    public static final Block CRATE = register("crate", new Properties());
    public static final Block CRUCIBLE = register("crucible", new Properties());
    public static final Block CYAN_TERRACOTTA = register("cyan_terracotta", new Properties());
    public static final Block DARK_BAND = register("dark_band", new Properties());
    public static final Block DEEP_BAND = register("deep_band", new Properties());
    public static final Block DEFAULT = register("default", new Properties());
    public static final Block DEFAULT_BLOCK = register("default_block", new Properties());
    public static final Block DETAIL_BAND = register("detail_band", new Properties());
    public static final Block DIM_BAND = register("dim_band", new Properties());
    public static final Block DIORITE = register("diorite", new Properties());
    public static final Block DIRT = register("dirt", new Properties());
    public static final Block DISTAFF = register("distaff", new Properties());
    public static final Block DRUM = register("drum", new Properties());
    public static final Block DULL_BAND = register("dull_band", new Properties());
    public static final Block DUSKY_BAND = register("dusky_band", new Properties());
    public static final Block EASEL = register("easel", new Properties());
    public static final Block EDGE_BAND = register("edge_band", new Properties());
    public static final Block EDGE_BLOCK = register("edge_block", new Properties());
    public static final Block EIGHTH_DEFAULT = register("eighth_default", new Properties());
    public static final Block EIGHTH_REPLACEMENT = register("eighth_replacement", new Properties());
    public static final Block EIGHTH_SOURCE = register("eighth_source", new Properties());
    public static final Block ELEVENTH_REPLACEMENT = register("eleventh_replacement", new Properties());
    public static final Block ELEVENTH_SOURCE = register("eleventh_source", new Properties());
    /** Air, under the name some code gives it. */
    public static final Block EMPTY = AIR;
    public static final Block ENTRY = register("entry", new Properties());
    public static final Block EWER = register("ewer", new Properties());
    public static final Block EXCLUDED_A = register("excluded_a", new Properties());
    public static final Block EXIT = register("exit", new Properties());
    public static final Block FAINT_BAND = register("faint_band", new Properties());
    public static final Block FALLBACK = register("fallback", new Properties());
    /** The farmland (registered as decor_block), the program's own tilled soil. */
    public static final Block FARMLAND = own("farmland", new app.curve12.DecorBlock(new Properties().randomTicks()));
    public static final Block FEEDING_BLOCK = register("feeding_block", new Properties());
    public static final Block FENCE = register("fence", new Properties());
    public static final Block FENCE_GATE = register("fence_gate", new Properties());
    public static final Block FIFTEENTH_REPLACEMENT = register("fifteenth_replacement", new Properties());
    public static final Block FIFTEENTH_SOURCE = register("fifteenth_source", new Properties());
    public static final Block FIFTH_DEFAULT = register("fifth_default", new Properties());
    public static final Block FIFTH_REPLACEMENT = register("fifth_replacement", new Properties());
    public static final Block FIFTH_SOURCE = register("fifth_source", new Properties());
    public static final Block FILL = register("fill", new Properties());
    public static final Block FILLER = register("filler", new Properties());
    public static final Block FIRE = register("fire", new Properties().noCollission());
    public static final Block FIRST_DEFAULT = register("first_default", new Properties());
    public static final Block FIRST_REPLACEMENT = register("first_replacement", new Properties());
    public static final Block FIRST_SOURCE = register("first_source", new Properties());
    public static final Block FLAGGED = register("flagged", new Properties());
    public static final Block FLAGON = register("flagon", new Properties());
    public static final Block FLOATING_PAD = register("floating_pad", new Properties());
    public static final Block FLOOR = AIR;
    public static final Block FLOWER_POT = own("flower_pot", new app.curve.ShapedBlock(AIR, new app.geom.TextStyle(app.codec.Material.SOLID)));
    public static final Block FOLIAGE = register("foliage", new Properties().noCollission());
    public static final Block FORGE = register("forge", new Properties());
    public static final Block FOURTEENTH_REPLACEMENT = register("fourteenth_replacement", new Properties());
    public static final Block FOURTEENTH_SOURCE = register("fourteenth_source", new Properties());
    public static final Block FOURTH_DEFAULT = register("fourth_default", new Properties());
    public static final Block FOURTH_REPLACEMENT = register("fourth_replacement", new Properties());
    public static final Block FOURTH_SOURCE = register("fourth_source", new Properties());
    public static final Block FRAME_BLOCK = register("frame_block", new Properties());
    public static final Block FUNNEL = register("funnel", new Properties());
    public static final Block GAS = register("gas", new Properties().noCollission());
    public static final Block GATE = register("gate", new Properties());
    public static final Block GAUGE = register("gauge", new Properties());
    public static final Block GIMLET = register("gimlet", new Properties());
    public static final Block GOBLET = register("goblet", new Properties());
    public static final Block GONG = register("gong", new Properties());
    public static final Block GRANITE = register("granite", new Properties());
    public static final Block GRASS = register("grass", new Grass(new Properties().noCollission()));
    public static final Block GRASS_BLOCK = register("grass_block", new Properties());
    public static final Block GRATE = register("grate", new Properties());
    public static final Block GRAVEL = register("gravel", new Properties());
    public static final Block GRAY_TERRACOTTA = register("gray_terracotta", new Properties());
    public static final Block GREEN_TERRACOTTA = register("green_terracotta", new Properties());
    public static final Block GROUND = register("ground", new Properties());
    public static final Block GROUND_COVER = register("ground_cover", new Properties().noCollission());
    public static final Block GROWING_STEM = register("growing_stem", new Properties());
    public static final Block GROWING_VINE = register("growing_vine", new Properties());
    public static final Block HAMMER = register("hammer", new Properties());
    public static final Block HATCHET = register("hatchet", new Properties());
    public static final Block HAY_BLOCK = register("hay_block", new Properties());
    public static final Block LARGE_VEIN = register("large_vein", new Properties());
    public static final Block SMALL_VEIN = register("small_vein", new Properties());
    public static final Block HAZARD_BLOCK = register("hazard_block", new Properties());
    public static final Block HEDGE = register("hedge", new Properties());
    public static final Block HIGH_NOISE_FIRST = register("high_noise_first", new Properties());
    public static final Block HIGH_NOISE_FOURTH = register("high_noise_fourth", new Properties());
    public static final Block HIGH_NOISE_SECOND = register("high_noise_second", new Properties());
    public static final Block HIGH_NOISE_THIRD = register("high_noise_third", new Properties());
    public static final Block HINGE = register("hinge", new Properties());
    public static final Block HOOK = register("hook", new Properties());
    public static final Block ICON_SOURCE = register("icon_source", new Properties());
    public static final Block IMPASSABLE = register("impassable", new Properties());
    public static final Block INKWELL = register("inkwell", new Properties());
    public static final Block JAR = register("jar", new Properties());
    public static final Block JUG = register("jug", new Properties());
    public static final Block KEG = register("keg", new Properties());
    public static final Block KETTLE = register("kettle", new Properties());
    public static final Block KIND_A = FARMLAND;
    public static final Block KIND_B = DIRT;
    public static final Block KIND_C = COARSE_DIRT;
    public static final Block KIND_E = GRASS_BLOCK;
    public static final Block KIND_F = register("kind_f", new Properties());
    public static final Block KIND_G = register("kind_g", new Properties());
    public static final Block LADDER = register("ladder", new Properties());
    public static final Block LADLE = register("ladle", new Properties());
    public static final Block LATCH = register("latch", new Properties());
    public static final Block LAVA = register("lava", new Properties().noCollission());
    public static final Block LEAVES = register("leaves", new Properties());
    public static final Block LEVER = register("lever", new Properties());
    public static final Block LIGHT_BLUE_TERRACOTTA = register("light_blue_terracotta", new Properties());
    public static final Block LIGHT_GRAY_TERRACOTTA = register("light_gray_terracotta", new Properties());
    public static final Block LIME_TERRACOTTA = register("lime_terracotta", new Properties());
    public static final Block LIQUID = register("liquid", new Properties().noCollission());
    public static final Block LOOM = register("loom", new Properties());
    public static final Block LOW_NOISE_FIRST = register("low_noise_first", new Properties());
    public static final Block LOW_NOISE_FOURTH = register("low_noise_fourth", new Properties());
    public static final Block LOW_NOISE_SECOND = register("low_noise_second", new Properties());
    public static final Block LOW_NOISE_THIRD = register("low_noise_third", new Properties());
    public static final Block MAGENTA_TERRACOTTA = register("magenta_terracotta", new Properties());
    public static final Block MAGMA_BLOCK = register("magma_block", new Properties());
    public static final Block MALLET = register("mallet", new Properties());
    public static final Block MANTLE = register("mantle", new Properties());
    public static final Block MOLD = register("mold", new Properties());
    public static final Block MORTAR = register("mortar", new Properties());
    public static final Block MOSSY_COBBLESTONE = register("mossy_cobblestone", new Properties());
    public static final Block MOUNTED = register("mounted", new Properties());
    public static final Block MUTED_BAND = register("muted_band", new Properties());
    public static final Block MYCELIUM = register("mycelium", new Properties());
    public static final Block NAIL = register("nail", new Properties());
    public static final Block NEEDLE = register("needle", new Properties());
    public static final Block NINTH_DEFAULT = register("ninth_default", new Properties());
    public static final Block NINTH_REPLACEMENT = register("ninth_replacement", new Properties());
    public static final Block NINTH_SOURCE = register("ninth_source", new Properties());
    public static final Block OAR = register("oar", new Properties());
    public static final Block OBSIDIAN = register("obsidian", new Properties());
    public static final Block ORANGE_TERRACOTTA = register("orange_terracotta", new Properties());
    public static final Block ORE_BLOCK = register("ore_block", new Properties());
    public static final Block OTHER = register("other", new Properties());
    public static final Block PACKED_ICE = register("packed_ice", new Properties());
    public static final Block PADDLE = register("paddle", new Properties());
    public static final Block PAIL = register("pail", new Properties());
    public static final Block PALE_BAND = register("pale_band", new Properties());
    public static final Block PESTLE = register("pestle", new Properties());
    public static final Block PILLAR = register("pillar", new Properties());
    public static final Block PIN = register("pin", new Properties());
    public static final Block PINK_TERRACOTTA = register("pink_terracotta", new Properties());
    public static final Block PITCHER = register("pitcher", new Properties());
    public static final Block PLACEHOLDER = register("placeholder", new Properties());
    public static final Block PLANE = register("plane", new Properties());
    public static final Block PLANT = register("plant", new Properties().noCollission());
    public static final Block PLANTER = register("planter", new Properties());
    public static final Block PLATE = register("plate", new Properties());
    public static final Block PODZOL = register("podzol", new Properties());
    public static final Block KIND_D = PODZOL;
    public static final Block PORTAL = own("portal", new app5.BlockNetherPortal(
        new app.geom.TextStyle(app.codec.Material.SOLID).doesNotBlockMovement().tickRandomly()));
    public static final Block POWERED_BASIN = register("powered_basin", new Properties());
    public static final Block POWERED_CHANNEL = register("powered_channel", new Properties());
    public static final Block POWERED_SURFACE = register("powered_surface", new Properties());
    public static final Block PRIMARY = register("primary", new Properties());
    public static final Block PRIMARY_BAND = register("primary_band", new Properties());
    public static final Block PRISM = register("prism", new Properties());
    public static final Block PULLEY = register("pulley", new Properties());
    public static final Block PURPLE_TERRACOTTA = register("purple_terracotta", new Properties());
    public static final Block QUIVER = register("quiver", new Properties());
    public static final Block RACK = register("rack", new Properties());
    /** The rails: one that turns to join the rails beside it, and one that runs straight only. */
    public static final Block RAIL = app.curve.Holder.INSTANCE.register("rail",
        new app.audio.resample2.AbstractConnectingBlock.Rail(false, new app.geom.TextStyle(app.codec.Material.SOLID)));
    public static final Block STRAIGHT_RAIL = app.curve.Holder.INSTANCE.register("straight_rail",
        new app.audio.resample2.AbstractConnectingBlock.Rail(true, new app.geom.TextStyle(app.codec.Material.SOLID)));
    public static final Block RAKE = register("rake", new Properties());
    public static final Block RAMP = register("ramp", new Properties());
    public static final Block RASP = register("rasp", new Properties());
    public static final Block RED_SAND = register("red_sand", new Properties());
    public static final Block RED_SANDSTONE = register("red_sandstone", new Properties());
    public static final Block RED_TERRACOTTA = register("red_terracotta", new Properties());
    public static final Block REEL = register("reel", new Properties());
    public static final Block RELAY = register("relay", new Properties());
    public static final Block REPLACEABLE = register("replaceable", new Properties());
    public static final Block RING = register("ring", new Properties());
    public static final Block RIVET = register("rivet", new Properties());
    public static final Block ROPE = register("rope", new Properties());
    public static final Block SAND = register("sand", new Properties());
    public static final Block SANDSTONE = register("sandstone", new Properties());
    public static final Block SAW = register("saw", new Properties());
    public static final Block SCALE = register("scale", new Properties());
    public static final Block SCREW = register("screw", new Properties());
    public static final Block SCYTHE = register("scythe", new Properties());
    public static final Block SECONDARY = register("secondary", new Properties());
    public static final Block SECOND_DEFAULT = register("second_default", new Properties());
    public static final Block SECOND_REPLACEMENT = register("second_replacement", new Properties());
    public static final Block SECOND_SOURCE = register("second_source", new Properties());
    public static final Block SEVENTH_DEFAULT = register("seventh_default", new Properties());
    public static final Block SEVENTH_REPLACEMENT = register("seventh_replacement", new Properties());
    public static final Block SEVENTH_SOURCE = register("seventh_source", new Properties());
    public static final Block SHALLOW_SURFACE = register("shallow_surface", new Properties());
    public static final Block SHEARS = register("shears", new Properties());
    public static final Block SHELF = register("shelf", new Properties());
    public static final Block SHORT_PLANT = register("short_plant", new Properties().noCollission());
    public static final Block SHORT_SHRUB = register("short_shrub", new Properties().noCollission());
    public static final Block SHOVEL = register("shovel", new Properties());
    public static final Block SICKLE = register("sickle", new Properties());
    public static final Block SIEVE = register("sieve", new Properties());
    public static final Block SIXTEENTH_REPLACEMENT = register("sixteenth_replacement", new Properties());
    public static final Block SIXTEENTH_SOURCE = register("sixteenth_source", new Properties());
    public static final Block SIXTH_DEFAULT = register("sixth_default", new Properties());
    public static final Block SIXTH_REPLACEMENT = register("sixth_replacement", new Properties());
    public static final Block SIXTH_SOURCE = register("sixth_source", new Properties());
    public static final Block SKIPPED_BLOCK_1 = register("skipped_block_1", new Properties());
    public static final Block SKIPPED_BLOCK_10 = register("skipped_block_10", new Properties());
    public static final Block SKIPPED_BLOCK_11 = register("skipped_block_11", new Properties());
    public static final Block SKIPPED_BLOCK_2 = register("skipped_block_2", new Properties());
    public static final Block SKIPPED_BLOCK_3 = register("skipped_block_3", new Properties());
    public static final Block SKIPPED_BLOCK_4 = register("skipped_block_4", new Properties());
    public static final Block SKIPPED_BLOCK_5 = register("skipped_block_5", new Properties());
    public static final Block SKIPPED_BLOCK_6 = register("skipped_block_6", new Properties());
    public static final Block SKIPPED_BLOCK_7 = register("skipped_block_7", new Properties());
    public static final Block SKIPPED_BLOCK_8 = register("skipped_block_8", new Properties());
    public static final Block SKIPPED_BLOCK_9 = register("skipped_block_9", new Properties());
    public static final Block SLAB = register("slab", new Properties());
    public static final Block SMOKE = own("smoke", new app.geometry2.SmokeEffectEntity(
        new app.geom.TextStyle(app.codec.Material.AIR).doesNotBlockMovement()));
    public static final Block SNOW = register("snow", new Properties());
    public static final Block SOFT_BAND = register("soft_band", new Properties());
    public static final Block SOIL = register("soil", new Properties());
    public static final Block SOLID = register("solid", new Properties());
    public static final Block SOURCE = register("source", new Properties());
    public static final Block SPADE = register("spade", new Properties());
    /** The spawner, with its block entity that holds the mob it makes. */
    public static final Block SPAWNER = register("spawner", new NamedBlock("spawner", new Properties(), null) {
        @Override
        public app.curve3.BlockEntityBase newBlockEntity(app.render2.SpatialIndex level) {
            return new app.search.Result();
        }
    });
    public static final Block SPAWN_BLOCK = register("spawn_block", new Properties());
    public static final Block SPIKE = register("spike", new Properties());
    public static final Block SPINDLE = register("spindle", new Properties());
    public static final Block SPOOL = register("spool", new Properties());
    public static final Block STALK = register("stalk", new NamedBlock("stalk", new Properties(),
        below -> app.curve2.Feature.isSoil(below) || below == Blocks.STALK));
    public static final Block STATE_A = register("state_a", new Properties());
    public static final Block STATE_B = register("state_b", new Properties());
    public static final Block STATE_C = register("state_c", new Properties());
    public static final Block STATE_D = register("state_d", new Properties());
    public static final Block STATE_E = register("state_e", new Properties());
    public static final Block STATE_F = AIR;
    public static final Block STATIC_CANOPY = register("static_canopy", new Properties());
    public static final Block STATIC_FOLIAGE = register("static_foliage", new Properties().noCollission());
    public static final Block STONE = register("stone", new Properties());
    /** Stone with a creature hidden in it: the program's hiding block that stands for stone. */
    public static final Block INFESTED_STONE = own("infested_stone", new app.audio.resample2.NodeChecks(STONE,
        new app.geom.TextStyle(app.codec.Material.SOLID)));
    public static final Block STOOL = register("stool", new Properties());
    public static final Block STRIPE_BAND = register("stripe_band", new Properties());
    public static final Block SURFACE = register("surface", new Properties());
    public static final Block TALL_PLANT = register("tall_plant", new Properties().noCollission());
    public static final Block TALL_SHRUB = register("tall_shrub", new Properties().noCollission());
    public static final Block TANKARD = register("tankard", new Properties());
    public static final Block TARGET = register("target", new Properties());
    public static final Block TARGET_0 = register("target_0", new Properties());
    public static final Block TARGET_1 = register("target_1", new Properties());
    public static final Block TARGET_2 = register("target_2", new Properties());
    public static final Block TARGET_3 = register("target_3", new Properties());
    public static final Block TARGET_4 = register("target_4", new Properties());
    public static final Block TARGET_5 = register("target_5", new Properties());
    public static final Block TARGET_6 = register("target_6", new Properties());
    public static final Block TARGET_BLOCK = register("target_block", new Properties());
    public static final Block TENTH_DEFAULT = register("tenth_default", new Properties());
    public static final Block TENTH_REPLACEMENT = register("tenth_replacement", new Properties());
    public static final Block TENTH_SOURCE = register("tenth_source", new Properties());
    public static final Block TERRACOTTA = register("terracotta", new Properties());
    /** A block whose block entity leads to a target position. */
    public static final Block TERTIARY = register("tertiary", new NamedBlock("tertiary", new Properties(), null) {
        @Override
        public app.curve3.BlockEntityBase newBlockEntity(app.render2.SpatialIndex level) {
            return new entity.AttachableEntity(null);
        }
    });
    public static final Block THICKET = register("thicket", new Properties());
    public static final Block THIMBLE = register("thimble", new Properties());
    public static final Block THIRD_DEFAULT = register("third_default", new Properties());
    public static final Block THIRD_REPLACEMENT = register("third_replacement", new Properties());
    public static final Block THIRD_SOURCE = register("third_source", new Properties());
    public static final Block THIRTEENTH_REPLACEMENT = register("thirteenth_replacement", new Properties());
    public static final Block THIRTEENTH_SOURCE = register("thirteenth_source", new Properties());
    public static final Block TINTED_REED = register("tinted_reed", new Properties());
    public static final Block TONGS = register("tongs", new Properties());
    public static final Block TROWEL = register("trowel", new Properties());
    public static final Block TUB = register("tub", new Properties());
    public static final Block TWELFTH_REPLACEMENT = register("twelfth_replacement", new Properties());
    public static final Block TWELFTH_SOURCE = register("twelfth_source", new Properties());
    public static final Block URN = register("urn", new Properties());
    public static final Block VAT = register("vat", new Properties());
    public static final Block VINE = register("vine", new Properties().noCollission());
    public static final Block VISE = register("vise", new Properties());
    public static final Block WALKABLE = register("walkable", new Properties());
    public static final Block WALL = register("wall", new Properties());
    /** Water: it holds a full source of water. */
    public static final Block WATER = register("water", new NamedBlock("water", new Properties().noCollission(), null) {
        @Override
        public app.search2.Bounds getFluidState(aac.spectrum.BlockState state) {
            return app4.Axis.WATER.defaultBounds();
        }

        @Override
        public app.codec.Material getBlockMaterial() {
            return app.codec.Material.WATER;
        }

        /** A fluid has no outline of its own: a ray meets it by its fluid mode only. */
        @Override
        public app.curve14.VoxelShape getShape(BlockState state, app.curve10.BlockGetter context, app.pathing.BlockPos pos, app.curve10.CollisionContext context2) {
            return app.curve14.VoxelShape.empty();
        }
    }).withFacing(inventory.Facing.PRESET_9);

    /** The fluid blocks whose sprites a fluid is drawn with: lava for a solid fluid, water for the other. */
    public static final Block LEFT = LAVA;
    public static final Block RIGHT = WATER;
    public static final Block WEDGE = register("wedge", new Properties());
    public static final Block WHEEL = register("wheel", new Properties());
    public static final Block WHETSTONE = register("whetstone", new Properties());
    public static final Block WHISK = register("whisk", new Properties());
    public static final Block WHITE_TERRACOTTA = register("white_terracotta", new Properties());
    public static final Block WIDE_BAND = register("wide_band", new Properties());
    public static final Block WINCH = register("winch", new Properties());
    public static final Block WIRE = register("wire", new Properties());
    public static final Block WOOD = register("wood", new Properties());
    public static final Block YELLOW_TERRACOTTA = register("yellow_terracotta", new Properties());
    public static final Block YOKE = register("yoke", new Properties());
    /** Blocks under the lower-case names some code gives them. */
    public static final Block targetBlock = TARGET;
    public static final Block fill = FILL;
    public static final Block base = BASE;

    /** The default state of air, the state that stands for no block. */
    public static final BlockState NONE = AIR.defaultBlockState();

    /** What gives the states that rooms are filled with. */
    public static final Block.StateFactory filler = STONE.getStateDefinition();

    /** What gives the states of the chest. */
    public static final Block.StateFactory builder = CHEST.getStateDefinition();

    /** The states that carvers fill with. */
    public static final Supplier<BlockState> Primary = () -> STONE.defaultBlockState();
    public static final Supplier<BlockState> Secondary = () -> COBBLESTONE.defaultBlockState();
    public static final Supplier<BlockState> Solid = () -> SOLID.defaultBlockState();

    /** The blocks the flooded worm carver cuts through, under the numbered names it gives them (the flooded cave carver's, in its order). */
    public static final Block BLOCK_1 = STONE, BLOCK_2 = GRANITE, BLOCK_3 = DIORITE, BLOCK_4 = ANDESITE,
        BLOCK_5 = DIRT, BLOCK_6 = COARSE_DIRT, BLOCK_7 = PODZOL, BLOCK_8 = GRASS_BLOCK,
        BLOCK_9 = TERRACOTTA, BLOCK_10 = WHITE_TERRACOTTA, BLOCK_11 = ORANGE_TERRACOTTA, BLOCK_12 = MAGENTA_TERRACOTTA,
        BLOCK_13 = LIGHT_BLUE_TERRACOTTA, BLOCK_14 = YELLOW_TERRACOTTA, BLOCK_15 = LIME_TERRACOTTA, BLOCK_16 = PINK_TERRACOTTA,
        BLOCK_17 = GRAY_TERRACOTTA, BLOCK_18 = LIGHT_GRAY_TERRACOTTA, BLOCK_19 = CYAN_TERRACOTTA, BLOCK_20 = PURPLE_TERRACOTTA,
        BLOCK_21 = BLUE_TERRACOTTA, BLOCK_22 = BROWN_TERRACOTTA, BLOCK_23 = GREEN_TERRACOTTA, BLOCK_24 = RED_TERRACOTTA,
        BLOCK_25 = BLACK_TERRACOTTA, BLOCK_26 = SANDSTONE, BLOCK_27 = RED_SANDSTONE, BLOCK_28 = MYCELIUM,
        BLOCK_29 = SNOW, BLOCK_30 = SAND, BLOCK_31 = RED_SAND, BLOCK_32 = WATER,
        BLOCK_33 = LAVA, BLOCK_34 = OBSIDIAN, BLOCK_35 = AIR, BLOCK_36 = CAVE_AIR;

    // State properties


    public static final BooleanProperty EAST = new BooleanProperty("east");
    public static final BooleanProperty NORTH = new BooleanProperty("north");
    public static final BooleanProperty SOUTH = new BooleanProperty("south");
    public static final BooleanProperty WEST = new BooleanProperty("west");
    public static final BooleanProperty WATERLOGGED = new BooleanProperty("waterlogged");
    public static final BooleanProperty ENABLED = new BooleanProperty("enabled");
    public static final BooleanProperty ENABLED_KEY = new BooleanProperty("enabled_key");
    public static final BooleanProperty POWERED_PROPERTY = new BooleanProperty("powered");
    public static final BooleanProperty SIDE_PROPERTY = new BooleanProperty("side");
    public static final BooleanProperty BOOL_A = new BooleanProperty("bool_a");
    public static final BooleanProperty BOOL_B = new BooleanProperty("bool_b");
    public static final BooleanProperty BOOL_C = new BooleanProperty("bool_c");
    /** Whether a block holds water, under the name the fluid-holding blocks read it by. */
    public static final BooleanProperty CONNECTABLE = WATERLOGGED;
    public static final BlockProperty DOWN_PROPERTY = new BlockProperty("down");
    public static final BlockProperty EAST_PROPERTY = new BlockProperty("east");
    public static final BlockProperty NORTH_PROPERTY = new BlockProperty("north");
    public static final BlockProperty SOUTH_PROPERTY = new BlockProperty("south");
    public static final BlockProperty UP_PROPERTY = new BlockProperty("up");
    public static final BlockProperty WEST_PROPERTY = new BlockProperty("west");
    /** The rotation of a small block that turns in 16 steps, 0 to 15 (StairBlock). */
    public static final ConfigKey FACING = new ConfigKey("facing", 0, 15);
    public static final Color2 LAYER = new Color2("layers", 1, 8);
    public static final Color2 LEVEL_KEY = new Color2("level", 0, 15);
    /** The stage of a block that moves on through four stages, 0 to 3 (TaskAssigner). */
    public static final Color2 STAGE_PROPERTY = new Color2("stage", 0, 3);
    /** The ice that frost walking freezes water into: the program's aging block (TaskAssigner), which it registers under its own name. */
    public static final Block FROSTED_ICE = own("frosted_ice", new app.curve6.TaskAssigner(
        new app.geom.TextStyle(app.codec.Material.SOLID).tickRandomly().noOcclusion()));
    public static final Color2 AGE_PROPERTY = new Color2("age", 0, 7);
    /** The shape of a rail that senses what is on it. */
    public static final Collection2<app.math.ConnectionType> CONNECTION_PROPERTY =
        Collection2.create("shape", app.math.ConnectionType.class);
    public static final Collection2<Outcome> OUTCOME_PROPERTY = Collection2.create("outcome", Outcome.class);
    public static final Collection2<Connection> TYPE = Collection2.create("type", Connection.class);
    public static final Collection2<ScanMode> SLAB_TYPE = Collection2.create("type", ScanMode.class);
    /** The smoke column's source (registered as custom_block), the program's own block; after the side properties it reads. */
    public static final Block COLUMN_SOURCE = own("column_source",
        new app.curve14.CustomBlock(new app.geom.TextStyle(app.codec.Material.SOLID).tickRandomly()));
    /** The vine (registered as pane_block), the program's own block; after the side properties it reads. */
    public static final Block PANE = own("pane",
        new app.search2.PaneBlock(new app.geom.TextStyle(app.codec.Material.SOLID).doesNotBlockMovement().tickRandomly()));

    static {
        // Stone is made of the stone material, that carvers test the blocks they cut through for.
        ((NamedBlock) STONE).material = (app.codec.Material) app.curve3.CurveFitConfig.PRESET_1;
    }

    private Blocks() {
    }

    private static Block register(String name, Properties properties) {
        return register(name, new NamedBlock(name, properties, null));
    }

    private static Block register(String name, Block block) {
        BY_NAME.put(name, block);
        // Some blocks go by two constants of one name; the registry keeps the first.
        if (!app.curve.Holder.INSTANCE.containsKey(new aac.spectrum.ResourceLocation(name))) {
            app.curve.Holder.INSTANCE.register(name, block);
        }
        return block;
    }

    /** The block registered under the name, or null. */
    public static Block byName(String name) {
        return BY_NAME.get(name);
    }

    /** The program's own block where the host's list names one: the program registers it under its own name. */
    private static Block own(String name, Block block) {
        BY_NAME.put(name, block);
        return block;
    }

    /** Whether the block is one of the airs. */
    public static boolean isAir(Block block) {
        return block == AIR || block == CAVE_AIR;
    }

    /** The grass plant: it stands on soil and bone meal grows it into the tall plant where the cell above is empty. */
    private static final class Grass extends NamedBlock implements app.curve8.CachePolicy {

        Grass(Properties properties) {
            super("grass", properties, app.curve2.Feature::isSoil);
        }

        @Override
        public boolean shouldEvict(app.render2.SpatialIndex level, app.pathing.PackedVec3i pos, BlockState state, boolean client) {
            return true;
        }

        @Override
        public boolean shouldSample(app.curve20.World world, java.util.Random random, app.pathing.PackedVec3i pos, BlockState state) {
            return true;
        }

        @Override
        public void populateRandom(app.search2.Context2 level, java.util.Random random, app.pathing.PackedVec3i pos, BlockState state) {
            if (level.toEntry(pos.above()).isEmpty()) {
                level.setBlock(pos, TALL_PLANT.defaultBlockState(), 2);
                level.setBlock(pos.above(), TALL_PLANT.defaultBlockState(), 2);
            }
        }
    }

    /** A block known by its name. */
    private static class NamedBlock extends Block {

        private final String name;

        /** What the block is made of, where it is not what its settings give. */
        private app.codec.Material material;

        /** What the block must stand on (given the block below), or null where it stands anywhere. */
        private final java.util.function.Predicate<Block> ground;

        NamedBlock(String name, Properties properties, java.util.function.Predicate<Block> ground) {
            super(properties);
            this.name = name;
            this.ground = ground;
        }

        @Override
        public boolean canSurvive(BlockState state, app.render2.SpatialIndex level, app.pathing.PackedVec3i pos) {
            return ground == null ? super.canSurvive(state, level, pos) : ground.test(level.toEntry(pos.below()).getBlock());
        }

        @Override
        public app.codec.Material getBlockMaterial() {
            return material != null ? material : super.getBlockMaterial();
        }

        @Override
        public String toString() {
            return "Block{" + name + "}";
        }
    }
}
