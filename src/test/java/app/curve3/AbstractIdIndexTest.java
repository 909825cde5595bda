package app.curve3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import app.pathing.BossBarColor;
import app.render.BossBarFlag;
import app2.BossBarStyle;

class AbstractIdIndexTest {

    /** A bar of a platform that keeps nothing: only the forms the base class writes are tried. */
    private static final class Bar extends AbstractIdIndex<String> {
        @Override public String toText() { return ""; }
        @Override public AbstractIdIndex withName(String name) { return this; }
        @Override public float getWeight() { return 0.0F; }
        @Override public AbstractIdIndex withWeight(float weight) { return this; }
        @Override public BossBarColor getKey() { return BossBarColor.PINK; }
        @Override public AbstractIdIndex withKey(BossBarColor color) { return this; }
        @Override public BossBarStyle getRange() { return BossBarStyle.SOLID; }
        @Override public AbstractIdIndex withRange(BossBarStyle range) { return this; }
        @Override public AbstractIdIndex addById(UUID entityId) { return this; }
        @Override public AbstractIdIndex removeById(UUID entityId) { return this; }
        @Override public AbstractIdIndex union(BossBarFlag index) { return this; }
        @Override public AbstractIdIndex difference(BossBarFlag index) { return this; }
        @Override public boolean contains(BossBarFlag index) { return false; }
        @Override public Set<UUID> getIds() { return Set.of(); }
        @Override public AbstractIdIndex copy() { return this; }
        @Override public AbstractIdIndex inverse() { return this; }
        @Override public boolean isEmpty() { return true; }
        @Override public UUID nextId() { return null; }
    }

    @Test
    void theItemFormsThrowNamingThePlatform() {
        Bar bar = new Bar();
        String expected = "This method is not implemented for the platform headless";
        assertEquals(expected, assertThrows(UnsupportedOperationException.class, () -> bar.addItem("x")).getMessage());
        assertEquals(expected, assertThrows(UnsupportedOperationException.class, () -> bar.addAll("x", "y")).getMessage());
        assertEquals(expected, assertThrows(UnsupportedOperationException.class, () -> bar.removeItem("x")).getMessage());
    }
}
