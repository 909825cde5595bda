package app.curve19;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ai.patrol.ItemStack;
import app.curve12.BusEvent;
import app.curve12.DefaultValues;
import app.curve17.ComponentFont;
import app.curve17.PlayerInventoryMenu;
import app.curve20.ClientState;
import app.curve20.Clients;
import app.curve20.Registration;
import app.curve9.PageLoadEvent;
import app.geom.CacheKey;
import app.pathing.PackedVec3i;
import app.render4.ScreenHandler;
import app.search2.Context2;
import setting.GameState;

class PageLoadTimerTest {

    @TempDir
    Path dir;

    @Test
    void recordsOnlySuccessfulLoadsPostedOnTheBus() {
        ClientState client = Clients.start(GameState.FULL, dir);
        PageLoadTimer timer = new PageLoadTimer();
        timer.register();
        client.getEventBus().post(new BusEvent(new PageLoadEvent(3, 0)));
        client.getEventBus().post(new BusEvent(new PageLoadEvent(4, 1)));
        assertTrue(timer.getAgeMillis(3) < 1000);
        assertEquals(Integer.MAX_VALUE, timer.getAgeMillis(4));
    }

    @Test
    void theCraftingMenuShowingItsResultIsTimedAsALoadOfItsPage() {
        ClientState client = Clients.start(GameState.FULL, dir);
        Registration.registerAll();
        PageLoadTimer timer = new PageLoadTimer();
        timer.register();
        Context2 level = new Context2();
        CacheKey player = new CacheKey(level);
        player.setWorld(level);
        PlayerInventoryMenu menu = new PlayerInventoryMenu(7, new ComponentFont(player),
            ScreenHandler.create(level, new PackedVec3i(0, 64, 0)));
        menu.slots.get(1).setCurrent(new ItemStack(DefaultValues.BLOCKED));
        menu.slots.get(2).setCurrent(new ItemStack(DefaultValues.OPEN));
        assertEquals(2, menu.slots.get(0).getCurrent().getCount());
        assertTrue(timer.getAgeMillis(7) < 1000);
    }

    @Test
    void pageMinusOneIsAlwaysFresh() {
        assertEquals(0, new PageLoadTimer().getAgeMillis(-1));
    }
}
