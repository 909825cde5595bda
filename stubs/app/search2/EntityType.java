// Stand-in for the host engine's entity type: a named kind of entity with its size that creates entities.
package app.search2;

import app.curve16.SlotKind;
import app.curve2.Target2;
import app.curve20.World;
import app.pathing.BlockPos;
import app.render.Entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiFunction;

public class EntityType<T> {

    private static final List<EntityType<?>> ALL = new ArrayList<>();

    @SuppressWarnings("rawtypes")
    public static final EntityType AGENT = new EntityType<>("agent", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ANKLE = new EntityType<>("ankle", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ARCHER = new EntityType<>("archer", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ARM = new EntityType<>("arm", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ARROW = new EntityType<>("arrow", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType BACK = new EntityType<>("back", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType BAR = new EntityType<>("bar", null, 0.6F, 1.8F);
    /** The pack animal, which the program registers under this name, made with its kind's attributes. */
    public static final EntityType<app.audio.resample.PathNavigation> BASE = new EntityType<>("path_navigation",
        (type, world) -> {
            app.audio.resample.PathNavigation mob = new app.audio.resample.PathNavigation(type, world);
            app.curve2.AbstractCollisionSweep.buildStyle().applyTo(mob);
            return mob;
        }, 1.4F, 1.6F);
    @SuppressWarnings("rawtypes")
    public static final EntityType BAT = new EntityType<>("bat", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType BEDROCK = new EntityType<>("bedrock", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType BORDER = new EntityType<>("border", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType BOTTOM = new EntityType<>("bottom", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType BOX = new EntityType<>("box", null, 0.6F, 1.8F);
    public static final EntityType<app.curve19.AbstractChestedHorse> BREEDING = new EntityType<>("breeding",
        (type, world) -> new app.curve19.AbstractChestedHorse(type, world) { }, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType BROWSER = new EntityType<>("browser", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType BURSTER = new EntityType<>("burster", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType CAP = new EntityType<>("cap", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType CARAVAN_ANIMAL = new EntityType<>("caravan_animal", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType CASTER = new EntityType<>("caster", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType CELL = new EntityType<>("cell", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType CENTER = new EntityType<>("center", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType CHEST = new EntityType<>("chest", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType CHICKEN = new EntityType<>("chicken", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType CIRCLE = new EntityType<>("circle", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType CLAY = new EntityType<>("clay", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType COAL = new EntityType<>("coal", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType COMMON = new EntityType<>("common", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType COMMON_ANIMAL = new EntityType<>("common_animal", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType COMMON_CREATURE = new EntityType<>("common_creature", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType COW = new EntityType<>("cow", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType CRAWLER = new EntityType<>("crawler", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType<app.curve13.NavPacket> CREATURE = new EntityType<>("creature",
        app.curve13.NavPacket::new, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType CREEPER = new EntityType<>("creeper", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType DIRT = new EntityType<>("dirt", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType DIVER = new EntityType<>("diver", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType DOT = new EntityType<>("dot", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType DRIFTER = new EntityType<>("drifter", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ELBOW = new EntityType<>("elbow", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENDERMAN = new EntityType<>("enderman", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_01 = mob("entity_01", SlotKind.SLOT_A);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_02 = mob("entity_02", SlotKind.SLOT_B);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_03 = mob("entity_03", SlotKind.SLOT_B);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_04 = mob("entity_04", SlotKind.SLOT_B);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_05 = mob("entity_05", SlotKind.SLOT_A);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_06 = mob("entity_06", SlotKind.SLOT_C);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_07 = mob("entity_07", SlotKind.SLOT_D);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_08 = mob("entity_08", SlotKind.SLOT_D);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_09 = mob("entity_09", SlotKind.SLOT_D);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_1 = new EntityType<>("entity_1", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_10 = mob("entity_10", SlotKind.SLOT_D);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_11 = mob("entity_11", SlotKind.SLOT_D);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_12 = mob("entity_12", SlotKind.SLOT_D);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_13 = mob("entity_13", SlotKind.SLOT_D);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_14 = mob("entity_14", SlotKind.SLOT_D);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_15 = mob("entity_15", SlotKind.SLOT_D);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_16 = new EntityType<>("entity_16", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_2 = new EntityType<>("entity_2", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_3 = new EntityType<>("entity_3", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_4 = new EntityType<>("entity_4", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_5 = new EntityType<>("entity_5", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_6 = new EntityType<>("entity_6", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_7 = new EntityType<>("entity_7", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_8 = new EntityType<>("entity_8", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_9 = new EntityType<>("entity_9", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_A = new EntityType<>("entity_a", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_B = new EntityType<>("entity_b", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_C = new EntityType<>("entity_c", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_D = new EntityType<>("entity_d", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_E = new EntityType<>("entity_e", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_F = new EntityType<>("entity_f", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_G = new EntityType<>("entity_g", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_H = new EntityType<>("entity_h", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_I = new EntityType<>("entity_i", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_J = new EntityType<>("entity_j", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_K = new EntityType<>("entity_k", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_L = new EntityType<>("entity_l", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_M = new EntityType<>("entity_m", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_N = new EntityType<>("entity_n", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_O = new EntityType<>("entity_o", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ENTITY_P = new EntityType<>("entity_p", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType FLOCKER = new EntityType<>("flocker", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType FLUTTERER = new EntityType<>("flutterer", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType FOG = new EntityType<>("fog", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType FOOT = new EntityType<>("foot", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType GOLD = new EntityType<>("gold", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType GRASS = new EntityType<>("grass", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType GRAVEL = new EntityType<>("gravel", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType GRAZER = new EntityType<>("grazer", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType HAND = new EntityType<>("hand", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType HANDLE = new EntityType<>("handle", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType HEAD = new EntityType<>("head", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType HERD_ANIMAL = new EntityType<>("herd_animal", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType HERD_CREATURE = new EntityType<>("herd_creature", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType HIP = new EntityType<>("hip", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType HOPPER = new EntityType<>("hopper", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType HOSTILE = new EntityType<>("hostile", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType HOSTILE_CREATURE = new EntityType<>("hostile_creature", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType HUNTER = new EntityType<>("hunter", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ICE = new EntityType<>("ice", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ICON = new EntityType<>("icon", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType INNER = new EntityType<>("inner", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType IRON = new EntityType<>("iron", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType KNEE = new EntityType<>("knee", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType KNOB = new EntityType<>("knob", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType LAND = new EntityType<>("land", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType LARGE = new EntityType<>("large", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType LAVA = new EntityType<>("lava", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType LEFT = new EntityType<>("left", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType LEG = new EntityType<>("leg", null, 0.6F, 1.8F);
    public static final EntityType<app.curve15.Line> LINE = new EntityType<>("line", app.curve15.Line::new, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType LOOP = new EntityType<>("loop", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType LURKER = new EntityType<>("lurker", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType MEDIUM = new EntityType<>("medium", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType<app.codec.PatrolGoal> MOB_TYPE = new EntityType<>("mob_type", app.codec.PatrolGoal::new, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType MOSS = new EntityType<>("moss", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType NECK = new EntityType<>("neck", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ORE = new EntityType<>("ore", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType OUTER = new EntityType<>("outer", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType PACK = new EntityType<>("pack", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType PANEL = new EntityType<>("panel", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType PATHFINDER = new EntityType<>("pathfinder", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType PIG = new EntityType<>("pig", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType PIN = new EntityType<>("pin", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType PLAYER = new EntityType<>("player", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType POLAR_BEAR = new EntityType<>("polar_bear", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType PRIMARY = new EntityType<>("primary", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType<app4.NavResult> PROJECTILE = new EntityType<>("projectile", app4.NavResult::new,
        0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType PROWLER = new EntityType<>("prowler", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType RABBIT = new EntityType<>("rabbit", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType RARE = new EntityType<>("rare", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType RARE_ANIMAL = new EntityType<>("rare_animal", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType RATTLER = new EntityType<>("rattler", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType REED = new EntityType<>("reed", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType RIGHT = new EntityType<>("right", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType RING = new EntityType<>("ring", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ROCK = new EntityType<>("rock", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ROOTER = new EntityType<>("rooter", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType SAND = new EntityType<>("sand", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType SCHOOLER = new EntityType<>("schooler", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType SEAM = new EntityType<>("seam", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType SECONDARY = new EntityType<>("secondary", null, 0.6F, 1.8F);
    public static final EntityType<app.curve4.SeekerEntity> SEEKER = new EntityType<>("seeker", app.curve4.SeekerEntity::new, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType SHADE = new EntityType<>("shade", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType SHAMBLER = new EntityType<>("shambler", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType SHEEP = new EntityType<>("sheep", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType SHIFTER = new EntityType<>("shifter", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType SHOULDER = new EntityType<>("shoulder", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType SKELETON = new EntityType<>("skeleton", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType SLIME = new EntityType<>("slime", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType SMALL = new EntityType<>("small", null, 0.6F, 1.8F);
    public static final EntityType<app.curve14.SmokeEntity> SMOKE_TYPE = new EntityType<>("smoke_type",
        (type, world) -> new app.curve14.SmokeEntity(type, (app.curve7.Level5) world), 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType SNOW = new EntityType<>("snow", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType SPIDER = new EntityType<>("spider", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType STALKER = new EntityType<>("stalker", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType STANDARD = new EntityType<>("standard", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType STEERING_MOB = new EntityType<>("steering_mob", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType STONE = new EntityType<>("stone", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType STRAY = new EntityType<>("stray", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType SWARM = new EntityType<>("swarm", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TAG = new EntityType<>("tag", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TALL = new EntityType<>("tall", null, 0.6F, 1.8F);
    public static final EntityType<Target2> TARGET = new EntityType<>("target", Target2::new, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType THIGH = new EntityType<>("thigh", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TOP = new EntityType<>("top", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TORSO = new EntityType<>("torso", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TRACK = new EntityType<>("track", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType<app.search.TrackerEntity> TRACKER = new EntityType<>("tracker", app.search.TrackerEntity::new, 0.375F, 0.5F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TRADER_CARAVAN_ANIMAL = new EntityType<>("trader_caravan_animal", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TYPE_1 = new EntityType<>("type_1", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TYPE_10 = new EntityType<>("type_10", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TYPE_11 = new EntityType<>("type_11", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TYPE_12 = new EntityType<>("type_12", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TYPE_13 = new EntityType<>("type_13", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TYPE_2 = new EntityType<>("type_2", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TYPE_3 = new EntityType<>("type_3", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TYPE_4 = new EntityType<>("type_4", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TYPE_5 = new EntityType<>("type_5", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TYPE_6 = new EntityType<>("type_6", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TYPE_7 = new EntityType<>("type_7", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TYPE_8 = new EntityType<>("type_8", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TYPE_9 = new EntityType<>("type_9", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TYPE_A = new EntityType<>("type_a", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TYPE_B = new EntityType<>("type_b", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TYPE_C = new EntityType<>("type_c", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TYPE_D = new EntityType<>("type_d", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TYPE_E = new EntityType<>("type_e", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TYPE_F = new EntityType<>("type_f", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TYPE_G = new EntityType<>("type_g", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TYPE_H = new EntityType<>("type_h", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TYPE_I = new EntityType<>("type_i", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TYPE_J = new EntityType<>("type_j", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TYPE_K = new EntityType<>("type_k", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TYPE_L = new EntityType<>("type_l", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TYPE_M = new EntityType<>("type_m", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType TYPE_N = new EntityType<>("type_n", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType WANDERER = new EntityType<>("wanderer", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType WATER = new EntityType<>("water", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType WIDE = new EntityType<>("wide", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType WITCH = new EntityType<>("witch", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType WOLF = new EntityType<>("wolf", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType WRIST = new EntityType<>("wrist", null, 0.6F, 1.8F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ZOMBIE = new EntityType<>("zombie", null, 0.6F, 1.8F);
    public static final EntityType<Entity> ZOMBIE_PIGMAN = new EntityType<>("zombie_pigman", Entity::new, 0.6F, 1.95F);
    @SuppressWarnings("rawtypes")
    public static final EntityType ZOMBIE_VILLAGER = new EntityType<>("zombie_villager", null, 0.6F, 1.8F);

    private final String name;

    private final BiFunction<EntityType<T>, World, T> factory;

    private final float width;

    private final float height;

    private SlotKind kind = SlotKind.GENERAL;

    /**
     * A type known by its name; the factory makes an entity of it in a world (null for a type that
     * cannot be created on its own).
     */
    public EntityType(String name, BiFunction<EntityType<T>, World, T> factory, float width, float height) {
        this.name = name;
        this.factory = factory;
        this.width = width;
        this.height = height;
        ALL.add(this);
    }

    /** A mob type of the spawn group that the biome of app.render3.MainPanel lists it under. */
    private static EntityType<app.path.World> mob(String name, SlotKind kind) {
        return new EntityType<app.path.World>(name, app.path.World::new, 0.6F, 1.8F).setKind(kind);
    }

    public static List<EntityType<?>> values() {
        return Collections.unmodifiableList(ALL);
    }

    public String getName() {
        return name;
    }

    /** The spawn group this type counts under. */
    public SlotKind getKind() {
        return kind;
    }

    public SlotKind slotKind() {
        return kind;
    }

    public EntityType<T> setKind(SlotKind kind) {
        this.kind = kind;
        return this;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /** A new mob of this type for a path, in the world. */
    public curve3.PathRequest createPath(World world) {
        return new curve3.PathRequest(this, world);
    }

    /** A new entity of this type in the world, or null when this type has no factory. */
    public T create(World world) {
        return factory == null ? null : factory.apply(this, world);
    }

    /**
     * Creates an entity of this type, puts it at the centre of the block's bottom face and adds it to
     * the world. Returns null when the type cannot be created.
     */
    public T spawn(World world, Object tag, Object customName, Entity player, BlockPos pos, Object reason,
                   boolean alignPosition, boolean invertY) {
        T created = create(world);
        if (created instanceof Entity) {
            ((Entity) created).setPosition(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
            world.addFreshEntity(created);
        }
        return created;
    }

    /** Spawns an entity of this type, under the name the visitor spawner calls. */
    public T create(World world, Object tag, Object customName, Entity player, BlockPos pos, Object reason,
                   boolean alignPosition, boolean invertY) {
        return spawn(world, tag, customName, player, pos, reason, alignPosition, invertY);
    }

    @Override
    public String toString() {
        return name;
    }
}
