package ai.patrol;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve.fit.Context;
import app.curve18.ParticleRenderer;
import app.curve20.Registration;
import app4.BaseFeature;

class TextOverlayTest {

    @Test
    void onlyTheLeftButtonSelectsTheBiomesRow() {
        Registration.registerAll();
        BaseFeature biome = Holder.BIOMES.get(new ResourceLocation("path_smoother"));
        ParticleRenderer list = new ParticleRenderer(Context.current(), 200, 100, 32, 132, 16);
        TextOverlay row = new TextOverlay(list, biome);
        list.addItem(row);
        assertFalse(row.onDrag(10, 40, 1));
        assertNull(list.getSelected());
        assertTrue(row.onDrag(10, 40, 0));
        assertSame(row, list.getSelected());
        assertSame(biome, TextOverlay.optionsOf(row));
    }
}
