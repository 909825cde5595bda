package app.search2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve16.DataManager;
import app.curve18.DataStream;
import app.geom.Cursor;
import app.render3.Serializers;
import tree.node.TreeNode;

/** The entity data packet: the changed or all synced values of an entity, written and read back. */
class OutlineTreeTest {

    private final DataManager data = new DataManager(null);

    private final Cursor<Integer> health = DataManager.defineId(OutlineTreeTest.class, Serializers.INTEGER);

    private final Cursor<String> name = DataManager.defineId(OutlineTreeTest.class, Serializers.STRING);

    @Test
    void aChangedPacketCarriesTheChangesOnceAndAFullOneEveryValueThroughTheStream() throws IOException {
        data.define(health, 20);
        data.define(name, "Ann");
        data.set(health, 12);
        assertEquals(List.of(12), values(new OutlineTree(7, data, true)));
        assertTrue(new OutlineTree(7, data, true).getChildren().isEmpty());

        DataStream stream = new DataStream();
        new OutlineTree(7, data, false).flush(stream);
        OutlineTree read = new OutlineTree();
        read.write(stream);
        assertEquals(7, read.getLevel());
        assertEquals(List.of(12, "Ann"), values(read));
    }

    @Test
    void anEmptyListReadsBackAsNone() throws IOException {
        DataStream stream = new DataStream();
        new OutlineTree(3, data, false).flush(stream);
        OutlineTree read = new OutlineTree();
        read.write(stream);
        assertNull(read.getChildren());
    }

    private static List<Object> values(OutlineTree tree) {
        return tree.getChildren().stream().map(node -> (Object) ((TreeNode<?>) node).getValue()).toList();
    }
}
