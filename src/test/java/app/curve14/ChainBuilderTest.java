package app.curve14;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import app.curve11.Effect;
import org.junit.jupiter.api.Test;

class ChainBuilderTest {

    static final class Entry extends ChainBuilder<Entry> {
        @Override
        public Entry self() {
            return this;
        }

        @Override
        public interp.Chain build() {
            return new interp.Chain(getChildren(), java.util.List.of(), null);
        }
    }

    @Test
    void keepsWhatEachBuilderMakesInOrder() {
        Effect first = new Effect() { };
        Effect second = new Effect() { };
        Entry entry = new Entry();

        assertSame(entry, entry.addItemTyped(() -> first));
        assertSame(entry, entry.addItem(() -> second));
        assertSame(entry, entry.getSelfObject());
        assertArrayEquals(new Effect[] {first, second}, entry.getChildren());
    }
}
