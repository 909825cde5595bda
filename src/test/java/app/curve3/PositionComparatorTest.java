package app.curve3;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve17.Context;
import app.render.Entity;
import app.render4.Element;

class PositionComparatorTest {

    private final Context context = new Context();

    private final PositionComparator comparator = new PositionComparator(context);

    private static Element at(double x, double z) {
        Entity entity = new Entity();
        entity.setPosition(x, 0.0, z);
        return new Element(entity);
    }

    @Test
    void elementsGoByTheirAngleToTheHeadingAndThenByDistance() {
        context.world.viewer.heading = 90.0F;
        Element farAhead = at(0.0, 10.0);
        Element nearAhead = at(0.0, 2.0);
        Element aside = at(5.0, 0.0);
        Element behind = at(0.0, -1.0);
        List<Element> elements = new ArrayList<>(List.of(behind, aside, farAhead, nearAhead));
        elements.sort(comparator);
        assertEquals(List.of(nearAhead, farAhead, aside, behind), elements);
        assertEquals(0, comparator.compare(at(0.0, 3.0), at(0.0, 3.0)));
    }

    @Test
    void anglesAreApartTheShortWayRound() {
        context.world.viewer.heading = 350.0F;
        // the element at -5 degrees is 5 degrees from the heading, the one at 20 is 30 away
        Element near = at(Math.cos(Math.toRadians(-5.0)), Math.sin(Math.toRadians(-5.0)));
        Element far = at(Math.cos(Math.toRadians(20.0)), Math.sin(Math.toRadians(20.0)));
        assertEquals(-1, comparator.compare(near, far));
        assertEquals(1, comparator.compare(far, near));
    }

    @Test
    void anglesAreMeasuredFromWhereTheViewerStands() {
        context.world.viewer.x = 100.0;
        context.world.viewer.heading = 180.0F;
        // facing -x from (100, 0, 0): one element 20 ahead, one nearer but 30 degrees off
        Element ahead = at(80.0, 0.0);
        Element off = at(100.0 - Math.cos(Math.toRadians(30.0)) * 5.0, Math.sin(Math.toRadians(30.0)) * 5.0);
        assertEquals(-1, comparator.compare(ahead, off));
    }
}
