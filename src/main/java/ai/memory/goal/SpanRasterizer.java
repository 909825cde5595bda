package ai.memory.goal;

import lib.base.core.state.Mode;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import java.util.Map;

import app.curve.fit.SimpleTile;
import app.curve2.Feature;
import app.curve6.ConnectedTile;
import app.curve10.Portal;
import app.curve12.StaticTile;
import app.curve12.DefaultValues;
import app3.Side;
import app.geometry.Blocks;
import app.curve.Facing;
import curve.Keys;
import tile.counted.CountedTile;
import ai.patrol.ItemStack;
import ai.patrol.TableKind;
import ai.patrol.Generator;
import app.path.Clock;
import app.curve17.SplineSampler;
import app.curve20.AdaptiveSampler;
import app8.BasicTile;
import app8.FluidTile;
import app8.SpawnSelector;
import app4.SampleTable;
import app.geom.CurveFlattener;
import app.curve18.CurveSampler;
import app.math.InterpolationSearch;

/**
 * Static lookup tables of generators, built once when the class is initialised; there is no
 * instance state. Every generator is constructed during that initialisation, so a constructor that
 * throws, or a duplicate key in any map below, fails class initialisation. The JVM then reports
 * ExceptionInInitializerError on first use and NoClassDefFoundError on every later access.
 */
public class SpanRasterizer {

	private static String[] texts;
	// For each kind, the generators of every tier, keyed by tier.
	public static final Map<TableKind, Int2ObjectMap<Generator[]>> tablesByKind;
	/**
	 * Holds two tiers and is built with the same wrapSpans call as each per-kind table. It is
	 * assigned only after the whole per-kind map has been filled, and Java requires this static
	 * final field to be assigned exactly once in the static block.
	 */
	public static final Int2ObjectMap<Generator[]> defaultTable;

	static {
		// The lambda puts one table per TableKind into the HashMap it receives, so iterating over
		// kinds follows no fixed order. A second put for the same kind would silently replace the
		// first. A kind with no put below has no entry in that map, and a HashMap lookup for it
		// returns null.
		tablesByKind = Clock.make(Maps.newHashMap(), map -> {
			// Each tier key is an int constant expression, folded at compile time and boxed to
			// Integer as a map key. ImmutableMap.of throws IllegalArgumentException on duplicate
			// keys, so two key expressions in one table that evaluate equal would abort class
			// initialisation. When editing a key, check its value against the other keys in the
			// same table, not just its spelling. Insertion order of tiers and the order of
			// generators inside each array are both kept.
			map.put(TableKind.KEYED, wrapSpans(ImmutableMap.of(
					0x100f & 0x4001, new Generator[] {
							new StaticTile(DefaultValues.AMBER, 20, 16, 0x92 & 0x286b),
							new StaticTile(DefaultValues.BASIN, 26, 16, 0x2ada & 0x5522),
							new StaticTile(DefaultValues.CEDAR, 22, 16, 0x29a & 0x1042),
							new StaticTile(DefaultValues.DUNE, 15, 16, 0x812 & 0x320e),
							new BasicTile(DefaultValues.EMBER, 0x93 & 0x7005, 6, 16, 0x4046 ^ 0x4047),
					},
					0x2a3 ^ 0x2a1, new Generator[] {
							new StaticTile(Blocks.ANVIL, 6, 12, 10),
							new BasicTile(DefaultValues.FERN, 0x4109 & 0x1081, 0x2a54 & 0x5004, 0x10d & 0x7605),
							new BasicTile(DefaultValues.GROVE, 0x810 ^ 0x811, 0x84 ^ 0x80, 16, 0x19b ^ 0x19e)
					},
					0x4963 & 0x1b, new Generator[] {
							new BasicTile(DefaultValues.HARBOR, 0x90 ^ 0x93, 18, 10),
							new StaticTile(Blocks.BARREL, 0x5204 & 0x20f4, 12, 20)
					},
					0xffff8a05 ^ 0xffff8a01, new Generator[] {
							new BasicTile(Blocks.CAULDRON, 0x6840 ^ 0x6841, 0xffff80a1 ^ 0xffff80a0, 12, 15),
							new SimpleTile(Keys.SPARK, 100, 15),
							new SimpleTile(Keys.GLOW, 0xffff8122 ^ 0xffff8182, 15),
							new SimpleTile(Keys.HAZE, 0x88d & 0x1dc, 15),
							new SimpleTile(Keys.MIST, 120, 15),
							new SimpleTile(Keys.SHADE, 0x2c1f ^ 0x2d07, 15),
							new SimpleTile(Keys.SURGE, 7, 15)
					},
					0x89a ^ 0x89f, new Generator[] {
							new BasicTile(DefaultValues.IVORY, 0x4493 & 0x3a6b, 0x7287 & 0x53, 30),
							new BasicTile(DefaultValues.JASPER, 0xffffc081 ^ 0xffffc085, 0x63 & 0x403, 30),
					}
			)));

			// The ConnectedTile side map is built with an untyped builder, so it is an
			// ImmutableMap of Object to Object. Each Side may appear only once, because build()
			// throws on a repeated key. Values may repeat: WILLOW and YARROW each serve two sides.
			map.put(TableKind.CONNECTED, wrapSpans(ImmutableMap.of(
					0xe9 & 0x603, new Generator[] {
							new StaticTile(DefaultValues.KELP, 20, 16, 0xffff8488 ^ 0xffff848a),
							new StaticTile(DefaultValues.LANTERN, 10, 16, 0x2087 & 0x42),
							new SplineSampler(DefaultValues.MARBLE, 6, DefaultValues.NECTAR, 6, 16, 0xa09 & 0x2023),
							new BasicTile(DefaultValues.OCHRE, 1 ^ 2, 0x204 ^ 0x205, 16, 0x10d & 0x4641),
					},
					0xffff8015 ^ 0xffff8017, new Generator[] {
							new StaticTile(DefaultValues.MARBLE, 15, 16, 10),
							new SplineSampler(DefaultValues.PEBBLE, 6, DefaultValues.QUARTZ, 6, 16, 0x640a ^ 0x640f),
							new BasicTile(DefaultValues.RAVEN, 0x341b & 0x302, 0x1242 ^ 0x1243, 0x6053 ^ 0x6056),
					},
					0xf63 & 0x201b, new Generator[] {
							new StaticTile(DefaultValues.PEBBLE, 13, 16, 20),
							new AdaptiveSampler(DefaultValues.SABLE, 0xa03 & 0x403, 0x4e1 ^ 0x4e2, 10, 0.2F),
					},
					0x4ecc & 0x115, new Generator[] {
							new StaticTile(DefaultValues.THISTLE, 6, 12, 30),
					},
					0x105 & 0x580d, new Generator[] {
							new StaticTile(DefaultValues.UMBER, 0x1c64 & 0x84, 12, 30),
							new ConnectedTile(0x6021 ^ 0x6020, 12, 30, ImmutableMap.builder()
									.put(Side.LOWER, DefaultValues.VELVET)
									.put(Side.UPPER, DefaultValues.WILLOW)
									.put(Side.LEFT, DefaultValues.WILLOW)
									.put(Side.RIGHT, DefaultValues.YARROW)
									.put(Side.FRONT, DefaultValues.YARROW)
									.put(Side.BACK, DefaultValues.ZEPHYR)
									.put(Side.CENTER, DefaultValues.ACORN)
									.build()
							)
					}
			)));

			// The explicit <Integer, Generator[]> type witness fixes the key and value types
			// instead of leaving them to inference from the arguments. CHISEL, DRUM, EASEL and
			// FORGE appear both as StaticTile in one tier and as BasicTile in another. Every entry
			// is its own new instance, so no generator object is shared between tiers.
			map.put(TableKind.BULK, wrapSpans(ImmutableMap.<Integer, Generator[]>of(
					0x1051 & 0x805, new Generator[] {
							new StaticTile(Blocks.CHISEL, 18, 16, 0x28a & 0x5922),
							new StaticTile(Blocks.DRUM, 18, 16, 0x208c ^ 0x208e),
							new StaticTile(Blocks.EASEL, 18, 16, 3 ^ 1),
							new StaticTile(Blocks.FORGE, 18, 16, 0xffffb008 ^ 0xffffb00a),
							new BasicTile(DefaultValues.BRAMBLE, 0x203 & 0x6052, 0x90f & 0x20f1, 0x11a ^ 0x11b),
					},
					0x4aa & 0x1356, new Generator[] {
							new StaticTile(DefaultValues.CINDER, 12, 16, 10),
							new StaticTile(DefaultValues.DAHLIA, 12, 16, 10),
							new StaticTile(DefaultValues.EGRET, 12, 16, 10),
							new StaticTile(DefaultValues.FLINT, 12, 16, 10),
							new StaticTile(DefaultValues.GARNET, 12, 16, 10),
							new BasicTile(Blocks.CHISEL, 0x3402 ^ 0x3403, 0x3014 ^ 0x3015, 16, 0x805 & 0x5015),
							new BasicTile(Blocks.GONG, 0x2080 ^ 0x2081, 0x1901 & 0x51, 16, 0xb87 & 0x15),
							new BasicTile(Blocks.HAMMER, 0x4001 & 0x1041, 0xc1 & 0x440f, 16, 0x11d & 0x247),
							new BasicTile(Blocks.INKWELL, 0x1db1 & 7, 0x83 & 0x1401, 16, 0x3c1d & 0x4125),
							new BasicTile(Blocks.JUG, 0x21 & 0x4f09, 0xffff80a8 ^ 0xffff80a9, 16, 0x30a1 ^ 0x30a4),
							new BasicTile(Blocks.KETTLE, 0xa9 ^ 0xa8, 0x149 ^ 0x148, 16, 0x4007 ^ 0x4002),
							new BasicTile(Blocks.LADLE, 0x201 & 0x21eb, 0xffffa108 ^ 0xffffa109, 16, 0x23 ^ 0x26),
							new BasicTile(Blocks.FORGE, 0x4114 ^ 0x4115, 0x7008 ^ 0x7009, 16, 1 ^ 4),
							new BasicTile(Blocks.MALLET, 0x547 & 0x22b1, 0x62d & 0x4881, 16, 0x4025 & 0x8d),
							new BasicTile(Blocks.NEEDLE, 0x263 & 9, 0xffff8190 ^ 0xffff8191, 16, 0x4015 & 0x20a7),
							new BasicTile(Blocks.OAR, 0x2218 ^ 0x2219, 0x780 ^ 0x781, 16, 0x5207 & 0x535),
							new BasicTile(Blocks.PAIL, 0x30 ^ 0x31, 0x601 & 0x153, 16, 0x201f ^ 0x201a),
							new BasicTile(Blocks.DRUM, 0xd & 0x5841, 0x864 ^ 0x865, 16, 0x1105 & 0x6225),
							new BasicTile(Blocks.QUIVER, 0x4a47 & 0x1131, 0x1241 ^ 0x1240, 16, 0x1085 & 0x12f),
							new BasicTile(Blocks.RAKE, 0xffff8430 ^ 0xffff8431, 0x3101 ^ 0x3100, 16, 0x504 ^ 0x501),
							new BasicTile(Blocks.EASEL, 0x100b & 0xac5, 0x1038 ^ 0x1039, 16, 0x804 ^ 0x801),
							new BasicTile(Blocks.SCYTHE, 0x143 ^ 0x142, 0x4085 & 0x14, 16, 0x2105 & 0x100f),
							new BasicTile(Blocks.TONGS, 0x104 ^ 0x105, 0x523 ^ 0x527, 16, 0x44cd & 0x1017),
							new BasicTile(Blocks.URN, 0x1081 & 0x2d13, 0xd04 & 0x603d, 16, 0xe6 ^ 0xe3),
							new BasicTile(Blocks.VISE, 0xffff8002 ^ 0xffff8003, 0x1c5 & 0x1806, 16, 0xcd & 0x2607),
							new BasicTile(Blocks.WHEEL, 0x2207 & 0x10e1, 0x2011 ^ 0x2015, 16, 0x2d ^ 0x28),
							new BasicTile(Blocks.YOKE, 0x1a01 & 0x4001, 0x3244 & 0x26, 16, 0xffff8028 ^ 0xffff802d),
							new BasicTile(Blocks.AWL, 0xffff8001 ^ 0xffff8000, 0x31c & 0x7444, 16, 0xf & 0x4065),
							new BasicTile(Blocks.BELLOWS, 1 & 0x5a1, 0x1005 & 0x16c, 16, 0x6482 ^ 0x6487),
							new BasicTile(Blocks.CHEST, 0x4857 & 0x2409, 0x3c76 & 4, 16, 0x6904 ^ 0x6901),
							new BasicTile(Blocks.DISTAFF, 0x24d & 0x4ca1, 0x245 & 0x9e, 16, 0x4841 ^ 0x4844),
							new BasicTile(Blocks.EWER, 0x13b & 0x405, 0x2216 & 0x5044, 16, 0x702f & 0x205),
							new BasicTile(Blocks.FLAGON, 0x6014 ^ 0x6015, 0xffffa501 ^ 0xffffa505, 16, 0x295 & 0x82d),
							new BasicTile(Blocks.GOBLET, 0x846 ^ 0x847, 0x100a ^ 0x100e, 16, 0x3206 ^ 0x3203),
							new BasicTile(Blocks.HATCHET, 3 ^ 2, 0x1a ^ 0x1e, 16, 0x445 & 0x500f),
							new BasicTile(Blocks.LOOM, 0x1800 ^ 0x1801, 0x1942 ^ 0x1946, 16, 0x207 & 0x311d),
							new BasicTile(Blocks.MORTAR, 0x4181 & 0x2223, 0xffff8080 ^ 0xffff8084, 16, 0xffff8644 ^ 0xffff8641)
					},
					0x3883 & 0x113, new Generator[] {
							new StaticTile(DefaultValues.HAZEL, 12, 16, 20),
							new StaticTile(DefaultValues.INDIGO, 12, 16, 20),
							new StaticTile(DefaultValues.JUNIPER, 12, 16, 20),
							new StaticTile(DefaultValues.KESTREL, 12, 16, 20),
							new StaticTile(DefaultValues.LICHEN, 12, 16, 20),
							new BasicTile(Blocks.NAIL, 0x908 ^ 0x90b, 0x151 & 0x2003, 12, 10),
							new BasicTile(Blocks.PESTLE, 0x41 ^ 0x42, 0x39 ^ 0x38, 12, 10),
							new BasicTile(Blocks.PITCHER, 0x7623 & 0x8d7, 0x4144 ^ 0x4145, 12, 10),
							new BasicTile(Blocks.PLANE, 0xb & 0x42e3, 0xe20 ^ 0xe21, 12, 10),
							new BasicTile(Blocks.PULLEY, 0xd08 ^ 0xd0b, 0x3000 ^ 0x3001, 12, 10),
							new BasicTile(Blocks.RASP, 0x101 ^ 0x102, 0x5000 ^ 0x5001, 12, 10),
							new BasicTile(Blocks.RIVET, 0x4a87 & 0x41b, 0x1c4b & 0x85, 12, 10),
							new BasicTile(Blocks.SAW, 0x6807 & 0x1243, 0x4304 ^ 0x4305, 12, 10),
							new BasicTile(Blocks.SHEARS, 0x3881 ^ 0x3882, 0x2304 ^ 0x2305, 12, 10),
							new BasicTile(Blocks.SHOVEL, 0xa3 & 0x551b, 0x4021 & 0xc03, 12, 10),
							new BasicTile(Blocks.SICKLE, 0x107 & 0x6083, 0x4301 & 0x2015, 12, 10),
							new BasicTile(Blocks.SIEVE, 0x10cb & 0x6013, 0x420 ^ 0x421, 12, 10),
							new BasicTile(Blocks.SPADE, 0x6092 ^ 0x6091, 0xffff8818 ^ 0xffff8819, 12, 10),
							new BasicTile(Blocks.SPINDLE, 0x200 ^ 0x203, 0x62cf & 0x1001, 12, 10),
							new BasicTile(Blocks.SPOOL, 0x5c ^ 0x5f, 0x1ca1 & 0x2101, 12, 10),
							new BasicTile(Blocks.STOOL, 0x2947 & 3, 0xffffe080 ^ 0xffffe081, 12, 10)
					},
					0x2c & 0x7805, new Generator[] {
							new StaticTile(DefaultValues.MAPLE, 12, 16, 30),
							new StaticTile(DefaultValues.NUTMEG, 12, 16, 30),
							new StaticTile(DefaultValues.ONYX, 12, 16, 30),
							new StaticTile(DefaultValues.PLUME, 12, 16, 30),
							new StaticTile(DefaultValues.QUILL, 12, 16, 30),
							new StaticTile(DefaultValues.RUSSET, 12, 16, 30),
							new BasicTile(DefaultValues.SAFFRON, 0x83 ^ 0x80, 0xffffb400 ^ 0xffffb401, 12, 15),
							new BasicTile(DefaultValues.TALON, 0xd7b & 0x7003, 0xffff810c ^ 0xffff810d, 12, 15),
							new BasicTile(DefaultValues.UPLAND, 0x2a09 ^ 0x2a0a, 0x823 & 0x559, 12, 15),
							new BasicTile(DefaultValues.VIOLET, 0x57b & 0x6003, 0x3201 ^ 0x3200, 12, 15),
							new BasicTile(DefaultValues.WALNUT, 0xa8b & 0x503, 0x5c1 & 0xf, 12, 15),
							new BasicTile(DefaultValues.YEW, 0x1093 & 0x4d23, 0x4e1 & 0x7201, 12, 15),
							new BasicTile(DefaultValues.ZINNIA, 0x2000 ^ 0x2003, 0x5211 & 0x2d45, 12, 15),
							new BasicTile(DefaultValues.ALDER, 0xffff8082 ^ 0xffff8081, 0x411 & 0x2041, 12, 15),
							new BasicTile(DefaultValues.BEACON, 0x4b2 ^ 0x4b1, 0x4009 & 0x2133, 12, 15),
							new BasicTile(DefaultValues.CLOVER, 0x341 ^ 0x342, 0x18 ^ 0x19, 12, 15),
							new BasicTile(DefaultValues.DRIFT, 0x4083 & 0x3463, 0x36d & 0x2403, 12, 15),
							new BasicTile(DefaultValues.ELM, 3 & 0x4b, 0xa0 ^ 0xa1, 12, 15),
							new BasicTile(DefaultValues.FALCON, 0x1260 ^ 0x1263, 0x1092 ^ 0x1093, 12, 15),
							new BasicTile(DefaultValues.GLACIER, 0x500b ^ 0x5008, 0x15 & 0x4801, 12, 15),
							new BasicTile(DefaultValues.HERON, 0xffff8820 ^ 0xffff8823, 0x3091 & 0x4601, 12, 15),
							new BasicTile(DefaultValues.ISLE, 0x8b & 0x963, 0x223b & 0x1c01, 12, 15)
					},
					0x4801 ^ 0x4804, new Generator[] {
							new BasicTile(DefaultValues.JADE, 0x1832 & 0x6202, 0x913 & 0x247, 30),
					}
			)));

			// MEADOW, NETTLE, ORCHID, LAUREL and KELP each feed generators in more than one tier
			// or kind. Each use constructs a separate generator, so changing the arguments in one
			// place leaves the others unchanged.
			map.put(TableKind.FLUID, wrapSpans(ImmutableMap.of(
					0x1e00 ^ 0x1e01, new Generator[] {
							new StaticTile(DefaultValues.KNOLL, 32, 16, 0x8ee & 0x1602),
							new BasicTile(DefaultValues.LAUREL, 0x4043 & 0x1485, 16, 0x2061 & 0x100d),
							new SplineSampler(Blocks.TANKARD, 10, DefaultValues.MEADOW, 10, 12, 0x6820 ^ 0x6821),
					},
					0x2582 & 0x1876, new Generator[] {
							new StaticTile(DefaultValues.MEADOW, 26, 12, 10),
							new BasicTile(DefaultValues.NETTLE, 0x32 & 0x3bcf, 0x18f5 & 0x601, 0x121 ^ 0x124),
					},
					0x1803 & 0x2007, new Generator[] {
							new StaticTile(DefaultValues.KELP, 14, 16, 20),
							new BasicTile(DefaultValues.ORCHID, 0x1107 ^ 0x1104, 0xc0 ^ 0xc1, 10),
					},
					0xa9c & 0x2004, new Generator[] {
							new StaticTile(DefaultValues.PINE, 24, 16, 30),
							new AdaptiveSampler(DefaultValues.NETTLE, 0x506 & 0x60db, 0x2062 ^ 0x2061, 15),
					},
					0x915 & 0x404f, new Generator[] {
							new StaticTile(DefaultValues.QUAIL, 8, 12, 30),
							new AdaptiveSampler(DefaultValues.ORCHID, 0x1011 ^ 0x1012, 0x2a03 ^ 0x2a00, 15),
							new FluidTile(DefaultValues.LAUREL, 0xffff8065 ^ 0xffff8060, DefaultValues.RIDGE, 0x5005 & 0x2005, 0x1912 & 0x463, 12, 30),
					}
			)));

			// Unlike the other kinds, this table uses the builder form. The builder takes any
			// number of entries and keeps their insertion order. Its build() rejects duplicate
			// tier keys in the same way ImmutableMap.of does.
			map.put(TableKind.SPAWNING, wrapSpans(ImmutableMap.<Integer, Generator[]>builder()
					.put(0xffff8824 ^ 0xffff8825, new Generator[] {
							new StaticTile(DefaultValues.SPRUCE, 24, 16, 0x240a ^ 0x2408),
							new SpawnSelector(0x5081 ^ 0x5080),
							new BasicTile(Blocks.THIMBLE, 9, 0x10c1 & 0x15, 12, 0xffffac00 ^ 0xffffac01),
					})
					.put(0x412 & 0x8e, new Generator[] {
							new StaticTile(DefaultValues.TIMBER, 0x155 & 0x3024, 12, 10),
							new SpawnSelector(0xcd & 0x1437),
							new BasicTile(DefaultValues.UMBRA, 0x2015 & 0x40a1, 0x111 & 0x881, 2 ^ 7),
					})
					.put(0xffff9442 ^ 0xffff9441, new Generator[] {
							new StaticTile(DefaultValues.VALE, 0x2145 & 0xa1d, 12, 20),
							new SpawnSelector(10),
							new BasicTile(DefaultValues.WREN, 0x102b & 0x4045, 0x94c & 0x4084, 10),
					})
					.put(0x184 & 0x1214, new Generator[] {
							new StaticTile(DefaultValues.YUCCA, 0x28c ^ 0x28e, 12, 30),
							new SpawnSelector(15),
							new BasicTile(DefaultValues.ZENITH, 0x507 & 0x38dd, 0x5009 ^ 0x5008, 15),
							new BasicTile(DefaultValues.ASPEN, 0x424 & 0x180c, 0x5603 & 0x921, 15),
					})
					.put(0x90 ^ 0x95, new Generator[] {
							new BasicTile(DefaultValues.BIRCH, 20, 0xffffc000 ^ 0xffffc001, 30),
					})
					.build()));

			// The long fourth tier lists SAFFRON through ISLE in the same order as one of the BULK
			// tiers, but with a four-argument BasicTile instead of five arguments. The two lists
			// are independent copies, and editing one does not change the other.
			map.put(TableKind.PORTAL, wrapSpans(ImmutableMap.of(
					0x47c9 & 5, new Generator[] {
							new StaticTile(DefaultValues.SPRUCE, 24, 16, 0x2002 & 0x82e),
							new BasicTile(DefaultValues.CANYON, 7, 0x11 ^ 0x10, 0x3005 ^ 0x3004),
					},
					0x5811 ^ 0x5813, new Generator[] {
							new StaticTile(DefaultValues.DELTA, 11, 16, 10),
							new Portal(13, Feature.PRIMARY, Facing.INWARD, 12, 0x437 & 0xc5)
					},
					0x683 & 0x833, new Generator[] {
							new StaticTile(DefaultValues.ASPEN, 0xd1 & 0x1405, 12, 20),
							new Portal(14, Feature.SECONDARY, Facing.OUTWARD, 12, 10)
					},
					0x413 ^ 0x417, new Generator[] {
							new BasicTile(DefaultValues.ESTUARY, 7, 0xffffa011 ^ 0xffffa010, 15),
							new BasicTile(DefaultValues.SAFFRON, 0xffffa112 ^ 0xffffa111, 0x1441 & 0x213, 15),
							new BasicTile(DefaultValues.TALON, 0x4b & 0x517, 0x2201 & 0x1803, 15),
							new BasicTile(DefaultValues.UPLAND, 0xffff90c1 ^ 0xffff90c2, 0x4105 & 0x1021, 15),
							new BasicTile(DefaultValues.VIOLET, 0x57 & 0x44ab, 0x1901 ^ 0x1900, 15),
							new BasicTile(DefaultValues.WALNUT, 0x422a ^ 0x4229, 0x62c1 & 0x1d2f, 15),
							new BasicTile(DefaultValues.YEW, 0x6008 ^ 0x600b, 0x209 & 0x3015, 15),
							new BasicTile(DefaultValues.ZINNIA, 0x401d ^ 0x401e, 0x11 & 0x3e25, 15),
							new BasicTile(DefaultValues.ALDER, 0x1581 ^ 0x1582, 0x3289 & 0x411, 15),
							new BasicTile(DefaultValues.BEACON, 0x1143 ^ 0x1140, 0x1209 & 0x6805, 15),
							new BasicTile(DefaultValues.CLOVER, 0x4013 & 0x1087, 0x209 & 0x11, 15),
							new BasicTile(DefaultValues.DRIFT, 2 ^ 1, 0x849 ^ 0x848, 15),
							new BasicTile(DefaultValues.ELM, 0x37 ^ 0x34, 0x2809 & 0x1441, 15),
							new BasicTile(DefaultValues.FALCON, 7 & 0x2423, 0x50d & 0xa01, 15),
							new BasicTile(DefaultValues.GLACIER, 0x4600 ^ 0x4603, 0x208d & 0x1c63, 15),
							new BasicTile(DefaultValues.HERON, 0x1801 ^ 0x1802, 0x4127 & 0x1451, 15),
							new BasicTile(DefaultValues.ISLE, 7 ^ 4, 0x3409 & 0x4011, 15),
					},
					0xffff9180 ^ 0xffff9185, new Generator[] {
							new BasicTile(DefaultValues.FJORD, 8, 0xffff8025 ^ 0xffff8024, 30),
					}
			)));

			map.put(TableKind.PLAIN, wrapSpans(ImmutableMap.of(
					3 & 0xc09, new Generator[] {
							new StaticTile(DefaultValues.GEYSER, 32, 16, 0x87 & 2),
							new BasicTile(DefaultValues.HOLLOW, 0x44c ^ 0x44d, 0x4006 & 0x9f2, 0xca0 ^ 0xca1),
					},
					0x56 & 0x6faa, new Generator[] {
							new StaticTile(DefaultValues.INLET, 3 & 0x31a3, 12, 10),
							new BasicTile(DefaultValues.JETTY, 0x1940 ^ 0x1941, 0x6a ^ 0x6b, 0x1446 ^ 0x1443),
					},
					0x1723 & 0x680f, new Generator[] {
							new StaticTile(DefaultValues.KILN, 0x3084 ^ 0x3086, 12, 20),
							new BasicTile(Blocks.TROWEL, 0x86 & 0x2d4d, 0x2080 ^ 0x2081, 12, 10)
					},
					0x2805 ^ 0x2801, new Generator[] {
							new StaticTile(DefaultValues.LAGOON, 0x128b ^ 0x128f, 12, 30),
							new StaticTile(DefaultValues.MESA, 9, 12, 30),
							new BasicTile(DefaultValues.NOOK, 0x2097 ^ 0x2092, 0x410a ^ 0x410b, 15)
					},
					0x1845 & 0x4115, new Generator[] {
							new StaticTile(DefaultValues.OASIS, 22, 12, 30),
							new BasicTile(DefaultValues.PRAIRIE, 0xa84 ^ 0xa87, 0x408 ^ 0x409, 30)
					}
			)));

			// Each ItemStack-based BasicTile wraps a freshly created ItemStack, so no stack object
			// is shared between entries. The VALLEY plus WETLAND tier, with WETLAND at 36, recurs
			// with the same literal arguments in MIXED and ADAPTIVE. The LANTERN entry at 15 and
			// 16 also opens the first tier in all three kinds. These are separate copies that have
			// to be edited one by one.
			map.put(TableKind.STACKED, wrapSpans(ImmutableMap.of(
					0x241 & 0x6105, new Generator[] {
							new StaticTile(DefaultValues.LANTERN, 15, 16, 0x200e & 0x5002),
							new BasicTile(new ItemStack(DefaultValues.QUARRY), 7, 0xffff9204 ^ 0xffff9205, 12, 0x4081 & 0x202d, 0.2F),
							new BasicTile(new ItemStack(DefaultValues.REEF), 0xffff908b ^ 0xffff908f, 0xffff8114 ^ 0xffff8115, 12, 0x3048 ^ 0x3049, 0.2F),
							new BasicTile(new ItemStack(DefaultValues.SUMMIT), 0x3010 ^ 0x3015, 0x1250 ^ 0x1251, 12, 0xffffa000 ^ 0xffffa001, 0.2F),
							new BasicTile(new ItemStack(DefaultValues.TUNDRA), 9, 0x851 & 0x50b, 12, 0x220 ^ 0x221, 0.2F)
					},
					0x5000 ^ 0x5002, new Generator[] {
							new StaticTile(DefaultValues.VALLEY, 0x506 & 0x3a15, 12, 10),
							new BasicTile(new ItemStack(DefaultValues.WETLAND), 36, 0x7801 & 0x60d, 12, 0x4455 & 0x205, 0.2F),
							new BasicTile(new ItemStack(DefaultValues.BLUFF), 0x120b & 0x921, 0x85 & 0x141, 12, 0x1a21 ^ 0x1a24, 0.2F),
							new BasicTile(new ItemStack(DefaultValues.CAIRN), 0x6807 & 0x37b, 0x2601 & 0x4141, 12, 0x2175 & 0x407, 0.2F)
					},
					0xffffc280 ^ 0xffffc283, new Generator[] {
							new StaticTile(DefaultValues.DELL, 0xffff880c ^ 0xffff880d, 12, 20),
							new StaticTile(DefaultValues.EDDY, 0x6111 & 0x65, 12, 20),
							new BasicTile(new ItemStack(DefaultValues.FROST), 0x2211 & 0x4163, 0x2080 ^ 0x2081, 12, 10, 0.2F),
							new BasicTile(new ItemStack(DefaultValues.GLADE), 3 ^ 7, 0x287 & 0x2109, 12, 10, 0.2F),
							new BasicTile(new ItemStack(DefaultValues.HEATH), 0x4015 & 0x18e5, 0x894 ^ 0x895, 12, 10, 0.2F)
					},
					0x414b ^ 0x414f, new Generator[] {
							new AdaptiveSampler(DefaultValues.ISTHMUS, 14, 3 & 0x6563, 15, 0.2F),
							new AdaptiveSampler(DefaultValues.JUNGLE, 8, 0x94b & 0x203, 15, 0.2F)
					},
					0x857 & 0x505, new Generator[] {
							new AdaptiveSampler(DefaultValues.KARST, 8, 0x3923 & 0x93, 30, 0.2F),
							new AdaptiveSampler(DefaultValues.LEDGE, 16, 0x2281 ^ 0x2282, 30, 0.2F)
					}
			)));

			// AdaptiveSampler is used here in both its three-argument form and its five-argument
			// form, the latter taking a trailing float. Both forms appear side by side in the same
			// table.
			map.put(TableKind.MIXED, wrapSpans(ImmutableMap.of(
					0x1103 ^ 0x1102, new Generator[] {
							new StaticTile(DefaultValues.LANTERN, 15, 16, 0x107 & 0xda),
							new BasicTile(new ItemStack(DefaultValues.MARSH), 0x60e ^ 0x60d, 0x4400 ^ 0x4401, 12, 0x6407 & 0x29, 0.2F),
							new AdaptiveSampler(DefaultValues.NEBULA, 0x1216 & 0x563, 0x913 ^ 0x910, 0x5e31 & 0x2005)
					},
					0x853 & 0x5202, new Generator[] {
							new StaticTile(DefaultValues.VALLEY, 0x1226 ^ 0x1222, 12, 10),
							new BasicTile(new ItemStack(DefaultValues.WETLAND), 36, 0x49d1 & 0x421, 12, 0x5d85 & 0x2005, 0.2F)
					},
					0x463 & 0x2203, new Generator[] {
							new StaticTile(DefaultValues.MEADOW, 24, 12, 20)
					},
					0x300a ^ 0x300e, new Generator[] {
							new StaticTile(DefaultValues.EDDY, 0x201c ^ 0x201d, 12, 30),
							new AdaptiveSampler(DefaultValues.ORBIT, 12, 0x2297 & 0x4843, 15, 0.2F)
					},
					0x2152 ^ 0x2157, new Generator[] {
							new AdaptiveSampler(DefaultValues.PEAK, 8, 0x421b & 0x1103, 30, 0.2F)
					}
			)));

			// ORBIT with 12 recurs from the MIXED table, and MARSH appears here as an
			// AdaptiveSampler while MIXED uses it inside an ItemStack-based BasicTile. Each is
			// constructed separately.
			map.put(TableKind.ADAPTIVE, wrapSpans(ImmutableMap.of(
					0x2215 & 0x18ab, new Generator[] {
							new StaticTile(DefaultValues.LANTERN, 15, 16, 1 ^ 3),
							new BasicTile(new ItemStack(DefaultValues.RAPIDS), 0x4121 ^ 0x4120, 0xffffa030 ^ 0xffffa031, 12, 0x2640 ^ 0x2641, 0.2F),
							new BasicTile(new ItemStack(DefaultValues.SHOAL), 0x44c ^ 0x44d, 0x3811 & 0x249, 12, 0x201 & 0x463, 0.2F),
							new BasicTile(new ItemStack(DefaultValues.TERRACE), 0x454d & 0x2231, 0x4041 & 0x1403, 12, 0 ^ 1, 0.2F),
							new BasicTile(new ItemStack(DefaultValues.UNDERTOW), 0xffff9500 ^ 0xffff9501, 0x2b & 0x4895, 12, 0x2441 & 0xd, 0.2F)
					},
					0x201a ^ 0x2018, new Generator[] {
							new StaticTile(DefaultValues.VALLEY, 0x383 ^ 0x387, 12, 10),
							new BasicTile(new ItemStack(DefaultValues.WETLAND), 36, 0x1010 ^ 0x1011, 12, 0x5002 ^ 0x5007, 0.2F)
					},
					0x1061 ^ 0x1062, new Generator[] {
							new StaticTile(DefaultValues.MEADOW, 30, 12, 20),
							new AdaptiveSampler(DefaultValues.MARSH, 0x48c5 & 0x323, 0x403 & 0x4153, 10, 0.2F),
							new AdaptiveSampler(DefaultValues.VOLCANO, 0x330 ^ 0x332, 0x483 & 0x4a0b, 10, 0.2F),
							new AdaptiveSampler(DefaultValues.WATERFALL, 0x2e0b & 0x1113, 0x4803 & 0x2103, 10, 0.2F),
							new BasicTile(new ItemStack(DefaultValues.ATOLL), 0x210 ^ 0x214, 0x801 & 0x3465, 0x6253 & 0xc0f, 10, 0.2F)
					},
					0x1b3 ^ 0x1b7, new Generator[] {
							new StaticTile(DefaultValues.EDDY, 0xffffa009 ^ 0xffffa008, 12, 30),
							new AdaptiveSampler(DefaultValues.ORBIT, 12, 0x4003 & 0x2403, 15, 0.2F),
							new AdaptiveSampler(DefaultValues.BAYOU, 0x252 ^ 0x257, 0x6503 & 0x247, 15, 0.2F)
					},
					0x1008 ^ 0x100d, new Generator[] {
							new AdaptiveSampler(DefaultValues.CAVERN, 13, 0x823 & 0x450b, 30, 0.2F),
					}
			)));

			// The last two tiers each hold a single StaticTile, so a lookup for either of those
			// tiers yields a one-element array.
			map.put(TableKind.STATIC, wrapSpans(ImmutableMap.of(
					0x802 ^ 0x803, new Generator[] {
							new StaticTile(DefaultValues.DUNLIN, 14, 16, 0x3408 ^ 0x340a),
							new StaticTile(DefaultValues.ERMINE, 7, 16, 0x28c ^ 0x28e),
							new StaticTile(DefaultValues.FINCH, 0x34 & 0x4a0d, 16, 0xffffa803 ^ 0xffffa801),
							new BasicTile(DefaultValues.GANNET, 0x4105 ^ 0x4104, 0x81 & 0x21d, 0x2029 & 0x4001)
					},
					0x84b & 0x7486, new Generator[] {
							new StaticTile(DefaultValues.LANTERN, 15, 16, 0x1a80 ^ 0x1a82),
							new BasicTile(DefaultValues.HAWK, 0x101 & 0x6c09, 0x84d & 0x3495, 16, 0x815 & 0x472d),
							new BasicTile(DefaultValues.IBIS, 0x2099 & 0x801, 8, 16, 0x1180 ^ 0x1185)
					},
					0x423 & 0x100b, new Generator[] {
							new StaticTile(DefaultValues.JAY, 7, 16, 20),
							new StaticTile(DefaultValues.KITE, 10, 16, 20)
					},
					0x115 & 0x2084, new Generator[] {
							new StaticTile(DefaultValues.LARK, 10, 12, 30)
					},
					0x85 & 0x805, new Generator[] {
							new StaticTile(DefaultValues.MAGPIE, 10, 12, 30)
					}
			)));

			// CountedTile takes either two arguments or four. PLOVER with 7 appears in two tiers,
			// and ROBIN in two tiers with different arguments; each use is a distinct instance.
			map.put(TableKind.COUNTED, wrapSpans(ImmutableMap.of(
					0xffff8020 ^ 0xffff8021, new Generator[] {
							new StaticTile(DefaultValues.NIGHTJAR, 6, 16, 0x822 & 0x4042),
							new CountedTile(DefaultValues.OSPREY, 0x2148 ^ 0x214b),
							new CountedTile(DefaultValues.PLOVER, 7)
					},
					0x7092 & 0x822, new Generator[] {
							new StaticTile(DefaultValues.MEADOW, 26, 12, 10),
							new CountedTile(DefaultValues.ROBIN, 0xffff808f ^ 0xffff808a, 12, 0x39 ^ 0x3c),
							new CountedTile(DefaultValues.SWIFT, 0x494 & 0x422c, 12, 0x4081 ^ 0x4084)
					},
					0x942 ^ 0x941, new Generator[] {
							new StaticTile(DefaultValues.TERN, 9, 12, 20),
							new CountedTile(DefaultValues.PLOVER, 7)
					},
					0x5143 ^ 0x5147, new Generator[] {
							new StaticTile(DefaultValues.LAGOON, 0x2a5 ^ 0x2a1, 12, 30),
							new CountedTile(DefaultValues.VIREO, 6, 12, 15)
					},
					0xa0 ^ 0xa5, new Generator[] {
							new BasicTile(new ItemStack(DefaultValues.WARBLER), 6, 0x283 ^ 0x282, 12, 30, 0.2F),
							new CountedTile(DefaultValues.ROBIN, 0x115 & 0x6027, 12, 30),
					}
			)));

			map.put(TableKind.BLOCKY, wrapSpans(ImmutableMap.of(
					0x2803 ^ 0x2802, new Generator[] {
							new StaticTile(DefaultValues.AVOCET, 10, 16, 0xffff81c0 ^ 0xffff81c2),
							new BasicTile(DefaultValues.BITTERN, 0x2463 & 0x4201, 10, 16, 0x111 & 0x402d)
					},
					0xa13 ^ 0xa11, new Generator[] {
							new StaticTile(Blocks.TUB, 20, 16, 10),
							new BasicTile(Blocks.VAT, 0x5019 & 0x567, 0xffff824b ^ 0xffff824f, 16, 0x50f5 & 0x805)
					},
					3 & 0x25a7, new Generator[] {
							new StaticTile(Blocks.WEDGE, 16, 16, 20),
							new StaticTile(Blocks.WHETSTONE, 16, 16, 20),
							new StaticTile(Blocks.WHISK, 16, 16, 20),
							new BasicTile(Blocks.WINCH, 0x3802 ^ 0x3803, 0x3104 & 0x4a05, 16, 10),
							new BasicTile(Blocks.ANCHOR, 0x1001 ^ 0x1000, 0x180e & 0x355, 16, 10),
							new BasicTile(Blocks.BOBBIN, 0x83d & 1, 0x4130 ^ 0x4134, 16, 10)
					},
					0xa0d & 0x46, new Generator[] {
							new StaticTile(DefaultValues.CURLEW, 12, 12, 30),
							new BasicTile(Blocks.BRAZIER, 0x1209 ^ 0x1208, 0x2311 & 0x14a3, 12, 15),
							new BasicTile(Blocks.BUCKET, 0x186 ^ 0x187, 0x2a04 ^ 0x2a05, 12, 15),
							new BasicTile(Blocks.CANDLE, 0x4001 & 0x19e3, 0xb & 0xc41, 12, 15),
							new BasicTile(Blocks.CHAIN, 0x7200 ^ 0x7201, 0 ^ 1, 12, 15),
							new BasicTile(Blocks.CLAMP, 0x141 & 0x6033, 0x4211 ^ 0x4210, 12, 15),
							new BasicTile(Blocks.CRATE, 0x6201 & 0x1141, 0x108a ^ 0x108b, 12, 15),
							new BasicTile(Blocks.CRUCIBLE, 0xc11 & 0x1049, 0x6723 & 0x895, 12, 15),
							new BasicTile(Blocks.FUNNEL, 0x28 ^ 0x29, 0x1920 ^ 0x1921, 12, 15),
							new BasicTile(Blocks.GAUGE, 0x1100 ^ 0x1101, 0x3240 ^ 0x3241, 12, 15),
							new BasicTile(Blocks.GIMLET, 0x4a1 & 0x4a03, 0x811 & 0x40cd, 12, 15),
							new BasicTile(Blocks.GRATE, 0xc ^ 0xd, 0x2009 & 0x4073, 12, 15),
							new BasicTile(Blocks.HINGE, 0x433 & 0x324d, 0x840 ^ 0x841, 12, 15),
							new BasicTile(Blocks.HOOK, 0x101 & 0x211, 3 ^ 2, 12, 15),
							new BasicTile(Blocks.JAR, 0x85 & 0x1129, 0xffff8888 ^ 0xffff8889, 12, 15),
							new BasicTile(Blocks.KEG, 0xffff8064 ^ 0xffff8065, 0x590 ^ 0x591, 12, 15),
							new BasicTile(Blocks.LADDER, 0x4003 & 0x1299, 0x201 ^ 0x200, 12, 15),
							new BasicTile(Blocks.LATCH, 0x2213 & 0x41, 0x2309 & 0xb1, 12, 15),
							new BasicTile(Blocks.LEVER, 0x145 ^ 0x144, 0x3440 ^ 0x3441, 12, 15),
							new BasicTile(Blocks.MANTLE, 0x201 ^ 0x200, 0xc3 & 0x2631, 12, 15),
							new BasicTile(Blocks.MOLD, 0x123 & 0x85, 0x41a1 & 0x801, 12, 15),
							new BasicTile(Blocks.PADDLE, 0x1f & 0x101, 0x2841 ^ 0x2840, 12, 15),
							new BasicTile(Blocks.PIN, 0x87 & 0x6319, 0x4003 & 0x201, 12, 15),
							new BasicTile(Blocks.PLATE, 0x4681 & 0x27, 0x5120 ^ 0x5121, 12, 15),
							new BasicTile(Blocks.PRISM, 5 ^ 4, 0x140 ^ 0x141, 12, 15),
							new BasicTile(Blocks.RACK, 0xa1 & 0x49, 0x245 & 0x3001, 12, 15),
							new BasicTile(Blocks.RAMP, 0x6009 & 0x941, 0x1081 & 0x451, 12, 15),
							new BasicTile(Blocks.REEL, 0x4813 & 0x61, 0x1013 & 0x4445, 12, 15),
							new BasicTile(Blocks.RING, 0x4581 & 0xa2f, 0x4211 & 0x829, 12, 15),
							new BasicTile(Blocks.ROPE, 0x1200 ^ 0x1201, 0x5000 ^ 0x5001, 12, 15),
							new BasicTile(Blocks.SCALE, 0x50c ^ 0x50d, 0x3120 ^ 0x3121, 12, 15),
							new BasicTile(Blocks.SCREW, 0x8c5 & 0x131, 0x2812 ^ 0x2813, 12, 15),
							new BasicTile(Blocks.SHELF, 0x210 ^ 0x211, 0x203 & 0x2419, 12, 15)
					},
					0xffff8025 ^ 0xffff8020, new Generator[] {
							new BasicTile(Blocks.SLAB, 0x1349 & 0x4413, 0xffff8001 ^ 0xffff8000, 12, 30),
							new BasicTile(Blocks.SPIKE, 5 & 0xa3, 0x28 ^ 0x29, 12, 30)
					}
			)));
		});

		// Several values used here, such as KESTREL, CINDER, ONYX and LICHEN, also appear in BULK
		// tiers as StaticTile. Here they are separate BasicTile instances with their own
		// arguments. The first tier is much larger than the second, and the order inside each
		// array is kept as written.
		defaultTable = wrapSpans(ImmutableMap.of(
				0x8e5 & 0x6611, new Generator[]{
						new BasicTile(DefaultValues.DOVE, 0x2811 ^ 0x2813, 0x1680 ^ 0x1681, 0xffff8082 ^ 0xffff8087, 0x548 ^ 0x549),
						new BasicTile(DefaultValues.EIDER, 0xb23 ^ 0xb27, 0x1ea5 & 1, 0x4009 ^ 0x400c, 0x150b & 0x25),
						new BasicTile(DefaultValues.FULMAR, 0x2047 ^ 0x2045, 0x202c ^ 0x202d, 0x583 ^ 0x586, 0x5c ^ 0x5d),
						new BasicTile(DefaultValues.GOLDFINCH, 0x67 & 0x310d, 0x1319 & 0x2061, 0xa45 & 0x1085, 0xffff8940 ^ 0xffff8941),
						new BasicTile(DefaultValues.HOOPOE, 0xffff8020 ^ 0xffff8021, 0x201 & 0x142d, 12, 0x865 & 0x503),
						new BasicTile(DefaultValues.JACKDAW, 0x5101 & 0x53, 0x1041 & 0x62a3, 8, 0x1812 ^ 0x1813),
						new BasicTile(DefaultValues.KINGFISHER, 0x2201 & 0x8c1, 0x2d1 & 0x25, 0xa81 ^ 0xa85, 0xd01 & 0x4203),
						new BasicTile(DefaultValues.LINNET, 0xc0b ^ 0xc08, 0x5401 & 0x286d, 12, 0x4123 & 0x285),
						new BasicTile(DefaultValues.MERLIN, 0x2043 & 0xd83, 0x24c3 & 0x811, 8, 0x6001 & 0x8c1),
						new BasicTile(DefaultValues.NUTHATCH, 0x310b & 0x31, 0x614b & 0x201, 12, 0x108a ^ 0x108b),
						new BasicTile(DefaultValues.ORIOLE, 0x641 & 0x1009, 0x104c ^ 0x104d, 12, 0x1020 ^ 0x1021),
						new BasicTile(DefaultValues.PELICAN, 0x215 ^ 0x214, 3 & 0x1c0d, 8, 0x1144 ^ 0x1145),
						new BasicTile(DefaultValues.PIPIT, 0x2247 & 0x4481, 0xffffd004 ^ 0xffffd005, 12, 0x6810 ^ 0x6811),
						new BasicTile(DefaultValues.REDSTART, 5 ^ 4, 0x344 ^ 0x345, 12, 0x5841 & 0x139),
						new BasicTile(DefaultValues.SANDPIPER, 0x141 & 0x1201, 0x50b & 0x5011, 12, 0x1008 ^ 0x1009),
						new BasicTile(DefaultValues.SISKIN, 0x2029 ^ 0x2028, 0x1145 & 0x489, 12, 0xffff9005 ^ 0xffff9004),
						new BasicTile(DefaultValues.STARLING, 0x3022 ^ 0x3023, 0xffffa880 ^ 0xffffa881, 12, 0xd1 ^ 0xd0),
						new BasicTile(DefaultValues.STORK, 0x21 & 0x801, 0xa00 ^ 0xa01, 12, 0x404 ^ 0x405),
						new BasicTile(DefaultValues.SWALLOW, 0x4460 ^ 0x4461, 0x41c1 & 0x205, 12, 0x21c ^ 0x21d),
						new BasicTile(DefaultValues.TEAL, 0x914 ^ 0x915, 0x5402 ^ 0x5403, 12, 0x4d01 & 0x1093),
						new BasicTile(DefaultValues.THRUSH, 0x603 ^ 0x602, 0x84 ^ 0x85, 7, 0x6011 & 0x229),
						new BasicTile(DefaultValues.TITMOUSE, 0xffff9840 ^ 0xffff9841, 0x5181 & 0x2821, 12, 0x4201 & 0x104b),
						new BasicTile(DefaultValues.TOUCAN, 0x28a1 & 0x5501, 0x4183 & 0x2435, 12, 0x1825 & 0x4113),
						new BasicTile(DefaultValues.TURNSTONE, 0x809 & 0x1061, 0xffff8200 ^ 0xffff8201, 12, 0x403 & 0x5049),
						new BasicTile(DefaultValues.VULTURE, 0x50b & 0x1821, 0x409 & 0x6331, 12, 0xffff8031 ^ 0xffff8030),
						new BasicTile(DefaultValues.WAGTAIL, 0xffff8641 ^ 0xffff8644, 0x1081 & 0x345, 8, 0x2094 ^ 0x2095),
						new BasicTile(DefaultValues.WAXWING, 0x925 & 0x6205, 0x601 & 0x108b, 8, 0x1111 & 0x4e23),
						new BasicTile(DefaultValues.WHIMBREL, 0x4027 ^ 0x4022, 0xffffc404 ^ 0xffffc405, 8, 0x2001 & 0x5c69),
						new BasicTile(DefaultValues.WOODCOCK, 0x20fd & 0xc07, 0x1809 ^ 0x1808, 8, 0xffff8901 ^ 0xffff8900),
						new BasicTile(DefaultValues.WRYNECK, 0x4835 & 0x148d, 0x2935 & 0x60b, 8, 0xffffe008 ^ 0xffffe009),
						new BasicTile(DefaultValues.YELLOWHAMMER, 0xffffc007 ^ 0xffffc002, 0x409 & 0x5093, 8, 0x51 & 0x6029),
						new BasicTile(DefaultValues.KESTREL, 0x3841 & 0x3a1, 0x1f3 & 0x640f, 12, 0x22c9 & 0x5133),
						new BasicTile(DefaultValues.CINDER, 0x2069 & 0x405, 0x685 ^ 0x686, 12, 0x2001 & 0x5093),
						new BasicTile(DefaultValues.ONYX, 0x44 ^ 0x45, 0x110f & 0x4e53, 12, 3 & 0x2fad),
						new BasicTile(DefaultValues.LICHEN, 0xffff9028 ^ 0xffff9029, 0x217 ^ 0x214, 12, 0x808 ^ 0x809),
						new BasicTile(DefaultValues.EGRET, 0xa31 & 0x240b, 0x26 ^ 0x25, 12, 0x3c97 & 1),
						new BasicTile(DefaultValues.PLUME, 0x280c ^ 0x280d, 0x2183 & 0x13, 12, 0xb1 & 0x44b),
						new BasicTile(DefaultValues.INDIGO, 0x481 & 0x4031, 0x804 ^ 0x807, 12, 0x2a19 & 0x547),
						new BasicTile(DefaultValues.QUILL, 0x4092 ^ 0x4093, 0x103 & 0x497, 12, 0xffff9102 ^ 0xffff9103),
						new BasicTile(DefaultValues.HAZEL, 0x402 ^ 0x403, 0x843 & 0xb, 12, 0x53 & 0xc01),
						new BasicTile(DefaultValues.DAHLIA, 0x50 ^ 0x51, 0x997 & 0x5223, 12, 0x6001 & 0x104b),
						new BasicTile(DefaultValues.NUTMEG, 0x4098 ^ 0x4099, 0x14b & 0x4033, 12, 0x807 & 0x1021),
						new BasicTile(DefaultValues.FLINT, 0x6341 & 0x881, 0x1521 ^ 0x1522, 12, 0x303 ^ 0x302),
						new BasicTile(DefaultValues.GARNET, 0x2015 & 0x4443, 0x17 & 0x5443, 12, 0xa ^ 0xb),
						new BasicTile(DefaultValues.JUNIPER, 0xa00 ^ 0xa01, 0x6103 & 0x657, 12, 0x2211 ^ 0x2210),
						new BasicTile(DefaultValues.MAPLE, 0xffff8214 ^ 0xffff8215, 0x2023 & 0x1783, 12, 0x11 ^ 0x10),
						new BasicTile(DefaultValues.RUSSET, 0x23 & 0x3491, 0x328 ^ 0x32b, 12, 0x403 & 0x8c5),
						new BasicTile(DefaultValues.ALBATROSS, 0x389 ^ 0x38a, 0x2320 ^ 0x2321, 8, 0x4181 ^ 0x4180),
						new BasicTile(DefaultValues.BUNTING, 0x4803 & 0x13eb, 0x1004 ^ 0x1005, 8, 0x643 & 0x6895),
						new BasicTile(DefaultValues.CHIFFCHAFF, 0xc23 & 0x60df, 0x591b & 0x285, 8, 0x2069 & 0x4901),
						new BasicTile(DefaultValues.CORMORANT, 0x663 & 0x100b, 0x14 ^ 0x15, 8, 0x12a ^ 0x12b),
						new BasicTile(DefaultValues.CRANE, 0x520f & 0x13, 0xffff8034 ^ 0xffff8035, 8, 0x1329 & 0x817),
						new BasicTile(DefaultValues.CUCKOO, 0x78af & 0x441, 0x4405 & 0x3883, 12, 0xffff8830 ^ 0xffff8831),
						new BasicTile(DefaultValues.DIPPER, 0x843 ^ 0x842, 0x4b91 & 3, 12, 0x4508 ^ 0x4509),
						new BasicTile(DefaultValues.FLAMINGO, 0x249 & 0x4101, 0x4010 ^ 0x4011, 12, 0x5042 ^ 0x5043),
						new BasicTile(DefaultValues.GODWIT, 0x5e0b & 0x41, 0xa03 ^ 0xa01, 0x4335 & 0x3005, 0x42cb & 0x811),
						new BasicTile(DefaultValues.GREBE, 0x4c1 & 0x7035, 8, 8, 0x202b & 0xa01),
						new BasicTile(DefaultValues.GROUSE, 0x1113 & 0x4c69, 0x820 ^ 0x824, 6, 0x600d & 0x833)
				},
				0x2086 ^ 0x2084, new Generator[] {
						new BasicTile(DefaultValues.HARRIER, 0x148 ^ 0x14d, 0x107 ^ 0x106, 0x35 & 0x84, 0x1100 ^ 0x1101),
						new BasicTile(DefaultValues.KITTIWAKE, 0x186 ^ 0x183, 0x145 & 0x3e99, 0x3a04 & 0x64, 0x449 ^ 0x448),
						new BasicTile(DefaultValues.LAPWING, 0x84b ^ 0x848, 0x149 & 0x4eb7, 6, 0x801 ^ 0x800),
						new BasicTile(DefaultValues.MARTIN, 6, 0x7061 & 0x61f, 6, 0xa0 ^ 0xa1),
						new BasicTile(DefaultValues.OWL, 0x3120 ^ 0x3121, 0x30 ^ 0x31, 8, 0x501 & 0x2001),
						new BasicTile(DefaultValues.PARTRIDGE, 0xa0b & 0x27, 0x23 & 0x1e43, 6, 0x18bd & 0x4601)
				}
		));
	}

	public SpanRasterizer() {
	}

	private static Int2ObjectMap<Generator[]> wrapSpans(final ImmutableMap<Integer, Generator[]>
																map) {
		return new Int2ObjectOpenHashMap<>(map);
	}

	/**
	 * Walks the sample table from the first index and hands each span or point to
	 * {@link InterpolationSearch}.
	 *
	 * @param sampler   the sampler the spans are emitted for
	 * @param flattener the flattener of the curve
	 */
	public void rasterize(final CurveSampler sampler, final CurveFlattener flattener) {
		if (InterpolationSearch.tolerance == 0.0) {
			// without a spacing the whole sampler is handed over at once
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int index = 0;
		final int num = CurveSampler.count();
		final double first = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double previous = 0.0;
			int found;
			double value;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Previous is set a thousandth of a spacing below the first sample, so first 10
				// and spacing 2 give 9.998.
				previous = first - InterpolationSearch.tolerance * 0.001;
				found = index;
				// advance while the next sample still lies below the first one
				while (found < num - 1 && SampleTable.points[found + 1] < first) {
					found++;
				}
				value = first;
				end = found;
			} else {
				// fixed stepping: the span covers a whole number of samples
				found = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
				value = SampleTable.points[index];
				end = found;
				if (found < num) {
					previous = SampleTable.points[found];
				}
			}
			int next;
			if (end >= num) {
				// In fixed mode an overrun moves next past end, so the check below ends the loop.
				next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : index;
			} else {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Any blend mode besides NONE and PREVIOUS averages the two, so 9.998 and
						// 10 give 9.999.
						value = 0.5 * (previous + value);
					} else {
						value = previous;
					}
				}
				// A span is emitted outside fixed mode only in ADAPTIVE, and only while the sample
				// at index lies below the first one.
				final boolean early = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[index] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || early) {
					InterpolationSearch.wrap(sampler, value, index, end);
					next = end + 1;
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
					next = index + 1;
				}
			}
			index = next;
			// The walk stops once next passes the last sample index.
			if (next > num - 1) {
				return;
			}
		}
	}
}
