// Stand-in for the host engine's registry: values kept under names and numeric ids.
package app.curve;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Stream;

import com.mojang.serialization.Codec;

import aac.spectrum.Enchantment;
import aac.spectrum.ResourceLocation;
import app.curve12.FeatureType;
import app.curve12.TrunkPlacerType;
import app.curve18.CurveSampler;
import app.curve19.MutableBlockPos;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.search.Block;
import app.search2.EntityType;
import app6.AbstractBoundedCodec;
import block.BlockEntityType;

/**
 * Each value gets the next numeric id when it is registered, and is found by name or id.
 */
public class Holder<T> implements Iterable<T> {

    /** Block entity types by name. */
    public static final Holder<BlockEntityType<?>> REGISTRY = new Holder<>("block_entity_type");

    /** Entity types by name and id. */
    public static final Holder<EntityType<?>> Registry = new Holder<>("entity_type");

    /** Blocks by name and id. */
    public static final Holder<Block> INSTANCE = new Holder<>("block");

    /** Particle types by name and id. */
    @SuppressWarnings("rawtypes")
    public static final Holder<AbstractBoundedCodec> Ids = new Holder<>("particle_type");

    /** Items by name and id. */
    public static final Holder<Object> Bits = new Holder<>("item");

    /** Entity types, as the codec of their names. */
    public static final Holder<EntityType<?>> Codec = Registry;

    /** Structure piece types by name. */
    public static final Holder<Object> CODEC = new Holder<>("structure_piece");

    /** Feature types by name. */
    public static final Holder<FeatureType<?>> codec = new Holder<>("feature");

    /** Trunk placer types by name. */
    public static final Holder<TrunkPlacerType<?>> TRUNK_PLACER_TYPES = new Holder<>("trunk_placer_type");

    /** Biomes by name. */
    public static final Holder<app4.BaseFeature> BIOMES = new Holder<>("biome");

    /** World-generation decorators by name. */
    public static final Holder<app4.DensitySampler> DECORATORS = new Holder<>("decorator");

    /** Enchantments by name. */
    public static final Holder<Enchantment> entries = new Holder<>("enchantment");

    /** The codecs of chunk generators by name. */
    public static final Holder<com.mojang.serialization.Codec<?>> CHUNK_GENERATORS = new Holder<>("chunk_generator");

    /** The special recipes, by name: each matches a crafting grid and makes its result. */
    public static final Holder<app4.BaseSampler> RECIPES = new Holder<>("recipe");

    /** Fluids by name. */
    public static final Holder<app.curve4.Node> FLUIDS = new Holder<>("fluid");

    /** World carvers by name. */
    public static final Holder<app5.geom.WorldCarver<?>> CARVERS = new Holder<>("carver");

    /** Brain sensor types by name: each makes a new sensor. */
    public static final Holder<java.util.function.Supplier<? extends app.curve17.BaseHandler<?>>> SENSOR_TYPES =
        new Holder<>("sensor_type");

    /** Surface builders by name. */
    public static final Holder<app.render2.BiomeProvider> SURFACE_BUILDERS = new Holder<>("surface_builder");

    /** Menu types by name: each builds its menu for a window id and the player's inventory. */
    public static final Holder<java.util.function.BiFunction<Integer, app.curve17.ComponentFont, ? extends app.pathing.Container>> MENUS =
        new Holder<>("menu");

    /** Status effects by name. */
    public static final Holder<app5.Event> EFFECTS = new Holder<>("mob_effect");

    /** The behaviours a dispenser hands items out by, by name. */
    public static final Holder<app.curve3.ParticleSpawner> DISPENSE_BEHAVIORS = new Holder<>("dispense_behavior");

    private final Object key;

    private final Object lifecycle;

    private final Map<ResourceLocation, T> byName = new LinkedHashMap<>();

    private final Map<T, ResourceLocation> names = new IdentityHashMap<>();

    private final List<T> byId = new ArrayList<>();

    private final Map<T, Integer> ids = new IdentityHashMap<>();

    public Holder(String name) {
        this(name, null);
    }

    /** A registry under its key, with the lifecycle its entries are loaded in. */
    public Holder(MutableBlockPos<? extends Holder<T>> key, Object lifecycle) {
        this((Object) key, lifecycle);
    }

    private Holder(Object key, Object lifecycle) {
        this.key = key;
        this.lifecycle = lifecycle;
    }

    /** Registers the value under the name and the next id; returns the value. */
    public <V extends T> V register(ResourceLocation name, V value) {
        if (byName.containsKey(name)) throw new IllegalStateException("Duplicate registration of " + name);
        byName.put(name, value);
        names.put(value, name);
        ids.put(value, byId.size());
        byId.add(value);
        return value;
    }

    public <V extends T> V register(String name, V value) {
        return register(new ResourceLocation(name), value);
    }

    public T get(ResourceLocation name) {
        return byName.get(name);
    }

    public Optional<T> getOptional(ResourceLocation name) {
        return Optional.ofNullable(byName.get(name));
    }

    public boolean containsKey(ResourceLocation name) {
        return byName.containsKey(name);
    }

    /** The name the value was registered under, or null. */
    public ResourceLocation getKey(T value) {
        return names.get(value);
    }

    public ResourceLocation getKeyName(T value) {
        return getKey(value);
    }

    public Set<ResourceLocation> keySet() {
        return Collections.unmodifiableSet(byName.keySet());
    }

    /** The value of the id, or null. */
    public T byId(int id) {
        return id >= 0 && id < byId.size() ? byId.get(id) : null;
    }

    /** The id of the value, or -1. */
    public int getRawId(T value) {
        Integer id = ids.get(value);
        return id == null ? -1 : id;
    }

    public int getId(T value) {
        return getRawId(value);
    }

    public boolean containsId(int id) {
        return byId(id) != null;
    }

    /** The location of this registry: its key's location, or its name. */
    private ResourceLocation registryLocation() {
        return key instanceof MutableBlockPos ? ((MutableBlockPos<?>) key).location() : new ResourceLocation(String.valueOf(key));
    }

    /** The key the value was registered under, empty when it was not. */
    public Optional<MutableBlockPos<T>> getResourceKey(T value) {
        ResourceLocation name = getKey(value);
        return name == null ? Optional.empty() : Optional.of(new MutableBlockPos<>(registryLocation(), name));
    }

    /** The value under the key's location, or null. */
    public T get(MutableBlockPos<T> key) {
        return byName.get(key.location());
    }

    public boolean containsKey(MutableBlockPos<T> key) {
        return byName.containsKey(key.location());
    }

    public int encode(T value) {
        return getRawId(value);
    }

    public T decode(int id) {
        return byId(id);
    }

    public Stream<T> all() {
        return byId.stream();
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableList(byId).iterator();
    }

    /** The value's name as data. */
    public Object encodeStart(Object value) {
        @SuppressWarnings("unchecked")
        ResourceLocation name = getKey((T) value);
        return name == null ? null : name.toString();
    }

    /**
     * A codec of values that name their type, a value of this registry, by its registered name;
     * the type's own codec writes the rest.
     */
    public <E, K> Codec<E> dispatch(Function<? super E, ? extends K> type,
            Function<? super K, ? extends Codec<?>> codec) {
        @SuppressWarnings("unchecked")
        Codec<K> names = com.mojang.serialization.Codec.STRING.xmap(name -> (K) get(new ResourceLocation(name)),
            kind -> String.valueOf(getKey((T) kind)));
        return names.dispatch("type", type, codec);
    }

    /**
     * The codec framework's map codec, reachable here too: in registries that extend this class the
     * name {@code Codec} means the field above, so their {@code Codec.unboundedMap(..)} lands here.
     */
    public static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return com.mojang.serialization.Codec.unboundedMap(keyCodec, elementCodec);
    }

    /** Hands the whole sample table to the sampler at once; subclasses walk it span by span. */
    public void rebuildIndex(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
