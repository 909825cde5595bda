package goal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve17.Context;
import app.render.Entity;
import app.render4.Element;

class WeightComparatorTest {

    @Test
    void lighterEntitiesSortFirstAndEqualWeightsCompareAsZero() {
        Context context = new Context();
        Entity heavy = new Entity();
        Entity light = new Entity();
        Entity middle = new Entity();
        context.world.body.setWeight(heavy, 9.5F);
        context.world.body.setWeight(light, 0.25F);
        context.world.body.setWeight(middle, 3.0F);
        WeightComparator comparator = new WeightComparator(context);
        Element h = new Element(heavy);
        Element l = new Element(light);
        Element m = new Element(middle);
        List<Element> list = new ArrayList<>(Arrays.asList(h, l, m));
        list.sort(comparator);
        assertEquals(Arrays.asList(l, m, h), list);
        assertEquals(-1, comparator.compare(l, h));
        assertEquals(1, comparator.compare(h, m));
        assertEquals(0, comparator.compare(m, new Element(middle)));
    }
}
