package app.search2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class JsonValueTest {

    @Test
    void aFlagPutUnderAKeyIsWrittenAndReadBack() {
        JsonValue json = new JsonValue();
        json.put("on", true);
        assertEquals("{\"on\":true}", json.toString());
        assertTrue(json.getBoolean("on"));
    }

    @Test
    void nestedObjectsAndNumbersStandUnderTheirKeysAndAMissingFlagIsAnError() {
        JsonValue inner = new JsonValue();
        inner.put("n", 3);
        JsonValue json = new JsonValue();
        json.put("name", "x");
        json.put("inner", inner);
        assertEquals("{\"name\":\"x\",\"inner\":{\"n\":3}}", json.toString());
        assertEquals(3, json.get("inner").getAsJsonObject().get("n").getAsInt());
        assertThrows(app.curve11.DecodeException.class, () -> json.getBoolean("missing"));
        assertThrows(app.curve11.DecodeException.class, () -> json.getBoolean("name"));
    }
}
