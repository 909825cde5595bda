package app.geom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve17.ComponentFont;
import app.curve20.Registration;
import app.geom.CacheKey;
import app.search2.Context2;
import app4.RenderFlags;
import image.FlexibleImage;

/** The menu of the furnace-like block: its fixed type and recipe kind, on the client and on the server. */
class SegmentRendererTest {

    private final ComponentFont inventory = new ComponentFont(new CacheKey(new Context2()));

    @Test
    void theClientMenuHasItsTypeKindIdAndInventoryButNoContainerYet() {
        Registration.registerAll();
        // the host builds the menu from its registered type for the window id and the inventory
        SegmentRenderer menu = (SegmentRenderer) Holder.MENUS.get(new ResourceLocation("segment_renderer")).apply(3, inventory);
        assertSame(FlexibleImage.COUNT_GROUP, menu.getType());
        assertSame(RenderFlags.SEGMENT, menu.getRecipeType());
        assertEquals(3, menu.getSyncId());
        assertSame(inventory, menu.getInventory());
        assertNull(menu.getContainer());
    }
}
