package ai.memory.goal;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import app.curve.Frame;
import app.curve20.Link;
import app.path.World;
import app8.codec2.Token2;
import core.geometry2.Context;

class SmallOnesTest {

    @Test
    void theFilterTakesOnlyAWorldWhoseIdIsRegistered() {
        RegistryFilter filter = new RegistryFilter();
        World world = new World();
        assertFalse(filter.test(world));
        Frame.register(world.getId(), new Frame());
        assertTrue(filter.test(world));
        assertTrue(filter.test((Object) world));
        assertFalse(filter.test((Object) null));
        assertThrows(ClassCastException.class, () -> filter.test("a world"));
    }

    @Test
    void theDocumentStartMatchesOnlyTheTypeToken() {
        Link start = new Link("doc", 0, 0, 0);
        Link end = new Link("doc", 3, 0, 3);
        Context version = new Context();
        Map<String, String> options = new HashMap<>();
        CacheConfig config = new CacheConfig(start, end, true, version, options);
        assertTrue(config.matches(Token2.type));
        assertFalse(config.matches(Token2.value));
        assertFalse(config.matches(new Token2("type")));
    }
}
