package ai.memory.goal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Random;

import org.junit.jupiter.api.Test;

import ai.patrol.Generator;
import ai.patrol.TableKind;
import app.curve12.DefaultValues;
import app.curve2.Feature;
import app.pathing.PackedVec3i;
import app.render.Entity;
import app.render.TextStyle;
import app.search2.Context2;
import app3.BufferSegment;

class SpanRasterizerTest {

    @Test
    void keyedTierOneHoldsFiveGeneratorsAndEveryKindFiveTiers() {
        assertEquals(5, SpanRasterizer.tablesByKind.get(TableKind.KEYED).get(1).length);
        for (TableKind kind : new TableKind[] {TableKind.KEYED, TableKind.CONNECTED, TableKind.BULK, TableKind.FLUID,
            TableKind.SPAWNING, TableKind.PORTAL, TableKind.PLAIN, TableKind.STACKED, TableKind.MIXED,
            TableKind.ADAPTIVE, TableKind.STATIC, TableKind.COUNTED, TableKind.BLOCKY}) {
            assertArrayEquals(new int[] {1, 2, 3, 4, 5},
                SpanRasterizer.tablesByKind.get(kind).keySet().intStream().sorted().toArray(), kind.name());
        }
        assertNull(SpanRasterizer.tablesByKind.get(TableKind.NODE));
        assertArrayEquals(new int[] {1, 2}, SpanRasterizer.defaultTable.keySet().intStream().sorted().toArray());
    }

    @Test
    void theFirstKeyedOffersBuyTwentyAmberAndSellSixEmber() {
        Generator[] tier = SpanRasterizer.tablesByKind.get(TableKind.KEYED).get(1);
        TextStyle buy = tier[0].create(new Entity(), new Random(1));
        assertSame(DefaultValues.AMBER, buy.getBuyingA().getItem());
        assertEquals(20, buy.getBuyingA().getCount());
        assertSame(DefaultValues.CURRENCY, buy.getSelling().getItem());
        assertEquals(1, buy.getSelling().getCount());
        assertEquals(16, buy.getMaxUses());
        assertEquals(2, buy.getWidth());

        TextStyle sell = tier[4].create(new Entity(), new Random(1));
        assertSame(DefaultValues.CURRENCY, sell.getBuyingA().getItem());
        assertEquals(1, sell.getBuyingA().getCount());
        assertSame(DefaultValues.EMBER, sell.getSelling().getItem());
        assertEquals(6, sell.getSelling().getCount());
        assertEquals(1, sell.getWidth());
    }

    @Test
    void theMapOfferNeedsAStructureOfItsFeatureNearTheTrader() {
        Generator map = SpanRasterizer.tablesByKind.get(TableKind.PORTAL).get(2)[1];
        Context2 level = new Context2();
        Entity trader = new Entity(null, level);
        trader.setPosition(10, 64, 10);
        assertNull(map.create(trader, new Random(1)));
        assertNull(map.create(new Entity(), new Random(1)));

        level.addStructure(Feature.SECONDARY, new PackedVec3i(100, 60, 100));
        assertNull(map.create(trader, new Random(1)));
        level.addStructure(Feature.PRIMARY, new PackedVec3i(300, 60, -200));
        TextStyle offer = map.create(trader, new Random(1));
        assertEquals(13, offer.getBuyingA().getCount());
        BufferSegment target = offer.getSelling().getChildTag("target");
        assertEquals(300, target.getInt("x"));
        assertEquals(-200, target.getInt("z"));
        assertEquals("INWARD", target.getString("facing"));
    }

    @Test
    void aSideOfferGivesTheItemOfTheTradersSide() {
        Generator sides = SpanRasterizer.tablesByKind.get(TableKind.CONNECTED).get(5)[1];
        Entity trader = new Entity();
        trader.setSide(app2.Direction.NORTH);
        assertSame(DefaultValues.VELVET, sides.create(trader, new Random(1)).getSelling().getItem());
        trader.setSide(app2.Direction.SOUTH);
        assertSame(DefaultValues.WILLOW, sides.create(trader, new Random(1)).getSelling().getItem());
        trader.setSide(null);
        assertSame(DefaultValues.ACORN, sides.create(trader, new Random(1)).getSelling().getItem());
    }
}
