package app.curve20;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.codec.Material;
import app.curve15.Token;
import app.curve17.ComponentFont;
import app.curve3.BlockEntityBase;
import app.geom.TextStyle;
import app.pathing.Container;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;

class AbstractPathNavigatorTest {

    /** A block entity that answers the block event (1, 2) only. */
    static class Bell extends BlockEntityBase {

        Bell() {
            super(null);
        }

        @Override
        public boolean triggerEvent(int id, int param) {
            return id == 1 && param == 2;
        }
    }

    /** A block entity that opens a menu. */
    static class Chest extends Bell implements Token {

        @Override
        public Container createContainer(int id, ComponentFont inventory, AbstractCurveFiller player) {
            return new Container(null, id);
        }
    }

    private final AbstractPathNavigator block = new AbstractPathNavigator(new TextStyle(Material.SOLID)) {
    };

    private final World world = new World();

    private final PackedVec3i pos = new PackedVec3i(1, 64, 1);

    @Test
    void blockEventsAreAnsweredByTheBlockEntity() {
        world.setBlockEntity(pos, new Bell());
        assertTrue(block.onBlockEvent(block.getDefaultState(), world, pos, 1, 2));
        assertFalse(block.onBlockEvent(block.getDefaultState(), world, pos, 1, 3));
    }

    @Test
    void withoutABlockEntityAnEventFailsAndNoMenuIsGiven() {
        assertFalse(block.onBlockEvent(block.getDefaultState(), world, pos, 1, 2));
        assertNull(block.getToken(block.getDefaultState(), world, pos));
    }

    @Test
    void theMenuIsTheBlockEntityOnlyWhenItOpensOne() {
        world.setBlockEntity(pos, new Bell());
        assertNull(block.getToken(block.getDefaultState(), world, pos));
        Chest chest = new Chest();
        world.setBlockEntity(pos, chest);
        assertSame(chest, block.getToken(block.getDefaultState(), world, pos));
    }
}
