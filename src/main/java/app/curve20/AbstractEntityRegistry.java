/*
 * Keeps, per entity key, a set of listeners and tells those whose entity lies within bounds
 * derived from a cache key and passes a caller's test. Entities are built from JSON by a
 * subclass's create method, fed a reader for the "player" member. moveAlongPath walks the shared
 * SampleTable points under the static InterpolationSearch settings, either one sample at a time or
 * in segments of tolerance samples.
 */
package app.curve20;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import app.LoadContext;

import app.curve20.EntityRegistry;

import app.curve20.EntityKey;

import app2.EntityReader;

import app.search2.Callback5;

import ai.patrol.GraphCache;

import app.geom.CurveFlattener;

import app.geom.CacheKey;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.EntityListener;
import app4.SampleTable;

import app.curve20.RegistryEntity;

public abstract class AbstractEntityRegistry<T extends RegistryEntity> implements EntityRegistry {

    /**
     * Keys are compared by reference, because of the identity map, so two equal but distinct
     * EntityKey objects get separate listener sets.
     */
    private final Map<EntityKey, Set<EntityListener<T>>> listenerMap;

    public AbstractEntityRegistry() {
        listenerMap = Maps.newIdentityHashMap();
    }

    @Override
    public final void writeEntries(EntityKey entityKey, EntityListener listener) {
        // The set is created on the first registration for a key; registering the same listener
        // again leaves one entry.
        listenerMap.computeIfAbsent(entityKey, key -> Sets.newHashSet()).add(listener);
    }

    @Override
    public final void readEntries(EntityKey entityKey, EntityListener listener) {
        // An unknown key or listener is ignored.
        Set listeners = listenerMap.get(entityKey);
        if (listeners != null) {
            listeners.remove(listener);
            // Empty sets are removed so the map holds only keys with listeners and notify can
            // return early.
            if (listeners.isEmpty()) {
                listenerMap.remove(entityKey);
            }
        }
    }

    @Override
    public final void flush(EntityKey entityKey) {
        listenerMap.remove(entityKey);
    }

    public abstract T create(JsonObject members, EntityReader reader, LoadContext loadContext);

    public final T readPlayerEntity(JsonObject members, LoadContext loadContext) {
        return create(members, EntityReader.readObject(members, "player", loadContext), loadContext);
    }

    public void notifyMatchingListeners(CacheKey cacheKey, Predicate<T> predicate) {
        EntityKey entityKey = cacheKey.getEntityKey();
        Set<EntityListener<T>> listeners = listenerMap.get(entityKey);
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        // The cache key is passed as both arguments to compute the bounds that entity shapes are
        // tested against.
        GraphCache graphCache = Callback5.computeBounds(cacheKey, cacheKey);
        // The list is created only on the first match, so nothing is allocated when no listener
        // matches.
        List<EntityListener<T>> matchingListeners = null;
        for (EntityListener<T> entityListener : listeners) {
            T t = entityListener.getValue();
            // The shape test runs first, so the predicate sees only entities within the bounds.
            if (!t.getShape().intersects(graphCache) || !predicate.test(t))
                continue;
            if (matchingListeners == null) {
                matchingListeners = Lists.newArrayList();
            }
            matchingListeners.add(entityListener);
        }
        if (matchingListeners == null) {
            return;
        }
        // Dispatch runs after the loop over the set has finished, so the HashSet is not being
        // iterated while listeners are called.
        for (EntityListener<T> entityListener : matchingListeners) {
            entityListener.dispatch(entityKey);
        }
    }

    @Override
    public ParsedEntity parseEntity(JsonObject members, LoadContext loadContext) {
        return readPlayerEntity(members, loadContext);
    }

    public void moveAlongPath(CurveSampler sampler, CurveFlattener curve) {
        // With zero tolerance the whole registry and sampler go to wrap and the walk is skipped.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int index = 0;
        int length = CurveSampler.count();
        double start = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            int step;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, next sits a thousandth of the tolerance below start: start 2.0
                // and tolerance 5 give 1.995.
                next = start - InterpolationSearch.tolerance * 0.001;
                step = index;
                // advance to the last point still below the start value
                while (step < length - 1 && SampleTable.points[step + 1] < start) {
                    step++;
                }
                value = start;
                end = step;
            } else {
                // In ACTIVE a segment spans tolerance samples: index 3 and tolerance 4 give step
                // 6. If step is past the table, next stays 0.0.
                step = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                end = step;
                if (step < length) {
                    next = SampleTable.points[step];
                }
            }
            boolean advanced;
            // A segment reaching past the last sample applies nothing.
            if (end >= length) {
                advanced = false;
            } else {
                // START keeps the current value, END takes the next one, other modes use the midpoint
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = next;
                    } else {
                        // With next 1.995 and value 2.0 the midpoint is 1.9975.
                        value = 0.5 * (next + value);
                    }
                }
                // Outside ACTIVE, the segment is applied only in PENDING and only while the
                // current point is below start.
                advanced = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < start;
                if (InterpolationSearch.phase == Phase.ACTIVE || advanced) {
                    InterpolationSearch.wrap(sampler, value, index, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // The index moves past the segment when the segment was applied, otherwise one sample
            // on.
            int nextIndex = (InterpolationSearch.phase == Phase.ACTIVE || advanced) ? end + 1 : index + 1;
            index = nextIndex;
            // With length 10, index 8 and tolerance 4 in ACTIVE, end is 11, nothing is applied,
            // the index jumps to 12 and the walk stops.
            if (nextIndex > length - 1) {
                return;
            }
        }
    }
}
