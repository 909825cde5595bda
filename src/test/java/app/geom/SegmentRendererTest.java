package app.geom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import app.curve17.ComponentFont;
import app.geom.CacheKey;
import app.search2.Context2;
import app4.RenderFlags;
import image.FlexibleImage;

/** The menu of the furnace-like block: its fixed type and recipe kind, on the client and on the server. */
class SegmentRendererTest {

    private final ComponentFont inventory = new ComponentFont(new CacheKey(new Context2()));

    @Test
    void theClientMenuHasItsTypeKindIdAndInventoryButNoContainerYet() {
        SegmentRenderer menu = new SegmentRenderer(3, inventory);
        assertSame(FlexibleImage.COUNT_GROUP, menu.getType());
        assertSame(RenderFlags.SEGMENT, menu.getRecipeType());
        assertEquals(3, menu.getSyncId());
        assertSame(inventory, menu.getInventory());
        assertNull(menu.getContainer());
    }
}
