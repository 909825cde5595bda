// Stand-in for the host engine's living entity as models animate it: its pose, its animation time, the stacks it shows and what it is doing.
package app.curve;

import java.util.HashMap;
import java.util.Map;

import ai.patrol.ItemStack;
import app.curve20.World;
import app.geom.Region;
import app.geometry2.LivingEntity;
import app.search2.EntityType;

public class Frame extends LivingEntity {

    /** The entities that models draw, by the id of their world. */
    private static final Map<Object, Frame> REGISTRY = new HashMap<>();

    /** The pose that the model takes. */
    public int pose;

    /** The animation time in turns. */
    public float time;

    private Region kind;
    private ItemStack stack = ItemStack.EMPTY;
    private ItemStack specialStack = ItemStack.EMPTY;
    private boolean idle = true;
    private boolean primaryActive;
    private boolean secondaryActive;

    public Frame() {
    }

    public Frame(EntityType<?> type, World world) {
        super(type, world);
    }

    public static Map<Object, Frame> getRegistry() {
        return REGISTRY;
    }

    /** Registers the entity under the id of its world. */
    public static void register(Object worldId, Frame frame) {
        REGISTRY.put(worldId, frame);
    }

    public Region kind() {
        return kind;
    }

    public ItemStack stack() {
        return stack;
    }

    public void setStack(ItemStack stack) {
        this.stack = stack;
    }

    public ItemStack specialStack() {
        return specialStack;
    }

    public boolean isIdle() {
        return idle;
    }

    public boolean isPrimaryActive() {
        return primaryActive;
    }

    public boolean isSecondaryActive() {
        return secondaryActive;
    }

    /** What the entity is doing: idle, or at its primary or secondary action. */
    public void setActivity(boolean idle, boolean primaryActive, boolean secondaryActive) {
        this.idle = idle;
        this.primaryActive = primaryActive;
        this.secondaryActive = secondaryActive;
    }
}
