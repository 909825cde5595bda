package app4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve2.SegmentScanner;
import app.curve20.World;
import app.curve3.Measurable;
import app.geometry.Blocks;
import app.pathing.BlockPos;

/** The dispense behaviour base, through the tree's behaviour that feeds containers. */
class AbstractToggleRendererTest {

    private final World world = new World();

    private final BlockPos pos = new BlockPos(1, 65, 1);

    private final Measurable source = new Measurable(world, pos, Blocks.STONE.defaultBlockState());

    private int lastEvent() {
        World.Event event = world.events.get(world.events.size() - 1);
        assertEquals("level", event.kind);
        assertEquals(pos, event.pos);
        return event.value;
    }

    @Test
    void aBehaviourThatFailedPlaysTheFailEventAndOneThatWorkedTheDispenseEvent() {
        AbstractToggleRenderer behaviour = new SegmentScanner();
        assertTrue(behaviour.isEnabled());
        behaviour.setEnabled(false);
        behaviour.configure(source);
        assertEquals(1001, lastEvent());
        behaviour.setToggled(true);
        behaviour.configure(source);
        assertEquals(1000, lastEvent());
    }
}
