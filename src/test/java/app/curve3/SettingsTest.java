package app.curve3;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve18.Vec3;
import app.curve20.Context;
import app.curve7.Cursor;
import ai.patrol.ItemStack;

/** The range rule of the in-range condition app.curve12.RangeFilter. */
class SettingsTest {

    @Test
    void theEntityBehindTheSourceMustStandWithinTheRangeOfThePosition() {
        Settings settings = new Settings(5.0);
        Cursor entity = new Cursor(ItemStack.EMPTY);
        entity.setPosition(3.0, 64.0, 0.0);
        Vec3 origin = new Vec3(0.0, 64.0, 0.0);
        assertTrue(settings.isInRange(null, origin, Context.ofEntity(entity)));
        entity.setPosition(6.0, 64.0, 0.0);
        assertFalse(settings.isInRange(null, origin, Context.ofEntity(entity)));
        // a named cause has no entity behind it
        assertFalse(settings.isInRange(null, origin, Context.DEFAULT));
    }
}
