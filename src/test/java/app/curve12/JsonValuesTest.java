package app.curve12;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve20.Registration;
import app.render2.CurvePoint;
import app.search2.EntityType;

/** The two JSON forms of app.curve12: an entity type as its registered name, and a point read from nothing. */
class JsonValuesTest {

    @Test
    void anEntityTypeIsWrittenAsTheNameItIsRegisteredUnder() {
        Registration.registerAll();
        ResourceLocation name = new ResourceLocation("steering_mob");
        EntityType<?> type = Holder.Registry.get(name);
        SampleQuantileValue value = new SampleQuantileValue(type);
        assertEquals(new JsonPrimitive(name.toString()), value.toJson());
        // it tells true for the very type it holds, as its comment says
        assertTrue(value.differsFrom(type));
        assertFalse(value.differsFrom(Holder.Registry.get(new ResourceLocation("entity5"))));
    }

    @Test
    void aCurvePointIsReadNewFromAnyObjectAndWritesNothing() {
        CurveAdapter adapter = new CurveAdapter();
        JsonObject json = new JsonObject();
        json.addProperty("x", 3);
        Object first = adapter.deserialize(json, null);
        assertTrue(first instanceof CurvePoint);
        assertNotSame(first, adapter.deserialize(new JsonObject(), null));

        JsonObject written = new JsonObject();
        adapter.serialize(written, first, null);
        assertEquals(0, written.size());
    }
}
