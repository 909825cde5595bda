package app5;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve14.Sink;
import app.curve19.Keys;
import app4.shapes.Item5;
import sampling.Session8;

/** The paragraph stage of the session chain, run on a session as the chain hands it on. */
class ParagraphLayoutTest {

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void theItemsOfTheSessionAreHandedOnInOrder() throws Exception {
        Item5 first = new Item5();
        Item5 second = new Item5();
        Session8 session = new Session8();
        session.put((Keys) Keys.ITEMS, new Item5[] {first, second});
        int before = Sink.getItems().size();
        new ParagraphLayout(null).process(session);
        List<Object> items = Sink.getItems();
        assertEquals(List.of(first, second), items.subList(before, items.size()));
    }
}
