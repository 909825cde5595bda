package ai.memory.goal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import aac.spectrum.ItemVisitor;
import ai.patrol.GraphCache;
import ai.patrol.ItemStack;
import app.ai.goal.ValueCombiner;
import app.audio.resample.Item;
import app.curve.Frame;
import app.geometry.Blocks;
import app.curve20.Link;
import app.path.World;
import app8.codec2.Token2;
import core.geometry2.Context;

class SmallOnesTest {

    @Test
    void theFilterTakesOnlyAWorldWhoseIdIsRegistered() {
        RegistryFilter filter = new RegistryFilter();
        World world = new World();
        assertFalse(filter.test(world));
        Frame.register(world.getId(), new Frame());
        assertTrue(filter.test(world));
        assertTrue(filter.test((Object) world));
        assertFalse(filter.test((Object) null));
        assertThrows(ClassCastException.class, () -> filter.test("a world"));
    }

    @Test
    void theDocumentStartMatchesOnlyTheTypeToken() {
        Link start = new Link("doc", 0, 0, 0);
        Link end = new Link("doc", 3, 0, 3);
        Context version = new Context();
        Map<String, String> options = new HashMap<>();
        CacheConfig config = new CacheConfig(start, end, true, version, options);
        assertTrue(config.matches(Token2.TYPE));
        assertFalse(config.matches(Token2.VALUE));
        assertFalse(config.matches(new Token2("type")));
    }

    @Test
    void theBuiltQueryFillsAStackWithWhatItsEntriesYield() {
        Item entry = new Item() {
            @Override
            public boolean offerVisitor(GraphCache context, Consumer<ItemVisitor> consumer) {
                consumer.accept(new ItemVisitor() {
                    @Override
                    public int toIndex(float value) {
                        return 1;
                    }

                    @Override
                    public void forEachItem(Consumer<ItemStack> visitor, GraphCache bounds) {
                        visitor.accept(new ItemStack(Blocks.DIRT));
                    }
                });
                return true;
            }
        };
        ValueCombiner query = new QueryBuilder().addExpression(() -> entry).addExpression(() -> entry).build();
        GraphCache context = new GraphCache(null, new Random(0), Map.of());
        ItemStack chest = query.apply(new ItemStack(Blocks.CHEST), context);
        List<?> contents = (List<?>) chest.getChildTag("Contents").get("Items");
        assertEquals(2, contents.size());
        assertSame(Blocks.DIRT.asItem(), ((ItemStack) contents.get(0)).getItem());
        assertTrue(query.apply(ItemStack.EMPTY, context).isEmpty());
        assertSame(interp.Chain.TYPE, query.getValue());
    }
}
