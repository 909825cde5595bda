package app6;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonElement;

import aac.spectrum.ResourceLocation;
import app.curve.fit.ResourceKey;

/** A pack resource whose metadata stream is read once, as JSON, for the sections asked for. */
class PackResourceTest {

    /** The metadata section under the name, read as an int. */
    private static ResourceKey<Integer> intSection(String name) {
        return new ResourceKey<Integer>() {
            @Override
            public String key() {
                return name;
            }

            @Override
            public Integer read(JsonElement json) {
                return json.getAsInt();
            }
        };
    }

    private static InputStream text(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void aSectionOfTheMetadataIsReadAndAMissingOneIsNull() {
        PackResource resource = new PackResource("pack", new ResourceLocation("a.png"), text("png"), text("{\"a\":1}"));
        assertEquals(1, resource.get(intSection("a")));
        assertNull(resource.get(intSection("b")));
        // the stream was read once; the parsed document answers again
        assertEquals(1, resource.get(intSection("a")));
    }

    @Test
    void withoutAMetadataStreamEverySectionIsNull() {
        PackResource resource = new PackResource("pack", new ResourceLocation("a.png"), text("png"), null);
        assertNull(resource.get(intSection("a")));
    }

    @Test
    void metadataThatIsNoJsonFailsOnceAndIsNotReadAgain() {
        PackResource resource = new PackResource("pack", new ResourceLocation("a.png"), text("png"), text("{\"a\":"));
        assertThrows(RuntimeException.class, () -> resource.get(intSection("a")));
        assertNull(resource.get(intSection("a")));
    }
}
