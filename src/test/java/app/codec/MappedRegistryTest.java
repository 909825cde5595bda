package app.codec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.mojang.serialization.Codec;
import com.mojang.serialization.Lifecycle;
import com.mojang.serialization.MapCodec;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve19.MutableBlockPos;

class MappedRegistryTest {

    private static final MutableBlockPos<Holder<String>> REGISTRY_KEY =
        MutableBlockPos.createRegistryKey(new ResourceLocation("words"));

    private static final MapCodec<String> ELEMENT = MapCodec.field("value", Codec.STRING);

    private static MappedRegistry<String> registry() {
        return new MappedRegistry<>(REGISTRY_KEY, Lifecycle.stable());
    }

    private static MutableBlockPos<String> key(String name) {
        return MutableBlockPos.create(REGISTRY_KEY, new ResourceLocation(name));
    }

    @Test
    void aValueWithoutAnIdTakesTheOneAfterTheHighestGivenAndIsFoundEveryWay() {
        MappedRegistry<String> words = registry();
        String five = words.registerWithId(5, key("five"), "five");
        String six = words.register(key("six"), "six");

        assertEquals(5, words.getId(five));
        assertEquals(6, words.getId(six));
        assertSame(six, words.byId(6));
        assertSame(six, words.get(new ResourceLocation("six")));
        assertSame(six, words.get(key("six")));
        assertEquals(new ResourceLocation("five"), words.getKey(five));
        assertEquals(key("five"), words.getResourceKey(five).get());
        assertTrue(words.containsKey(new ResourceLocation("five")));
        assertTrue(words.containsId(5));
        assertFalse(words.containsId(4));
        assertNull(words.byId(4));
        assertEquals(-1, words.getId("seven"));
        assertFalse(words.getResourceKey("seven").isPresent());
        List<String> inIdOrder = new ArrayList<>();
        words.forEach(inIdOrder::add);
        assertEquals(List.of("five", "six"), inIdOrder);
    }

    @Test
    void theNextIdOnlyMovesForwardAndAValueTakesOneNameOnlyKeepingItsId() {
        MappedRegistry<String> words = registry();
        words.registerWithId(5, key("five"), "five");
        words.registerWithId(1, key("one"), "one");
        assertEquals(6, words.getId(words.register(key("six"), "six")));
        assertThrows(IllegalArgumentException.class, () -> words.register(key("again"), "five"));
        // the refused register leaves the value's id and the next id as they were
        assertEquals(5, words.getId("five"));
        assertEquals(7, words.getId(words.register(key("seven"), "seven")));
    }

    @Test
    void aRandomValueComesFromAllRegisteredSoFar() {
        MappedRegistry<String> words = registry();
        Random random = new Random(3);
        assertNull(words.getRandom(random));
        words.register(key("a"), "a");
        assertEquals("a", words.getRandom(random));
        // registering again drops the values drawn from before
        words.register(key("b"), "b");
        Set<String> drawn = new HashSet<>();
        for (int i = 0; i < 50; i++) {
            drawn.add(words.getRandom(random));
        }
        assertEquals(Set.of("a", "b"), drawn);
    }

    @Test
    void aRemovedKeyIsMarkedForThatKeyInstanceAlone() {
        MappedRegistry<String> words = registry();
        MutableBlockPos<String> a = key("a");
        words.register(a, "a");
        assertFalse(words.containsKey(a));
        words.remove(a);
        assertTrue(words.containsKey(a));
        assertFalse(words.containsKey(key("a")));
        // marking leaves the value registered
        assertSame("a", words.get(new ResourceLocation("a")));
    }

    @Test
    void theDirectCodecWritesEntriesInIdOrderAndReadsThemBackNumberedFromZero() {
        MappedRegistry<String> words = registry();
        words.registerWithId(4, key("four"), "FOUR");
        words.registerWithId(2, key("two"), "TWO");
        Codec<MappedRegistry<String>> codec = MappedRegistry.directCodec(REGISTRY_KEY, Lifecycle.stable(), ELEMENT);

        List<?> data = (List<?>) codec.encode(words);
        assertEquals(2, data.size());
        assertEquals(new ResourceLocation("two").toString(), ((Map<?, ?>) data.get(0)).get("name"));
        assertEquals("TWO", ((Map<?, ?>) data.get(0)).get("value"));

        MappedRegistry<String> read = codec.decode(data);
        assertEquals(0, read.getId("TWO"));
        assertEquals(1, read.getId("FOUR"));
        assertEquals(key("four"), read.getResourceKey("FOUR").get());
        // the persistent codec reads and writes the same
        assertEquals(data, MappedRegistry.persistentCodec(REGISTRY_KEY, Lifecycle.stable(), ELEMENT).encode(read));
    }

    @Test
    void theUnboundedCodecWritesOnlyTheMarkedEntriesAndMarksWhatItReads() {
        MappedRegistry<String> words = registry();
        MutableBlockPos<String> kept = key("kept");
        words.register(kept, "KEPT");
        words.register(key("other"), "OTHER");
        words.remove(kept);
        Codec<MappedRegistry<String>> codec = MappedRegistry.unboundedCodec(REGISTRY_KEY, Lifecycle.stable(), ELEMENT);

        Map<?, ?> data = (Map<?, ?>) codec.encode(words);
        assertEquals(1, data.size());

        MappedRegistry<String> read = codec.decode(data);
        assertEquals(0, read.getId("KEPT"));
        assertEquals(data, codec.encode(read));
    }
}
