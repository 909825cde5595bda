package app.geometry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve.fit.Context;
import app.pathing.Coordinate;
import app.sampling.ItemGroup;

/** The list of option rows, filled and hit as an options screen fills and clicks it. */
class PolylineLayerTest {

    @Test
    void fiveOptionsMakeRowsOfTwoTwoAndOneAndAPointFindsTheButtonUnderIt() {
        PolylineLayer layer = new PolylineLayer(Context.current(), 400, 200, 32, 168, 25);
        Coordinate[] options = new Coordinate[5];
        for (int i = 0; i < options.length; i++) {
            options[i] = new Coordinate(i, null, "option " + i);
        }
        layer.addPath(options);
        List<ItemGroup> rows = layer.getGroups();
        assertEquals(3, rows.size());
        assertEquals(2, ItemGroup.itemsOf(rows.get(0)).size());
        assertEquals(2, ItemGroup.itemsOf(rows.get(1)).size());
        assertEquals(1, ItemGroup.itemsOf(rows.get(2)).size());

        assertEquals("option 0", layer.findSegmentAt(5, 5).get().getMessage().getString());
        assertEquals("option 1", layer.findSegmentAt(165, 5).get().getMessage().getString());
        assertFalse(layer.findSegmentAt(400, 5).isPresent());
    }
}
