/*
 * Loads resources asynchronously on the Clock executor and keeps one future per location in a map,
 * so repeat requests share a single load. openReader skips the cache and builds a fresh eager or
 * lazy reader on each call. clearAll releases loaded results and empties the map. seekTrack walks
 * SampleTable indices, picks a sample range and a time from the current phase and mode, and passes
 * them to InterpolationSearch.wrap.
 */
package app.curve14;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Maps;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import app.curve9.LazyReader;

import app.curve13.BufferReader;

import ai.patrol.ChunkSource;

import app.path.Clock;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.ResourceLocation;

import app.geometry2.LoadedResource;
import app.geometry2.Resource;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.Element;

import app.render3.PackReader;

public class ResourceCache {

    private static String[] sharedNames;

    private final ChunkSource loader;
    /**
     * Holds the future as soon as a load starts, so a failed load stays cached as an exceptionally
     * completed future until clearAll.
     */
    private final Map<ResourceLocation, CompletableFuture<LoadedResource>> cache;

    public ResourceCache(ChunkSource loader) {
        cache = Maps.newHashMap();
        this.loader = loader;
    }

    public CompletableFuture<LoadedResource> getOrLoad(ResourceLocation key) {
        // computeIfAbsent stores the pending future at once, so a second call for the same key
        // before completion gets the same future rather than starting another load.
        return cache.computeIfAbsent(key, loadKey -> CompletableFuture.supplyAsync(() -> {
            try (Resource resource = loader.open(loadKey);
                 InputStream stream = resource.openStream();
                 BufferReader file = new BufferReader(stream)) {
                ByteBuffer buffer = file.readBuffer();
                return new LoadedResource(buffer, file.readCount());
            } catch (IOException e) {
                // Wrapping the IOException makes the stored future complete exceptionally instead
                // of the lambda throwing a checked exception.
                throw new CompletionException(e);
            }
        }, Clock.executor()));
    }

    /**
     * Nothing is cached here, so each call opens the resource again and the caller owns the
     * returned reader.
     */
    public CompletableFuture<PackReader> openReader(ResourceLocation key, boolean lazy) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                Resource resource = loader.open(key);
                // the returned reader takes ownership of the stream
                InputStream stream = resource.openStream();
                if (!lazy) {
                    return new BufferReader(stream);
                }
                return new LazyReader(BufferReader::new, stream);
            } catch (IOException e) {
                throw new CompletionException(e);
            }
        }, Clock.executor());
    }

    public void clearAll() {
        // Release runs when each load finishes, even after the map is cleared; loads that failed
        // never reach release.
        cache.values().forEach(future -> future.thenAccept(LoadedResource::release));
        cache.clear();
    }

    /**
     * The combined future fails if any key fails; duplicate keys share one future through
     * getOrLoad.
     */
    public CompletableFuture<?> loadAll(Collection<Element> keySet) {
        return CompletableFuture.allOf(keySet.stream()
                .map(element -> getOrLoad(element.key()))
                .toArray(size -> new CompletableFuture[size]));
    }

    public void seekTrack(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole walk to InterpolationSearch.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int startIndex = 0;
        final int count = CurveSampler.count();
        double firstTime = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double target = 0.0;
            int idx;
            double current;
            int endIndex;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The target lies tolerance × 0.001 before the first time, so a tolerance of 500
                // gives firstTime − 0.5.
                target = firstTime - InterpolationSearch.tolerance * 0.001;
                idx = startIndex;
                // advance while the following sample still lies before the first time
                while (idx < count - 1 && SampleTable.points[idx + 1] < firstTime) {
                    idx++;
                }
                current = firstTime;
                endIndex = idx;
            } else {
                // fixed phase: the tolerance gives the number of samples in the range
                idx = MathUtil.toInt(InterpolationSearch.tolerance) + startIndex - 1;
                current = SampleTable.points[startIndex];
                endIndex = idx;
                // If the range runs past the table, target stays 0.0 and the check below skips the
                // wrap call.
                if (idx < count) {
                    target = SampleTable.points[idx];
                }
            }
            boolean pastStart = false;
            if (endIndex < count) {
                // CURRENT keeps current, START uses target, and any other mode takes the midpoint;
                // for example, target 2.0 and current 3.0 give 2.5.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        current = 0.5 * (target + current);
                    } else {
                        current = target;
                    }
                }
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[startIndex] < firstTime) {
                    pastStart = true;
                }
                if (InterpolationSearch.phase == Phase.ACTIVE || pastStart) {
                    InterpolationSearch.wrap(sampler, current, startIndex, endIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), current, 0.0);
                }
            }
            int nextIndex;
            // Ranged steps jump past the range's end, while point steps move one sample.
            if (InterpolationSearch.phase == Phase.ACTIVE || pastStart) {
                nextIndex = endIndex + 1;
            } else {
                nextIndex = startIndex + 1;
            }
            startIndex = nextIndex;
            // The walk ends once the next index passes the last sample.
            if (nextIndex > count - 1) {
                return;
            }
        }
    }

}
