// Stand-in for the host engine's armour item as a dispenser hands it on: the stack is put on the first creature in front of the dispenser that wears nothing on its body.
package app6;

import java.util.List;

import ai.patrol.ItemStack;
import app.audio.resample.Creature;
import app.curve3.Measurable;
import app.curve6.Anchor2;
import app.geom.BoundingBox;
import app.pathing.PageCache;

public final class ArmorItem {

    private ArmorItem() {
    }

    /** Puts one item of the stack on the body of the first creature in front of the source that wears none; true if one took it. */
    public static boolean attach(Measurable source, ItemStack stack) {
        BoundingBox front = new BoundingBox(source.getSettings().offsetLong(source.getState().get(PageCache.KEY_PAGE)));
        List<Creature> creatures = source.getLevel().getEntitiesOfClass(Creature.class, front);
        for (Creature creature : creatures) {
            if (creature.getPathMalus(Anchor2.BODY).isEmpty()) {
                creature.setPathMalus(Anchor2.BODY, stack.split(1));
                return true;
            }
        }
        return false;
    }

    /** The same, under the name a dispenser that failed to set a block uses. */
    public static boolean canAccept(Measurable source, ItemStack stack) {
        return attach(source, stack);
    }
}
