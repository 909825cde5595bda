package app7;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.GameRule;
import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.audio.resample2.CurveContext;
import app.curve12.DefaultValues;
import app.curve15.SpawnRegistry;
import app.curve17.SegmentBuffer;
import app.curve2.Batch;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Blocks;
import app.geometry.Scene;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app.render4.ScreenHandler;
import app2.Direction;
import app2.Property;
import search.Suggestion2;

/** The input container, the result slot and the scheduled function, used as the host uses them. */
class ContainersAndActionsTest {

    private final World world = new World();

    private final BlockPos pos = new BlockPos(2, 64, 2);

    @AfterEach
    void forgetTheListedItems() {
        SpawnRegistry.weights.remove(DefaultValues.FLINT);
    }

    private List<World.Event> events(String kind) {
        return world.events.stream().filter(e -> e.kind.equals(kind)).collect(Collectors.toList());
    }

    /** The container that a hopper or dispenser gets from the composter placed at pos. */
    private SegmentBuffer composterAt(int filled) {
        world.setBlock(pos, Blocks.STONE.defaultBlockState().with(Property.LEVEL, filled), 3);
        return SpawnRegistry.getContainer(world.getBlockState(pos), world, pos);
    }

    @Test
    void theInputContainerTakesOneListedItemFromItsInputSideOnly() {
        SpawnRegistry.weights.put(DefaultValues.FLINT, 1.0F);
        SegmentBuffer container = composterAt(6);
        ItemStack flint = new ItemStack(DefaultValues.FLINT);
        assertTrue(container instanceof SegmentRenderer);
        assertArrayEquals(new int[] {0}, container.createBuffer(Direction.INPUT));
        assertArrayEquals(new int[0], container.createBuffer(Direction.DOWN));
        assertFalse(container.needsUpdate(0, new ItemStack(DefaultValues.MARBLE), Direction.INPUT), "not listed");
        assertTrue(container.needsUpdate(0, flint, Direction.INPUT));
        assertFalse(container.isEnabled(0, flint, Direction.INPUT), "nothing is taken out");

        container.setPage(0, flint);
        // a sure chance raises the level: the state changed, so the event says 1
        assertEquals(7, world.getBlockState(pos).getValue(Property.LEVEL));
        List<World.Event> level = events("level");
        assertEquals(1, level.size());
        assertEquals(1500, level.get(0).value);
        assertEquals(pos, level.get(0).pos);
        assertTrue(container.getPage(0).isEmpty(), "the slot is emptied");
        assertFalse(container.needsUpdate(0, flint, Direction.INPUT), "one item at most");
        assertArrayEquals(new int[0], composterAt(7).createBuffer(Direction.INPUT), "a full composter takes nothing");
    }

    @Test
    void anItemWhoseChanceFailsLeavesTheStateAndStillEmptiesTheSlot() {
        SpawnRegistry.weights.put(DefaultValues.FLINT, 0.0F);
        SegmentBuffer container = composterAt(0);
        BlockState placed = world.getBlockState(pos);
        container.attachToLevel();
        assertTrue(events("level").isEmpty(), "an empty slot resolves nothing");
        container.setPage(0, new ItemStack(DefaultValues.FLINT));
        assertEquals(1, events("level").size());
        assertSame(placed, world.getBlockState(pos));
        assertTrue(container.getPage(0).isEmpty());
    }

    @Test
    void theComposterTakesThePlantItemsOfTheItemListEachWithItsChance() {
        Registration.registerAll();
        world.random.setSeed(5);
        assertTrue(composterAt(0).needsUpdate(0, new ItemStack(DefaultValues.LEAVES), Direction.INPUT));
        assertFalse(composterAt(0).needsUpdate(0, new ItemStack(DefaultValues.FLINT), Direction.INPUT));
        for (int i = 0; i < 10; i++) {
            SpawnRegistry.getContainer(world.getBlockState(pos), world, pos).setPage(0, new ItemStack(DefaultValues.APPLE));
        }
        int level = world.getBlockState(pos).getValue(Property.LEVEL);
        assertTrue(level > 0 && level < 10, "ten apples raise the level some of the times: " + level);
    }

    private CurveContext menu;

    private ItemSlot resultSlot(ItemStack input, ItemStack second) {
        menu = new CurveContext(2);
        menu.cells.setPage(0, input);
        menu.cells.setPage(1, second);
        SegmentBuffer result = new SegmentBuffer(1);
        result.setPage(0, new ItemStack(DefaultValues.AMBER));
        return new ItemSlot(menu, result, 0, 0, 0, ScreenHandler.create(world, new PackedVec3i(pos)));
    }

    @Test
    void theResultSlotRefusesInsertsAndPicksTheFirstInputDamagingIt() {
        ItemStack input = new ItemStack(DefaultValues.ALDER);
        ItemSlot slot = resultSlot(input, new ItemStack(DefaultValues.EMPTY));
        assertFalse(slot.contains(new ItemStack(DefaultValues.AMBER)));
        ItemStack taken = slot.sampleAt(0);
        assertSame(input, taken);
        assertEquals(1, input.getDamageValue());
        assertEquals(1, menu.cells.getData(0));
        assertEquals(1, menu.cells.getData(1));
    }

    @Test
    void whileBlockedOrWithASecondInputTheSlotHandsBackItsOwnStack() {
        ItemStack input = new ItemStack(DefaultValues.ALDER);
        ItemSlot slot = resultSlot(input, new ItemStack(DefaultValues.ACORN));
        assertSame(DefaultValues.AMBER, slot.sampleAt(0).getKind());
        menu.setBlocked(true);
        menu.cells.setPage(1, new ItemStack(DefaultValues.EMPTY));
        assertSame(DefaultValues.AMBER, slot.sampleAt(0).getKind());
        assertEquals(0, input.getDamageValue());
        assertEquals(1, menu.cells.getData(0), "the flags are set whichever stack is handed back");
    }

    @Test
    void puttingAStackInTheResultSlotLeavesTheInputAndTheFlagsAlone() {
        ItemStack input = new ItemStack(DefaultValues.ALDER);
        ItemSlot slot = resultSlot(input, new ItemStack(DefaultValues.EMPTY));
        ItemStack result = new ItemStack(DefaultValues.ACORN);
        slot.insertAt(result, 0);
        assertSame(result, slot.getItem());
        assertEquals(0, input.getDamageValue());
        assertEquals(0, menu.cells.getData(0));
        assertEquals(0, menu.cells.getData(1));
    }

    @Test
    void takingTheResultPlaysTheSoundAtMostOncePerTick() {
        ItemSlot slot = resultSlot(new ItemStack(DefaultValues.ALDER), new ItemStack(DefaultValues.EMPTY));
        AbstractCurveFiller player = new AbstractCurveFiller();
        slot.lookup(player, new ItemStack(DefaultValues.AMBER));
        slot.lookup(player, new ItemStack(DefaultValues.AMBER));
        assertEquals(1, events("sound").size());
        world.tick();
        slot.lookup(player, new ItemStack(DefaultValues.AMBER));
        assertEquals(2, events("sound").size());
    }

    @Test
    void theScheduledFunctionAppliesEveryFunctionOfItsSet() {
        GameRule server = new GameRule();
        Scene functions = server.getScene();
        ResourceLocation set = new ResourceLocation("tick_functions");
        Suggestion2 first = new Suggestion2(new ResourceLocation("first"), List.of("say 1"));
        Suggestion2 second = new Suggestion2(new ResourceLocation("second"), List.of("say 2"));
        functions.select(set).add(first);
        functions.select(set).add(second);
        PageRenderer action = new PageRenderer(set);
        action.run((Object) server, new Batch<>("timer"), 100L);
        assertEquals(List.of(first, second), functions.getApplied());
        assertSame(set, PageRenderer.getConfig(action));
        new PageRenderer(new ResourceLocation("none")).run((Object) server, new Batch<>("timer"), 101L);
        assertEquals(2, functions.getApplied().size(), "an unknown set applies nothing");
    }
}
