package aac.spectrum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonParser;

import app.curve.OptionKind;
import app.curve11.DecodeException;
import app.search2.JsonValue;
import app2.BooleanOption;

/** The JSON helpers that a module's switch reads its saved state with. */
class JsonUtilsTest {

    private static JsonValue json(String text) {
        return new JsonValue(JsonParser.parseString(text).getAsJsonObject());
    }

    private static BooleanOption option() {
        return new BooleanOption("Loud", "", OptionKind.TOGGLE, false) {};
    }

    @Test
    void aSavedTrueIsReadBackAndAMissingValueKeepsTheCurrentOne() {
        BooleanOption option = option();
        option.loadFrom(json("{\"a\":false,\"value\":true}"));
        assertEquals(true, option.getValue());
        option.loadFrom(json("{\"a\":false}"));
        assertEquals(true, option.getValue());
        assertEquals(true, JsonUtils.getBoolean(json("{\"a\":true}"), "a", false));
    }

    @Test
    void aNameOfAnotherTypeIsRefused() {
        assertThrows(DecodeException.class, () -> JsonUtils.getString(json("{\"name\":[1]}"), "name", null));
        assertEquals("x", JsonUtils.getString(json("{}"), "name", "x"));
    }
}
