package app.curve2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import java.util.Random;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import ai.patrol.GraphCache;
import ai.patrol.ItemStack;
import app.ai.goal.ValueCombiner;
import app.curve11.Effect;
import app.geometry.Blocks;
import app3.Descriptor;

import app.curve17.Player;
import app7.Bounds2;
import app7.PlayState;
import it.unimi.dsi.fastutil.longs.Long2IntLinkedOpenHashMap;
import sampling.Output;
import sinks.Sink;

class LibraryPiecesTest {

    private static Long2IntLinkedOpenHashMap missesAsMinValue() {
        Long2IntLinkedOpenHashMap map = new Long2IntLinkedOpenHashMap();
        map.defaultReturnValue(Integer.MIN_VALUE);
        return map;
    }

    @Test
    void theCacheEvictsItsOldestSixteenthWhenFull() {
        List<Long> loads = new ArrayList<>();
        PackedKeyCache cache = new PackedKeyCache(missesAsMinValue(), 16, (x, y) -> {
            loads.add(Bounds2.asLong(x, y));
            return x * 100 + y;
        });
        for (int x = 0; x < 17; x++) {
            assertEquals(x * 100 + 1, cache.combine(x, 1));
        }
        // a key still held is not loaded again
        cache.combine(16, 1);
        assertEquals(17, loads.size());
        // the first key was evicted, so it is loaded again
        assertEquals(1, cache.combine(0, 1));
        assertEquals(18, loads.size());
        assertEquals(Bounds2.asLong(0, 1), (long) loads.get(17));
    }

    @Test
    void aStoppedPlayerIsRestartedAndAPlayingOneLeftAlone() {
        Player player = new Player();
        player.state = PlayState.STOPPED;
        TimelineRunner runner = new TimelineRunner(player);

        runner.run();
        assertEquals(PlayState.PLAYING, player.state);
        assertEquals(1, player.getRestarts());

        runner.run();
        assertEquals(1, player.getRestarts());

        Player fresh = new Player();
        new TimelineRunner(fresh).run();
        assertEquals(PlayState.PLAYING, fresh.state);
    }

    @Test
    void flushingWritesAnOutputAndFinishesTheSink() throws IOException {
        Sink sink = new Sink(this);
        new LineWrapper(sink, null).flush();

        assertEquals(1, sink.getWritten().size());
        assertSame(sink, ((Output) sink.getWritten().get(0)).getSink());
        assertArrayEquals(new boolean[] {true, false, false}, sink.getFinished());
    }

    @Test
    void eachColourCodeIsTheSectionSignAndItsHexDigit() {
        String[] colours = {FormatCodes.BLACK, FormatCodes.DARK_BLUE, FormatCodes.DARK_GREEN, FormatCodes.DARK_AQUA,
            FormatCodes.DARK_RED, FormatCodes.DARK_PURPLE, FormatCodes.GOLD, FormatCodes.GRAY, FormatCodes.DARK_GRAY,
            FormatCodes.BLUE, FormatCodes.GREEN, FormatCodes.AQUA, FormatCodes.RED, FormatCodes.LIGHT_PURPLE,
            FormatCodes.YELLOW, FormatCodes.WHITE};
        for (int i = 0; i < colours.length; i++) {
            assertEquals("\u00a7" + Integer.toHexString(i), colours[i]);
        }
        assertEquals("\u00a7r", FormatCodes.RESET);
    }

    /** An entry of three stones, with a function that doubles a stack, behind the given condition. */
    private static FunctionNode entry(Effect condition) {
        ValueCombiner doubling = new ValueCombiner() {
            @Override
            public Descriptor getValue() {
                return null;
            }

            @Override
            public ItemStack apply(ItemStack stack, GraphCache context) {
                stack.setCount(stack.getCount() * 2);
                return stack;
            }
        };
        return new FunctionNode(5, 2, new Effect[] {condition}, new ValueCombiner[] {doubling}) {
            @Override
            public void produce(Consumer<ItemStack> out, GraphCache context) {
                out.accept(new ItemStack(Blocks.STONE, 3));
            }
        };
    }

    @Test
    void aLootEntryOffersItsVisitorWhenItsConditionsHoldAndItsStacksPassItsFunctions() {
        GraphCache context = new GraphCache(null, new Random(1), java.util.Map.of());
        List<ItemStack> dropped = new ArrayList<>();
        assertTrue(entry(new Effect() { }).offerVisitor(context, visitor -> {
            // weight plus quality times luck
            assertEquals(6, visitor.toIndex(0.5F));
            visitor.forEachItem(dropped::add, context);
        }));
        assertEquals(1, dropped.size());
        assertEquals(6, dropped.get(0).getCount());

        assertFalse(entry(new Effect() {
            @Override
            public boolean test(Object c) {
                return false;
            }
        }).offerVisitor(context, visitor -> dropped.clear()));
        assertEquals(1, dropped.size());
    }
}
