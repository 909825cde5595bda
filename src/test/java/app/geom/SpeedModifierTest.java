package app.geom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ai.patrol.TableKind;
import app.audio.resample2.Grid;
import app.curve18.Option;
import app.math.Keys;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.search2.Context2;
import app.search2.EntityType;

/** The brain task that hands a work site on to a nearby mob that has none. */
class SpeedModifierTest {

    private static final PackedVec3i SITE = new PackedVec3i(4, 64, 4);

    private final Context2 level = new Context2();

    private final Grid holder = mob(TableKind.TABLE_A, 0.5);

    private final Grid other = mob(TableKind.TABLE_A, 2.5);

    SpeedModifierTest() {
        level.getPointStorage().add(SITE, TableKind.TABLE_A.getRule(), 1);
        holder.getComponents().put(Keys.TARGET, Option.of(level.getTick(), SITE));
        holder.getComponents().put(Keys.FLAG_A, "flag");
    }

    @SuppressWarnings("unchecked")
    private Grid mob(TableKind kind, double x) {
        Grid mob = new Grid(EntityType.AGENT, level);
        mob.setNode(new Grid.Data(kind));
        mob.setPosition(x, 64.0, 0.5);
        level.addEntity(mob);
        level.visible.add(mob);
        return mob;
    }

    @Test
    void theSiteGoesToTheOtherMobWhichWalksThere() {
        new SpeedModifier(0.5F).updateTarget(level, holder, 0L);
        assertEquals(SITE, ((Option) other.getComponents().find(Keys.TARGET).get()).getPos());
        assertFalse(holder.getComponents().find(Keys.TARGET).isPresent());
        assertFalse(holder.getComponents().find(Keys.FLAG_A).isPresent());
        assertEquals(new BlockPos(4, 64, 4), other.getNavigation().getTargetPos());
        assertEquals(0.5, other.getNavigation().getSpeed(), 1e-6);
    }

    @Test
    void aMobOfAnotherKindOrWithASiteOfItsOwnGetsNothing() {
        other.setNode(new Grid.Data(TableKind.KEYED));
        new SpeedModifier(0.5F).updateTarget(level, holder, 0L);
        assertFalse(other.getComponents().find(Keys.TARGET).isPresent());
        assertTrue(holder.getComponents().find(Keys.TARGET).isPresent());

        PackedVec3i own = new PackedVec3i(9, 64, 9);
        other.setNode(new Grid.Data(TableKind.TABLE_A));
        other.getComponents().put(Keys.TARGET, Option.of(level.getTick(), own));
        new SpeedModifier(0.5F).updateTarget(level, holder, 0L);
        assertEquals(own, ((Option) other.getComponents().find(Keys.TARGET).get()).getPos());
        assertTrue(holder.getComponents().find(Keys.TARGET).isPresent());
    }

    @Test
    void aMobThatOwnsTheSiteMakesTheHolderLetGoWithoutAWalk() {
        other.getComponents().put(Keys.OWNER, Option.of(level.getTick(), SITE));
        new SpeedModifier(0.5F).updateTarget(level, holder, 0L);
        assertFalse(holder.getComponents().find(Keys.TARGET).isPresent());
        assertFalse(other.getComponents().find(Keys.TARGET).isPresent());
        assertEquals(null, other.getNavigation().getTargetPos());
    }

    @Test
    void onlyAMobThatIsGoneAndNeverTakesWorkStarts() {
        SpeedModifier task = new SpeedModifier(0.5F);
        assertFalse(task.shouldProcess(level, holder));
        holder.setNode(new Grid.Data(TableKind.BLOCKED));
        assertFalse(task.shouldProcess(level, holder));
        holder.kill();
        assertTrue(task.shouldProcess(level, holder));
    }
}
