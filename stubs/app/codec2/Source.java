// Stand-in for the host engine's item model override: the model it points at, and the test a stack (held by an entity in a world) passes for the override to apply.
package app.codec2;

import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.audio.resample.Creature;
import app.curve20.World;

public class Source {

    /** Whether the stack, in the world and held by the entity (either may be null), takes the override. */
    public interface Condition {

        boolean test(ItemStack stack, World world, Creature entity);
    }

    private final ResourceLocation location;

    private final Condition condition;

    public Source(ResourceLocation location, Condition condition) {
        this.location = location;
        this.condition = condition;
    }

    public ResourceLocation getLocation() {
        return location;
    }

    public boolean matches(ItemStack stack, World world, Creature entity) {
        return condition.test(stack, world, entity);
    }
}
