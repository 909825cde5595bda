// Stand-in for the host engine's raider mob: a mob that can join a raid and celebrate.
package app.curve12;

import app.curve20.World;
import app.search2.EntityType;
import app.render.Entity;
import app5.Mob;

import java.util.Random;
import java.util.function.Predicate;
import app.curve7.Cursor;
import app.curve3.ActionResult;

public class AbstractRaidMob extends Mob {

    public AbstractRaidMob() {
    }

    public AbstractRaidMob(EntityType<?> type, World world) {
        super(type, world);
    }

    public static Random getRandom(AbstractRaidMob mob) {
        return mob.getRandom();
    }

    public static Random getRandomSource(AbstractRaidMob mob) {
        return mob.getRandom();
    }

    /** The raiders that others may target: alive ones that are not spectators. */
    public static Predicate<Entity> entitySelector() {
        return entity -> entity.isAlive() && !entity.isSpectator();
    }


    /** Picks up the item lying in the world: the mob holds its stack, and the item is gone. */
    public void pickUp(Cursor item) {
        setStack(ActionResult.DEFAULT, item.getStack());
        item.remove();
    }
}
