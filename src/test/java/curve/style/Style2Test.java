package curve.style;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import app2.Direction;

class Style2Test {

    @Test
    void aPropertyOfTheSidesAPredicatePassesKeepsThemInTheirOrder() {
        Style2 facing = Style2.of("facing", Direction::isHorizontal);
        assertEquals("facing", facing.getName());
        assertEquals(List.of(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST),
            List.copyOf(facing.getPossibleValues()));
        assertEquals(Direction.class, facing.getValueClass());
    }

    @Test
    void aPropertyOfTheSidesGivenReadsThemBackByName() {
        Style2 vertical = Style2.of("vertical", Direction.UP, Direction.DOWN);
        assertEquals(Optional.of(Direction.DOWN), vertical.parseValue("down"));
        assertEquals(Optional.empty(), vertical.parseValue("north"));
    }
}
