package app.curve15;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ai.patrol.ItemStack;
import app.audio.resample.Creature;
import app.audio.resample.Entity3;
import app.curve12.Context;
import app.curve3.ActionResult;
import app.curve3.LayoutRenderer;

class SmallOnesTest {

    @Test
    void theFilterTakesLivingCreaturesHoldingTheItem() {
        LayoutRenderer arrows = new LayoutRenderer(new Context());
        PathSimplifyFilter filter = new PathSimplifyFilter(new ItemStack(arrows));
        Creature holder = new Creature();
        assertFalse(filter.test(holder));
        holder.setStack(ActionResult.CANDIDATE, new ItemStack(arrows));
        assertTrue(filter.test(holder));
        holder.kill();
        assertFalse(filter.test(holder));

        assertFalse(filter.test(new Entity3()));
        assertThrows(ClassCastException.class, () -> filter.test((Object) "not an entity"));
    }
}
