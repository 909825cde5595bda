package app3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve11.AgeableCreature;
import app.curve2.AbstractContainer;
import app.curve20.Registration;
import app.curve7.Level5;
import app.render2.AbstractCurveFiller;
import app.search2.EntityType;

/** The bucking goal of an untamed mount, taken from the goals the mount registers and ticked as its selector ticks it, or run by the registered mount's tick. */
class PathFollowTaskTest {

    private static final EntityType<Mount> MOUNT = new EntityType<>("bucking_mount", (type, world) -> new Mount((Level5) world), 1.4F, 1.6F);

    /** A mount kind whose temper tops out at 10. */
    private static final class Mount extends AbstractContainer {
        Mount(Level5 level) {
            super(MOUNT, level);
        }

        @Override
        public AgeableCreature createChild(AgeableCreature partner) {
            return null;
        }

        @Override
        public int getCapacity() {
            return 10;
        }
    }

    private final Level5 level = new Level5();

    private final Mount mount = new Mount(level);

    private final AbstractCurveFiller rider = new AbstractCurveFiller();

    private PathFollowTask goal() {
        return (PathFollowTask) mount.goalSelector.getGoals().stream()
                .filter(g -> g instanceof PathFollowTask).findFirst().get();
    }

    /** A seed whose draws give the 1-in-50 roll and then a temper roll (of the capacity) below (or not below) 3. */
    private static long seedFor(boolean tames, int capacity) {
        for (long seed = 0; ; seed++) {
            Random random = new Random(seed);
            if (random.nextInt(50) == 0 && (random.nextInt(capacity) < 3) == tames) {
                return seed;
            }
        }
    }

    @Test
    void withTemperThreeOfTenALowRollTamesTheMountForItsPlayerRider() {
        mount.setIndex(3);
        rider.startRiding(mount);
        mount.getRandom().setSeed(seedFor(true, 10));
        goal().update3();
        assertTrue(mount.isSaddled());
        assertEquals(rider.getUuid(), mount.getOwnerUuid());
        assertEquals(3, mount.getIndex());
    }

    @Test
    void theRegisteredMountsTickThrowsThePlayerRiderOffWithAHighRollAndAddsFiveToTheTemper() {
        Registration.registerAll();
        AbstractContainer mount = (AbstractContainer) Holder.Registry.get(new ResourceLocation("path_navigation")).create(level);
        level.addEntity(mount);
        mount.setIndex(3);
        rider.startRiding(mount);
        mount.getRandom().setSeed(1L);
        // the mount's tick runs its bucking goal, which rolls on about one tick in fifty
        for (int tick = 0; tick < 2000 && rider.isPassenger(); tick++) {
            mount.tick();
        }
        assertFalse(mount.isSaddled());
        assertEquals(8, mount.getIndex());
        assertFalse(mount.isBeingRidden());
        assertFalse(rider.isPassenger());
        // off its back, where the mount lets it off
        assertEquals(mount.getY(), rider.getY(), 1e-9);
    }

    @Test
    void theGoalRunsOnlyWhileAnUntamedMountHasARider() {
        assertFalse(goal().computeActive());
        rider.startRiding(mount);
        mount.setTame(true);
        assertFalse(goal().computeActive());
        assertFalse(goal().isActive2());
    }
}
