package app.curve17;

import com.google.gson.JsonParser;

/** The JSON parser that the packet field handlers (app.curve.DataLoader) read text fields with. */
public final class JsonParsers {

    private static final JsonParser PARSER = new JsonParser();

    private JsonParsers() {
    }

    public static JsonParser parser() {
        return PARSER;
    }
}
