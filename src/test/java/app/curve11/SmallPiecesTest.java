package app.curve11;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.sampling.ItemGroup;
import app8.Item;

class SmallPiecesTest {

    @Test
    void theDispatcherForwardsReleasesOfItsGroupButNotPresses() {
        Item first = new Item("first");
        Item second = new Item("second");
        ItemGroup group = new ItemGroup(first, second);
        List<Object> released = new ArrayList<>();
        EventDispatcher dispatcher = new EventDispatcher(group, released::add);
        dispatcher.onPress(first);
        assertTrue(released.isEmpty());
        dispatcher.onRelease(first);
        dispatcher.onRelease(second);
        assertEquals(List.of(first, second), released);
        assertEquals(group, dispatcher.source);
    }
}
