package app.search;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import app.curve20.Link;
import app.curve8.Tag;
import app.geometry.Blocks;
import data.NameRegistry;
import shape.Inclusible;

/** A tree reader's lookup of registry entries by the names its nodes give. */
class NameResolverTest {

    private static Inclusible node(String text) {
        return new Inclusible(new Tag("str"), text, new Link("test", 0, 1, 1), new Link("test", 5, 1, 6));
    }

    @Test
    void aNodeNamesItsEntryLowerCased() {
        NameRegistry.register("cobblestone", Blocks.COBBLESTONE);
        NameResolver resolver = new NameResolver(new NameRegistry());
        assertSame(Blocks.COBBLESTONE, resolver.lookup(node("Cobblestone")));
        assertNull(resolver.lookup(node("no_such_entry")));
    }

    @Test
    void aNodeWithNoNameFails() {
        NameResolver resolver = new NameResolver(new NameRegistry());
        assertThrows(NullPointerException.class, () -> resolver.lookup(node(null)));
    }
}
