/*
 * Keeps a registry of values under three lookups that are updated together: a numeric id list, a
 * location bimap and a key bimap. registerWithId writes all three, clears the random-pick cache
 * and moves nextId past the highest id seen. Keys passed to remove go into an identity set, which
 * only the key overload of containsKey reads and which the unbounded codec uses to choose what it
 * encodes. The static codecs build registries from lists or maps and turn them back. rebuildIndex
 * walks the shared sample table in windows set by the interpolation search's static tolerance,
 * phase and mode.
 */
package app.codec;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Sets;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.Lifecycle;
import com.mojang.serialization.MapCodec;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;

import javax.annotation.Nullable;

import org.apache.commons.lang3.Validate;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import app.audio.resample.CodecBuilder;

import app.curve.Holder;

import app2.IdList;

import app.path.Clock;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.ResourceLocation;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.RegistryCodecProvider;

import app.curve19.MutableBlockPos;

import app.render4.AbstractMutableRegistry;

public class MappedRegistry<T> extends AbstractMutableRegistry<T> {
    public static final Logger LOGGER = LogManager.getLogger();
    /**
     * Id-to-value mapping read by getId, byId, containsId and iteration; directCodec encodes
     * values in its order.
     */
    public final IdList<T> byId;
    /**
     * Location-to-value bimap whose inverse answers getKey and whose values feed the random-pick
     * cache; as a Guava bimap, putting a value already bound to another location throws.
     */
    public final BiMap<ResourceLocation, T> byLocation;
    private final BiMap<MutableBlockPos<T>, T> byKey;
    /**
     * An identity set, so a key counts only when that same instance was passed to remove, not
     * merely an equal key.
     */
    private final Set<MutableBlockPos<T>> pendingKeys;
    /**
     * Snapshot of location values for getRandom; null means it must be rebuilt.
     */
    public Object[] valuesCache;
    /**
     * One past the highest id registered so far, starting at 0; register uses it as the next id.
     */
    private int nextId;

    public MappedRegistry(MutableBlockPos<Holder<T>> pKey, Lifecycle pLifecycle) {
        super(pKey, pLifecycle);
        this.byId = new IdList<>(256);
        this.byLocation = HashBiMap.create();
        this.byKey = HashBiMap.create();
        this.pendingKeys = Sets.newIdentityHashSet();
    }

    @Override
    public <V extends T> V registerWithId(int pId, MutableBlockPos<T> pKey, V pValue) {
        Validate.notNull(pKey);
        Validate.notNull(pValue);
        // Dropping the cache makes the next getRandom rebuild it with the new value included.
        this.valuesCache = null;
        // A duplicate key is only logged; the puts below still replace the value held under that
        // key.
        if (this.byKey.containsKey(pKey)) {
            LOGGER.debug("Adding duplicate key '{}' to registry", pKey);
        }

        this.byLocation.put(pKey.location(), pValue);
        this.byKey.put(pKey, pValue);
        // The id mapping is recorded once the puts above have held.
        this.byId.addMapping(pValue, pId);
        // Ids may arrive out of order and nextId only rises, so registering id 10 and then id 3
        // leaves nextId at 11.
        if (this.nextId <= pId) {
            this.nextId = pId + 1;
        }

        return pValue;
    }

    @Override
    public <V extends T> V register(MutableBlockPos<T> pKey, V pValue) {
        // On an empty registry the first call gets id 0 and the second gets id 1.
        return this.registerWithId(this.nextId, pKey, pValue);
    }

    @Override
    @Nullable
    public ResourceLocation getKey(T pValue) {
        // Reverse lookup through the bimap; null when the value has no location.
        return this.byLocation.inverse().get(pValue);
    }

    @Override
    public Optional<MutableBlockPos<T>> getResourceKey(T pValue) {
        return Optional.ofNullable(this.byKey.inverse().get(pValue));
    }

    @Override
    public int getId(T pValue) {
        return this.byId.getId(pValue);
    }

    @Override
    @Nullable
    public T get(MutableBlockPos<T> pKey) {
        return this.byKey.get(pKey);
    }

    @Override
    @Nullable
    public T byId(int pId) {
        return this.byId.byId(pId);
    }

    @Override
    public Iterator<T> iterator() {
        return this.byId.iterator();
    }

    @Override
    @Nullable
    public T get(ResourceLocation pName) {
        return this.byLocation.get(pName);
    }

    @Override
    public Optional<T> getOptional(ResourceLocation pName) {
        return Optional.ofNullable(this.byLocation.get(pName));
    }

    @Override
    public Set<ResourceLocation> keySet() {
        // Read-only, but live, so later registrations show up in it.
        return Collections.unmodifiableSet(this.byLocation.keySet());
    }

    public Set<Map.Entry<MutableBlockPos<T>, T>> entrySet() {
        // A read-only view, so callers cannot add or remove entries through it.
        return Collections.unmodifiableMap(this.byKey).entrySet();
    }

    @Nullable
    public T getRandom(Random pRandom) {
        // Built lazily on the first call after a register and reused until the next register.
        if (this.valuesCache == null) {
            Collection<?> collection = this.byLocation.values();
            // With no values the cache stays null, so the next call checks again.
            if (collection.isEmpty()) {
                return null;
            }

            this.valuesCache = collection.toArray(new Object[collection.size()]);
        }

        // The cast to T[] is unchecked; under erasure the Object array is passed as it is.
        return Clock.getRandom((T[])this.valuesCache, pRandom);
    }

    @Override
    public boolean containsKey(ResourceLocation pName) {
        return this.byLocation.containsKey(pName);
    }

    @Override
    public boolean containsId(int pId) {
        return this.byId.contains(pId);
    }

    @Override
    public boolean containsKey(MutableBlockPos<T> pKey) {
        // Answers from the removed-key set rather than the key map, so only key instances earlier
        // passed to remove count.
        return this.pendingKeys.contains(pKey);
    }

    @Override
    public void remove(MutableBlockPos<T> pKey) {
        // Records the key only; the value stays in all three lookups.
        this.pendingKeys.add(pKey);
    }

    public static <T> Codec<MappedRegistry<T>> directCodec(MutableBlockPos<Holder<T>> pRegistryKey, Lifecycle pLifecycle, MapCodec<T> pElementCodec) {
        // Encodes the registry as a list of key and value pairs. Decoding registers each pair in
        // list order, so ids come out as 0, 1, 2 and so on.
        return CodecBuilder.entryCodec(pRegistryKey, pElementCodec)
                .codec()
                .listOf()
                .xmap(list -> {
                    MappedRegistry<T> registry = new MappedRegistry<>(pRegistryKey, pLifecycle);

                    for (Pair<MutableBlockPos<T>, T> pair : list) {
                        registry.register(pair.getFirst(), pair.getSecond());
                    }

                    return registry;
                }, registry -> {
                    ImmutableList.Builder<Pair<MutableBlockPos<T>, T>> builder = ImmutableList.builder();

                    for (T t : registry.byId) {
                        // Runs in id order; Optional.get throws NoSuchElementException when a
                        // value has no entry in the key map.
                        builder.add(Pair.of(registry.getResourceKey(t).get(), t));
                    }

                    return builder.build();
                });
    }

    public static <T> Codec<MappedRegistry<T>> persistentCodec(MutableBlockPos<Holder<T>> pRegistryKey, Lifecycle pLifecycle, MapCodec<T> pMapCodec) {
        return RegistryCodecProvider.create(pRegistryKey, pLifecycle, pMapCodec);
    }

    public static <T> Codec<MappedRegistry<T>> unboundedCodec(MutableBlockPos<Holder<T>> pRegistryKey, Lifecycle pLifecycle, MapCodec<T> pMapCodec) {
        // Map keys pass through ResourceLocation.CODEC, turned into typed keys by elementKey on
        // decode and back into locations on encode.
        return Codec.unboundedMap(ResourceLocation.CODEC.xmap(MutableBlockPos.elementKey(pRegistryKey), MutableBlockPos::location), pMapCodec.codec())
                .xmap(map -> {
                    MappedRegistry<T> registry = new MappedRegistry<>(pRegistryKey, pLifecycle);
                    map.forEach((key, value) -> {
                        // Each decoded entry takes the next free id in map iteration order, and
                        // its key is then added to the removed-key set.
                        registry.registerWithId(registry.nextId, key, value);
                        registry.remove(key);
                    });
                    return registry;
                }, registry -> {
                    ImmutableMap.Builder<MutableBlockPos<T>, T> builder = ImmutableMap.builder();
                    // Only entries whose key instance is in the removed-key set are encoded, and a
                    // freshly decoded registry holds the keys it decoded.
                    registry.byKey.entrySet().stream().filter(entry -> registry.containsKey(entry.getKey())).forEach(builder::put);
                    return builder.build();
                });
    }

    @Override
    public void rebuildIndex(CurveSampler sampler, CurveFlattener flattener) {
        // Zero tolerance skips the windowed pass and hands the whole registry and the sampler to
        // wrap in one call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        // start walks sample indices from 0 until it passes count - 1.
        int start = 0;
        int count = CurveSampler.count();
        // The first table point is the reference that windows outside the active phase compare
        // against.
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double bound = 0.0;
            double value;
            int end;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // With tolerance 2.0 the lower bound is first - 0.002.
                bound = first - InterpolationSearch.tolerance * 0.001;
                // The window begins at start and stretches over following points that are still
                // below first; with points 1.0, 0.5, 0.7, 2.0 and first 1.0, a start of 0
                // stretches end to 2.
                end = start;

                // skip the samples that still lie below the first point
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    ++end;
                }

                value = first;
                last = end;
            } else {
                // The window spans floor(tolerance) samples from start. Tolerance 3.5 with start = 4 gives
                // the window 4..6.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                last = end;
                // bound is read only when the window end is in range. Otherwise last >= count and nothing is
                // emitted.
                if (end < count) {
                    bound = SampleTable.points[end];
                }
            }

            boolean split;
            if (last >= count) {
                split = false;
            } else {
                // CURRENT keeps value, START takes bound, and any other mode uses their midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // With bound 1.0 and value 3.0 the midpoint is 2.0.
                        value = 0.5 * (bound + value);
                    } else {
                        value = bound;
                    }
                }

                // Only in the pending phase, when the point at start lies below first, is the
                // window passed on the same way as an active one.
                split = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || split) {
                    InterpolationSearch.wrap(sampler, value, start, last);
                } else {
                    // Otherwise the sampler's current element gets the single value, with 0.0 as
                    // the last argument.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // without an active phase or a pending hit the start index moves one sample on
            int next = InterpolationSearch.phase != Phase.ACTIVE && !split ? start + 1 : last + 1;
            start = next;
            // The loop ends once the next start is past the last index, so an active window that
            // runs beyond the table also ends it.
            if (next > count - 1) {
                return;
            }
        }
    }
}
