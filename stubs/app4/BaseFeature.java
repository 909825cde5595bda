// Stand-in for the host engine's biome: its settings, the features, carvers and structures it generates, and the mobs that spawn in it.
package app4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import aac.spectrum.CarverConfig;
import aac.spectrum.RandomSource;
import app.audio.resample2.ConfigBuilder;
import app.curve.DrawContext;
import app.curve11.EventBus;
import app.curve18.CurveSampler;
import app.curve18.Spawner2;
import app.curve15.BoxDefinition;
import app.curve16.ColorKind;
import app.curve16.SlotKind;
import app.curve5.ChunkContext;
import app.curve6.CarverContext;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.pathing.BiomeSampler;
import app.render.ChildChoice;
import app.search2.EntityType;
import app5.geom.WorldCarver;
import app.text.ITextComponent;
import app.text.TranslationTextComponent;

/**
 * A biome is built from its settings; its constructor then adds, under the names each biome
 * uses, the features it generates at each stage, its carvers, its structures and the mobs that
 * spawn in it with their spawn costs. The getters read all of it back.
 */
public class BaseFeature {

    /** Noise that varies some biome decoration across the world. */
    public static final BiomeSampler NOISE = new BiomeSampler(new RandomSource(2345L), List.of(0));

    public static final BiomeSampler noise = NOISE;

    public static final BiomeSampler Geometry = NOISE;

    public static final BiomeSampler detailNoise = NOISE;

    public static final BiomeSampler DETAIL_NOISE = NOISE;

    public static final BiomeSampler HEIGHT_NOISE = NOISE;

    private final ConfigBuilder settings;
    private CarverContext surface;
    private final Map<Object, List<Object>> features = new LinkedHashMap<>();
    private final Map<Object, List<Object>> carvers = new LinkedHashMap<>();
    private final Set<Object> structures = new LinkedHashSet<>();
    private final Map<SlotKind, List<BoxDefinition>> spawns = new LinkedHashMap<>();
    private final Map<EntityType, double[]> spawnCosts = new LinkedHashMap<>();

    public BaseFeature(ConfigBuilder settings) {
        this.settings = settings;
    }

    public ConfigBuilder getSettings() {
        return settings;
    }

    /** The biome's category, as its settings name it; null where they name none. */
    public ai.memory.goal.BlendMode getMaterial() {
        Object category = settings == null ? null : settings.get("category");
        return category instanceof ai.memory.goal.BlendMode ? (ai.memory.goal.BlendMode) category : null;
    }

    /** Sets the surface the biome is built on, in place of one the settings name. */
    public void setDefaultStyle(CarverContext surface) {
        this.surface = surface;
    }

    public void setEffect(CarverContext surface) {
        setDefaultStyle(surface);
    }

    /**
     * The surface configuration: the one set, else the one the settings name, the first surface
     * builder configuration among them.
     */
    public CarverContext getBlockStates() {
        if (surface != null) {
            return surface;
        }
        for (Object value : settings.getSettings().values()) {
            if (value instanceof CarverContext) {
                return (CarverContext) value;
            }
            if (value instanceof List) {
                for (Object v : (List<?>) value) {
                    if (v instanceof CarverContext) {
                        return (CarverContext) v;
                    }
                }
            }
        }
        return null;
    }

    /** The biome's name as text: the translation of the name it is registered under. */
    public ITextComponent getLabel() {
        aac.spectrum.ResourceLocation name = app.curve.Holder.BIOMES.getKey(this);
        return new TranslationTextComponent("biome." + name.getNamespace() + "." + name.getPath());
    }

    /** The mood the settings give the biome, if they give one. */
    public Optional<ColorKind> getPrimarySettings() {
        for (Object value : settings.getSettings().values()) {
            if (value instanceof ColorKind) {
                return Optional.of((ColorKind) value);
            }
        }
        return ambience().map(ColorParams::getMoodSound);
    }

    /** The sound the biome's ambience adds now and then, if it gives one. */
    public Optional<Spawner2> getSpawner() {
        return ambience().map(ColorParams::getAdditionsSound).filter(Spawner2.class::isInstance)
            .map(Spawner2.class::cast);
    }

    /** The loop the biome's ambience plays, if it gives one. */
    public Optional<DrawContext> getContext() {
        return ambience().map(ColorParams::getLoopSound);
    }

    /** The colour of water in the biome: the first colour its ambience sets (the water colour); white, no tint, without one. */
    public int getWaterColor() {
        return ambience().map(ColorParams::getColors).filter(c -> c.length > 0).map(c -> c[0]).orElse(0xFFFFFF);
    }

    /** The biome's ambience: the ambience builder among its settings. */
    private Optional<ColorParams> ambience() {
        for (Object value : settings.getSettings().values()) {
            if (value instanceof ColorParams) {
                return Optional.of((ColorParams) value);
            }
        }
        return Optional.empty();
    }

    // Features, by generation stage

    public void addFeature(Object stage, ChildChoice<?, ?> feature) {
        features.computeIfAbsent(stage, k -> new ArrayList<>()).add(feature);
    }

    public void registerRule(Object stage, ChildChoice<?, ?> feature) {
        addFeature(stage, feature);
    }

    public void addLayer(Object stage, ChildChoice<?, ?> feature) {
        addFeature(stage, feature);
    }

    public List<Object> getFeatures(Object stage) {
        return Collections.unmodifiableList(features.getOrDefault(stage, List.of()));
    }

    // Carvers, by carving stage

    public static <C extends CarverConfig> WorldCarver.Configured<C> createCarver(WorldCarver<C> carver, C config) {
        return carver.configured(config);
    }

    public static <C extends CarverConfig> WorldCarver.Configured<C> configureCarver(WorldCarver<C> carver, C config) {
        return carver.configured(config);
    }

    public static <C extends CarverConfig> WorldCarver.Configured<C> configuredCarver(WorldCarver<C> carver, C config) {
        return carver.configured(config);
    }

    public void addCarver(Object stage, WorldCarver.Configured<?> carver) {
        carvers.computeIfAbsent(stage, k -> new ArrayList<>()).add(carver);
    }

    // Structures and the other entries a biome registers

    public void addStructure(EventBus.Entry entry) {
        structures.add(entry);
    }

    public void register(EventBus.Entry entry) {
        structures.add(entry);
    }

    public void registerEffect(EventBus.Entry entry) {
        structures.add(entry);
    }

    public void register(ChunkContext entry) {
        structures.add(entry);
    }

    public void subscribe(EventBus.Entry entry) {
        structures.add(entry);
    }

    public void attach(EventBus.Entry entry) {
        structures.add(entry);
    }

    public void addPhase(EventBus.Entry entry) {
        structures.add(entry);
    }

    public void addHandler(EventBus.Entry entry) {
        structures.add(entry);
    }

    public void addHook(EventBus.Entry entry) {
        structures.add(entry);
    }

    public void setGroup(EventBus.Entry entry) {
        structures.add(entry);
    }

    public void setEventMode(EventBus.Entry entry) {
        structures.add(entry);
    }

    public void setBus(EventBus.Entry entry) {
        structures.add(entry);
    }

    /** Whether the entry was registered with this biome. */
    public boolean isActive(EventBus.Entry entry) {
        return structures.contains(entry);
    }

    public Set<Object> getStructures() {
        return Collections.unmodifiableSet(structures);
    }

    // Spawns, by spawn group

    public void addSpawn(SlotKind group, BoxDefinition spawn) {
        spawns.computeIfAbsent(group, k -> new ArrayList<>()).add(spawn);
    }

    public void addSlot(SlotKind group, BoxDefinition spawn) {
        addSpawn(group, spawn);
    }

    public void addBox(SlotKind group, BoxDefinition spawn) {
        addSpawn(group, spawn);
    }

    public void addAttribute(SlotKind group, BoxDefinition spawn) {
        addSpawn(group, spawn);
    }

    public void addEntry(SlotKind group, BoxDefinition spawn) {
        addSpawn(group, spawn);
    }

    public void addDefinition(SlotKind group, BoxDefinition spawn) {
        addSpawn(group, spawn);
    }

    public void set(SlotKind group, BoxDefinition spawn) {
        addSpawn(group, spawn);
    }

    public void bind(SlotKind group, BoxDefinition spawn) {
        addSpawn(group, spawn);
    }

    public List<BoxDefinition> getSpawns(SlotKind group) {
        return Collections.unmodifiableList(spawns.getOrDefault(group, List.of()));
    }

    /** The spawn cost of a mob type: how much each one adds to the crowding, and the crowding it allows. */
    public void setRatio(EntityType type, double charge, double energyBudget) {
        spawnCosts.put(type, new double[] {charge, energyBudget});
    }

    public void wrap(EntityType type, double charge, double energyBudget) {
        setRatio(type, charge, energyBudget);
    }

    // Climate and colours. A biome gives its climate as four numbers in the builder's order, depth,
    // scale, temperature and humidity, under whatever names it calls them (temperature and
    // downfall, weight and alpha, speed and gravity, ...); the settings also give the height
    // variation. The colours are worked out from temperature and humidity. Biomes that have their
    // own override these.

    private float setting(String name, float otherwise) {
        Object value = settings.get(name);
        return value instanceof Number ? ((Number) value).floatValue() : otherwise;
    }

    /** The number the settings give at the index (from 0), counting only numbers, in the order set. */
    private float climate(int index, float otherwise) {
        for (Object value : settings.getSettings().values()) {
            if (value instanceof Number && index-- == 0) {
                return ((Number) value).floatValue();
            }
        }
        return otherwise;
    }

    /** The temperature the settings give, their third number; 0.5 (temperate) when they give none. */
    public float getTemperature() {
        return climate(2, 0.5F);
    }

    public float defaultLevel() {
        return getTemperature();
    }

    public float getBaseFogDensity() {
        return getTemperature();
    }

    /** The humidity the settings give, their fourth number; 0.5 when they give none. */
    public float getHumidity() {
        return climate(3, 0.5F);
    }

    /** The temperature at the position: the biome's, falling by 0.05 for every 30 blocks above height 64. */
    public float getLevel(BlockPos pos) {
        return pos.getY() > 64 ? getTemperature() - (pos.getY() - 64) * 0.05F / 30.0F : getTemperature();
    }

    /** How much of the terrain's height varies, as the settings give it. */
    public float getNoiseScale() {
        return setting("heightVariation", 0.1F);
    }

    /** Fog thickens with humidity: the humidity, between 0 and 1. */
    public float getFogDensity(PackedVec3i pos) {
        return Math.max(0.0F, Math.min(1.0F, getHumidity()));
    }

    /**
     * The colour (0xRRGGBB) of a climate: warmer turns it from blue-green to yellow-green, wetter
     * turns it darker and greener.
     */
    protected static int climateColor(float temperature, float humidity) {
        float t = Math.max(0.0F, Math.min(1.0F, temperature));
        float h = Math.max(0.0F, Math.min(1.0F, humidity)) * t;
        int r = (int) (0x40 + 0x80 * t * (1.0F - h));
        int g = (int) (0x90 + 0x50 * (1.0F - h * 0.5F));
        int b = (int) (0x40 + 0x60 * (1.0F - t));
        return (Math.min(r, 255) << 16) | (Math.min(g, 255) << 8) | Math.min(b, 255);
    }

    /** The grass colour at the column (x, z). */
    public int averageColor(double x, double z) {
        return climateColor(getTemperature(), getHumidity());
    }

    /** The foliage colour at the column (x, z): the grass colour, a little darker. */
    public int classify(double x, double z) {
        int c = averageColor(x, z);
        return ((c >> 16 & 0xFF) * 7 / 8) << 16 | ((c >> 8 & 0xFF) * 7 / 8) << 8 | (c & 0xFF) * 7 / 8;
    }

    public int getWeight(double x, double z) {
        return averageColor(x, z);
    }

    /** The sky colour: bluer when colder. */
    public int getCode() {
        float t = Math.max(0.0F, Math.min(1.0F, getTemperature()));
        return (int) (0x60 + 0x20 * t) << 16 | (int) (0x90 + 0x10 * t) << 8 | 0xFF;
    }

    /** The water colour: greener when warmer. */
    public int getDefaultMode() {
        float t = Math.max(0.0F, Math.min(1.0F, getTemperature()));
        return 0x3F << 16 | (int) (0x76 + 0x30 * t) << 8 | 0xE4;
    }

    /** Blocks between two spawn tries: fewer in a wetter biome. */
    public int getSpacing() {
        return 1 + Math.round(8.0F * (1.0F - Math.max(0.0F, Math.min(1.0F, getHumidity()))));
    }

    // The sampling walk: without a walk of its own a biome hands the whole table over at once.

    public void apply(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void buildSurface(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void draw(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void drawSegments(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void drawSeries(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void fillCurve(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void fillNoiseColumn(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void generate(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void interpolate(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void interpolateKnots(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void layoutChildren(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void layoutGlyphs(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void layoutItems(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void render(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void renderImpl(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void renderSegments(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void renderWorld(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void sampleCurve(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void subdivide(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
