package curve;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import aac.spectrum.ModelRegistry;
import ai.patrol.ItemStack;
import app.codec.Tile;
import app.curve12.DefaultValues;
import app.curve17.SegmentBuffer;
import app.curve19.Keys;
import app.curve3.Painter;
import app.geom.CacheKey;
import app.sampling.Canvas;
import shape.segments.NodeType;

class CurveSamplerTest {

    /** The kinds a document's tile records, as the tile is told of them. */
    private static final class Kinds extends Tile {

        final List<Object> inserted = new ArrayList<>();

        Kinds() {
            super(new app.curve14.Context2());
        }

        @Override
        public void insert(int id, Object kind) {
            super.insert(id, kind);
            inserted.add(id);
            inserted.add(kind);
        }
    }

    @Test
    void aHeadNodeHasItsValueWrittenBackAndItsKindRecorded() throws Exception {
        Canvas packet = new Canvas(1);
        packet.put(Keys.VALUE, 12);
        packet.put(Keys.TYPE, NodeType.HEAD.getId());
        Kinds tile = new Kinds();
        packet.getContainer().put(Tile.class, tile);

        Painter handler = new CurveSampler(null);
        handler.accept(packet, null);
        assertEquals(1, packet.count(Keys.VALUE));
        assertEquals(12, packet.get(Keys.VALUE, 0));
        assertEquals(List.of(12, NodeType.HEAD), tile.inserted);
    }

    @Test
    void aTypeNoKindHasLeavesThePacketAndSchedulesNothing() throws Exception {
        Canvas packet = new Canvas(1);
        packet.put(Keys.VALUE, 12);
        packet.put(Keys.TYPE, (byte) 9);
        Kinds tile = new Kinds();
        packet.getContainer().put(Tile.class, tile);

        new CurveSampler(null).accept(packet, null);
        assertTrue(tile.inserted.isEmpty());
    }

    @Test
    void theModelIndexPainterSetsTheConnectionsModelIndex() throws Exception {
        List<Integer> indexes = new ArrayList<>();
        Canvas packet = new Canvas(1);
        packet.put(Keys.index, 4);
        packet.getContainer().put(ModelRegistry.class, new ModelRegistry(null) {
            @Override
            public void setIndex(int index) {
                indexes.add(index);
            }
        });

        new CurveSampler.ModelIndexPainter(null).accept(packet, null);
        assertEquals(List.of(4), indexes);
    }

    @Test
    void theRestrictedSlotTakesOnlyTheFourItemsOneAtATime() {
        CurveSampler.RestrictedSlot slot = new CurveSampler.RestrictedSlot(new SegmentBuffer(1), 0, 0, 0);
        assertTrue(slot.contains(new ItemStack(DefaultValues.BASE_C)));
        assertFalse(slot.contains(new ItemStack(DefaultValues.BASIN)));
        assertEquals(1, slot.count());

        ItemStack taken = new ItemStack(DefaultValues.BASE_A);
        assertSame(taken, slot.lookup(new CacheKey(new app.search2.Context2()), taken));
        assertEquals(1, slot.getChanges());
    }
}
