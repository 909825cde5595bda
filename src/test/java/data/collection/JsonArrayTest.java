package data.collection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonParser;

import app.curve11.DecodeException;
import app.search2.JsonValue;

class JsonArrayTest {

    @Test
    void keepsTheObjectsAddedInOrder() {
        JsonArray array = new JsonArray();
        array.add(new JsonValue(JsonParser.parseString("{\"name\":\"first\"}").getAsJsonObject()));
        array.add(new JsonValue(JsonParser.parseString("{\"name\":\"second\"}").getAsJsonObject()));
        assertEquals(2, array.size());
        assertEquals("second", array.get(1).getJson().get("name").getAsString());
    }

    @Test
    void anEntryThatIsNotAnObjectCannotBeRead() {
        JsonArray array = new JsonArray(JsonParser.parseString("[{}, 3]").getAsJsonArray());
        assertThrows(DecodeException.class, () -> array.get(1));
    }
}
