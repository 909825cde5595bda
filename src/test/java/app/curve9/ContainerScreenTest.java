package app.curve9;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import aac.spectrum.Base;
import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.curve.fit.Context;
import app.curve17.ComponentFont;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;
import app.curve5.BaseContainerScreen;
import app.render2.AbstractCurveFiller;
import app.render4.ShapeRenderer;
import app.search2.SplinePath;
import app.text.StringTextComponent;

/** The item-combining screen, opened on the client and drawn as the host draws it. */
class ContainerScreenTest {

    private static final int BOX = 0xFF123456, LIGHT = 0xFF234567, DARK = 0xFF345678, ARROW = 0xFF456789;

    private static final ResourceLocation TEXTURE = new ResourceLocation("test", "textures/combining.png");

    private final AbstractCurveFiller player = new AbstractCurveFiller();

    private final Base ingot = new Base("ingot");

    /** The two-input recipe menu, built by its registered menu type for a player in a world. */
    private BaseContainerScreen menu() {
        player.setWorld(new World());
        Registration.registerAll();
        return (BaseContainerScreen) Holder.MENUS.get(new ResourceLocation("text_layout")).apply(1, player.font);
    }

    /** The screen's texture: the box, then the name strips below it, and the arrow to its right. */
    private static BufferedImage texture() {
        BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_ARGB);
        for (int v = 0; v < 256; v++) {
            for (int u = 0; u < 256; u++) {
                image.setRGB(u, v, u >= 176 ? ARROW : v >= 182 ? DARK : v >= 166 ? LIGHT : BOX);
            }
        }
        return image;
    }

    private static int pixel(int x, int y) {
        return ShapeRenderer.readPixelColor(x, y, 0);
    }

    @Test
    void theBoxIsDrawnCentredWithADarkerStripWhileTheFirstSlotIsEmptyAndAnArrowForAMissingResult() {
        Context client = Context.current();
        client.getTextureManager().register(TEXTURE, texture());
        // an open screen draws the slots of the client's player
        AbstractCurveFiller before = client.player;
        client.player = player;
        try {
            BaseContainerScreen menu = menu();
            ContainerScreen<BaseContainerScreen> screen = new ContainerScreen<>(menu, new ComponentFont(player),
                new StringTextComponent("Combine"), TEXTURE);
            screen.initScreen(client, 256, 200);
            SplinePath matrix = new SplinePath();

            screen.render(matrix, 0, 0, 0.0F);
            assertEquals(BOX, pixel(40, 17));
            assertNotEquals(BOX, pixel(39, 17));
            assertEquals(BOX, pixel(215, 182));
            assertEquals(DARK, pixel(99, 37));
            assertEquals(BOX, pixel(139, 62));

            menu.getSlot(0).setItem(new ItemStack(ingot, 1));
            screen.render(matrix, 0, 0, 0.0F);
            assertEquals(LIGHT, pixel(99, 37));
            assertEquals(ARROW, pixel(139, 62));

            menu.getSlot(2).setItem(new ItemStack(ingot, 1));
            screen.render(matrix, 0, 0, 0.0F);
            assertEquals(BOX, pixel(139, 62));
        } finally {
            client.player = before;
        }
    }

    @Test
    void theScreenListensToItsMenuOnlyWhileOpen() {
        BaseContainerScreen menu = menu();
        ContainerScreen<BaseContainerScreen> screen = new ContainerScreen<>(menu, new ComponentFont(player),
            new StringTextComponent("Combine"), TEXTURE);
        screen.initScreen(Context.current(), 256, 200);
        assertTrue(menu.listeners.contains(screen));
        screen.onClose();
        assertFalse(menu.listeners.contains(screen));
    }
}
