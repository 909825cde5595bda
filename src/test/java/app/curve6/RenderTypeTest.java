package app.curve6;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.audio.resample.Key3;
import app.codec.DrawMode;
import app.curve13.ShadeModel;
import app.curve17.TextureFlag;
import app.geometry2.SetupHolder;

class RenderTypeTest {

    private static SetupHolder setup(String texture, TextureFlag flag) {
        return new SetupHolder(new SetupHolder.Texture(new ResourceLocation(texture)), new ShadeModel(true), flag);
    }

    private static RenderType create(String name, String texture, TextureFlag flag) {
        return RenderType.create(name, DrawMode.QUADS, 7, 256, true, false, setup(texture, flag));
    }

    @Test
    void twoEqualCreationsGiveOneRenderType() {
        RenderType first = create("entity_solid", "stone", TextureFlag.NONE);
        assertSame(first, create("entity_solid", "stone", TextureFlag.NONE));
        assertNotSame(first, create("entity_solid", "dirt", TextureFlag.NONE));
        assertNotSame(first, create("entity_glass", "stone", TextureFlag.NONE));
    }

    @Test
    void withoutAnOutlineOfItsOwnATexturedTypeDrawsThroughTheTexturesOutline() {
        Key3 parent = create("entity_cutout", "leaf", TextureFlag.NONE).getParent().orElseThrow();
        assertEquals("outline", parent.getName());
        assertEquals(new ResourceLocation("leaf"), parent.getTexture());

        RenderType shared = create("entity_cutout", "leaf", TextureFlag.SHARED);
        assertFalse(shared.getParent().isPresent());
        assertTrue(shared.isFlagged());
    }
}
