package app.search;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.curve19.Keys;
import app.render4.Storage;
import app.sampling.Canvas;

/** The JSON module field's stage set, run on a message as the connection hands it on. */
class AppContextTest {

    @Test
    void theTwoLinksWriteTheirValuesOnAndTheLoaderStoresTheModuleAndWritesItBack() throws Exception {
        Object connection = new Object();
        Canvas message = new Canvas(1, null, connection);
        message.put(Keys.KEY, "{ \"text\" : \"hi\" }");
        new AppContext().process(message);
        assertEquals("{\"text\":\"hi\"}", message.get(Keys.KEY, 0));
        assertEquals(1, message.count(Keys.OUT), "the input's link writes one value as the output");
        assertEquals(1, message.count(Keys.RESULT), "the result's link writes one value");
        assertEquals("hi", Storage.stored(connection).get(0).get("text").getAsString());
    }
}
