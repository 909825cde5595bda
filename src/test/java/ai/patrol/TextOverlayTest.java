package ai.patrol;

import static org.junit.jupiter.api.Assertions.assertEquals;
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
import app.curve9.RenderContext;
import app.render4.BufferSource;
import app.search2.SplinePath;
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

    @Test
    void theRowDrawsItsBiomesLabelWithTheListsFont() {
        Registration.registerAll();
        ParticleRenderer list = new ParticleRenderer(Context.current(), 200, 100, 32, 132, 16);
        BaseFeature biome = Holder.BIOMES.get(new ResourceLocation("curve_sampler2"));
        TextOverlay row = new TextOverlay(list, biome);
        BufferSource buffer = RenderContext.getInstance().getWatchers();
        buffer.begin(7, null);
        row.renderOverlay(new SplinePath(), 0, 40, 10, 200, 16, 0, 0, false, 0.0F);
        assertFalse(buffer.getCalls().get(buffer.getCalls().size() - 1).isEmpty());
        // the label drawn comes from the name the biome is registered under
        assertEquals("biome.game.curve_sampler2", biome.getLabel().getString());
    }
}
