package curve;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import app.curve20.World;
import app.pathing.PackedVec3i;
import app.search2.EntityType;
import shape.path.Path2;

class SplineRendererTest {

    @Test
    void theSpawnerOfACartTellsItsWorldOfItsEventsAndStandsWhereTheCartIs() {
        World world = new World();
        Path2 cart = new Path2(new EntityType<Path2>("spawner_cart", null, 0.98F, 0.7F), world);
        cart.setPosition(4.5, 65.0, -2.5);
        SplineRenderer spawner = new SplineRenderer(cart);

        spawner.setMode(1);
        World.Event event = world.events.get(world.events.size() - 1);
        assertEquals("entity", event.kind);
        assertSame(cart, event.subject);
        assertEquals(1, event.value);
        assertSame(world, spawner.getBuffer());
        assertEquals(new PackedVec3i(4, 65, -3), spawner.getOrigin());
    }
}
