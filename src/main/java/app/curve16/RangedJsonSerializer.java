/*
 * Declares a contract for drawing random integers from two sizes, Gson serialization, and access
 * to RangeOptions.
 */
package app.curve16;

import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.util.Random;

import shared.spectrum.config.RangeOptions;

public interface RangedJsonSerializer {

    int nextInRange(final Random random, final int sizeX, final int sizeZ);

    /**
     * Writes into the caller's JsonObject instead of returning a new one.
     */
    void writeJson(final JsonObject jsonObject, final JsonSerializationContext context);

    RangeOptions getOptions();
}
