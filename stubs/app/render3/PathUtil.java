// Stand-in for the host engine's behaviour utilities: the small moves brain behaviours share, such as walking to a target and looking at each other.
package app.render3;

import java.util.Optional;
import java.util.stream.Stream;

import aac.spectrum.Blackboard;
import ai.patrol.ItemStack;
import app.audio.resample.Creature;
import app.audio.resample2.Grid;
import app.math.Keys;
import app.pathing.PackedVec3i;
import app.render.Entity;
import app.search2.EntityType;
import app5.Mob;

public final class PathUtil {

    /** How far a creature reaches to hit. */
    private static final double REACH = 2.0;

    private PathUtil() {
    }

    /** The other villagers in view of the agent that pass the filter. */
    public static Stream<Grid> streamMatching(Grid agent, java.util.function.Predicate<Grid> filter) {
        if (agent.world == null) {
            return Stream.empty();
        }
        return agent.world.visible.stream()
                .filter(other -> other instanceof Grid && other != agent)
                .map(other -> (Grid) other)
                .filter(filter);
    }

    /** Whether the memory holds an entity of the given type. */
    public static boolean anyMatch(Blackboard memory, Keys<?> key, EntityType<?> type) {
        Optional<?> value = memory.find(key);
        return value.isPresent() && value.get() instanceof Entity && ((Entity) value.get()).getType() == type;
    }

    /** The two look at each other and walk towards each other at the speed. */
    public static void linkWithinRange(Mob first, Mob second, float speed) {
        first.getLookControl().setLookAt(second, 30.0F, 30.0F);
        second.getLookControl().setLookAt(first, 30.0F, 30.0F);
        first.getNavigation().moveTo(second, speed);
        second.getNavigation().moveTo(first, speed);
    }

    /** The mob walks to the target at the speed. */
    public static void addWeightedEdge(Creature mob, Entity target, float speed, int closeEnough) {
        if (mob instanceof Mob) {
            ((Mob) mob).getLookControl().setLookAt(target, 30.0F, 30.0F);
            ((Mob) mob).getNavigation().moveTo(target, speed);
        }
    }

    /** The mob walks to the block at the speed. */
    public static void addBlockEdge(Mob mob, PackedVec3i pos, float speed, int closeEnough) {
        mob.getNavigation().moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, speed);
    }

    /** Whether the target is in view of the creature. */
    public static boolean containsItem(Creature creature, Creature target) {
        return target != null && creature.world != null && creature.world.isVisible(target);
    }

    /** Whether the target is within reach of the creature, plus the extra blocks. */
    public static boolean isWithinReach(Creature creature, Creature target, int extra) {
        double reach = REACH + extra;
        return target != null && creature.distanceSqr(target) <= reach * reach;
    }

    /** The creature throws the stack towards the point: an item entity holding it starts where the creature stands and flies there. */
    public static void pushEntity(Creature creature, ItemStack stack, app.curve18.Vec3 target) {
        app.audio.resample.ItemEntity thrown = new app.audio.resample.ItemEntity(creature.world, creature.getX(), creature.getY(), creature.getZ(), stack);
        thrown.setPos(new PackedVec3i((int) Math.floor(target.x), (int) Math.floor(target.y), (int) Math.floor(target.z)));
        creature.world.addFreshEntity(thrown);
    }
}
