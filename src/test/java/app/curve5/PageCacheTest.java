package app.curve5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import aac.spectrum.Base;
import ai.patrol.ItemStack;
import app.curve.fit.Context;
import app.curve17.SegmentBuffer;
import app.curve20.Clients;
import app.curve20.World;
import app.render.Engine;
import app.render2.AbstractCurveFiller;
import app.search2.Placeholder;
import app4.RenderFlags;
import setting.GameState;

class PageCacheTest {

    private static final Base ORE = new Base("ore");

    private static final Base INGOT = new Base("ingot");

    private static final Base COAL = new Base("coal");

    private static final Base CLAY = new Base("clay");

    private static final Base BRICK = new Base("brick");

    static {
        // the recipe the lookup finds: ore smelts into an ingot
        Engine.getLookup().register(RenderFlags.PRIMARY, grid -> ((SegmentBuffer) grid).getPage(0).getItem() == ORE,
            (PageMatch) () -> new ItemStack(INGOT));
        // clay bakes into a brick, but an emptied slot of clay matches nothing
        Engine.getLookup().register(RenderFlags.PRIMARY,
            grid -> ((SegmentBuffer) grid).getPage(0).getItem() == CLAY && !((SegmentBuffer) grid).getPage(0).isEmpty(),
            (PageMatch) () -> new ItemStack(BRICK));
    }

    @TempDir
    Path dir;

    private AbstractCurveFiller joined;

    @BeforeEach
    void joinAWorld() {
        Clients.start(GameState.FULL, dir);
        joined = Context.current().player;
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setWorld(new World());
        Context.current().player = player;
    }

    @AfterEach
    void leaveTheWorld() {
        Context.current().player = joined;
    }

    /** A furnace with three ore, the given fuel, two ticks a smelt and three a piece of fuel. */
    private static PageCache furnace(ItemStack fuel) {
        PageCache furnace = new PageCache(64);
        furnace.head = new ItemStack(ORE, 3);
        furnace.tail = fuel;
        furnace.pageSize = 3;
        furnace.threshold = 2.0F;
        return furnace;
    }

    @Test
    void withFuelThreeRefreshesSmeltOneOreIntoOneIngot() {
        PageCache furnace = furnace(new ItemStack(COAL, 2));
        furnace.refresh();
        furnace.refresh();
        assertEquals(3, furnace.head.getCount());
        furnace.refresh();
        assertEquals(2, furnace.head.getCount());
        assertSame(INGOT, furnace.current.getItem());
        assertEquals(1, furnace.current.getCount());
        assertEquals(1, furnace.tail.getCount());
    }

    @Test
    void withoutFuelOrWithAPlaceholderNothingSmelts() {
        PageCache furnace = furnace(null);
        for (int i = 0; i < 6; i++) {
            furnace.refresh();
        }
        assertEquals(3, furnace.head.getCount());
        assertEquals(0, furnace.current.getCount());

        PageCache empty = furnace(new ItemStack(COAL, 2));
        empty.head = new ItemStack(new Placeholder("air"));
        empty.refresh();
        assertNull(empty.head);
        assertNull(empty.current);
    }

    @Test
    void smeltingTheLastPieceWhoseEmptySlotMatchesNoRecipeUsesItUp() {
        PageCache furnace = furnace(new ItemStack(COAL, 2));
        furnace.head = new ItemStack(CLAY, 1);
        for (int i = 0; i < 3; i++) {
            furnace.refresh();
        }
        assertNull(furnace.head);
    }
}
