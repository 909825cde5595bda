// Stand-in for the host engine's raider mob: a mob that can join a raid and celebrate.
package app.curve12;

import app.curve20.World;
import app.search2.EntityType;
import app.render.Entity;
import app5.Mob;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;
import app.curve7.Cursor;
import app.curve3.ActionResult;
import app.pathing.BlockPos;

public class AbstractRaidMob extends Mob {

    private BlockPos spawnPos;

    /** The spawns asked for, in order: each the position, x and y it was asked with. */
    private final List<Object[]> spawns = new ArrayList<>();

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


    /** The raider's navigation, under the name its pickup goal reads it by. */
    public app.geom.PathNavigator getAttributes() {
        return getNavigation();
    }

    /** Picks up the item lying in the world: the mob holds its stack, and the item is gone. */
    public void pickUp(Cursor item) {
        setStack(ActionResult.DEFAULT, item.getStack());
        item.remove();
    }

    /** The position the mob spawns at, as set; null when none was set. */
    public BlockPos getSpawnPos() {
        return spawnPos;
    }

    public void setSpawnPos(BlockPos pos) {
        this.spawnPos = pos;
    }

    /** Where the mob stands along x. */
    public static double getSpawnX(AbstractRaidMob mob) {
        return mob.getX();
    }

    /** Where the mob stands along y. */
    public static double getSpawnY(AbstractRaidMob mob) {
        return mob.getY();
    }

    /** Asks for a spawn at the position, with the x and y given; the request is kept. */
    public void spawn(BlockPos pos, double x, double y) {
        spawns.add(new Object[] {pos, x, y});
    }

    public List<Object[]> getSpawns() {
        return spawns;
    }
}
