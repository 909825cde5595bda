package app6;

import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import app.curve18.DataStream;
import app.curve20.World;
import app.render.Entity;

/** The entity reference packet: the receiving side finds the entity the sender named. */
class SortedSearchTest {

    @Test
    void thePacketReadBackFindsTheEntityItWasMadeFor() throws Exception {
        World world = new World();
        Entity first = new Entity();
        Entity second = new Entity();
        world.addEntity(first);
        world.addEntity(second);
        DataStream stream = new DataStream();
        new SortedSearch(second).flush(stream);
        SortedSearch read = new SortedSearch();
        read.write(stream);
        assertSame(second, read.lookup(world));
    }
}
