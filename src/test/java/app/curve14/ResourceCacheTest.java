package app.curve14;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import ai.patrol.ChunkSource;
import app.curve9.LazyReader;
import app.geometry2.LoadedResource;
import app.math.Element;
import app.render3.PackReader;

class ResourceCacheTest {

    private static final ResourceLocation STEP = new ResourceLocation("sounds/step.ogg");

    private final ChunkSource resources = new ChunkSource();

    private final ResourceCache cache = new ResourceCache(resources);

    ResourceCacheTest() {
        resources.put(STEP, "step".getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] bytes(ByteBuffer buffer) {
        byte[] out = new byte[buffer.remaining()];
        buffer.duplicate().get(out);
        return out;
    }

    @Test
    void aLocationIsLoadedOnceAndItsFutureSharedUntilTheCacheIsCleared() {
        CompletableFuture<LoadedResource> first = cache.getOrLoad(STEP);
        assertSame(first, cache.getOrLoad(STEP));
        LoadedResource loaded = first.join();
        assertArrayEquals("step".getBytes(StandardCharsets.UTF_8), bytes(loaded.getBuffer()));
        assertEquals(4, loaded.getSize());

        cache.clearAll();
        assertNull(loaded.getBuffer());
        assertNotSame(first, cache.getOrLoad(STEP));
    }

    @Test
    void aMissingFileFailsItsLoadAndTheWholeBatch() {
        ResourceLocation missing = new ResourceLocation("sounds/none.ogg");
        CompletionException failure = assertThrows(CompletionException.class, () -> cache.getOrLoad(missing).join());
        assertInstanceOf(FileNotFoundException.class, failure.getCause());
        assertThrows(CompletionException.class,
            () -> cache.loadAll(List.of(new Element("sounds/step.ogg"), new Element("sounds/none.ogg"))).join());
        cache.loadAll(List.of(new Element("sounds/step.ogg"))).join();
    }

    @Test
    void aReaderOfTheFileIsOpenedAtOnceOrOnItsFirstRead() throws Exception {
        try (PackReader reader = cache.openReader(STEP, false).join()) {
            assertArrayEquals("step".getBytes(StandardCharsets.UTF_8), bytes(reader.readBuffer()));
        }
        try (PackReader lazy = cache.openReader(STEP, true).join()) {
            assertInstanceOf(LazyReader.class, lazy);
            assertArrayEquals("step".getBytes(StandardCharsets.UTF_8), bytes(lazy.readBuffer()));
        }
    }
}
