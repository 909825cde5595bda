// Stand-in for the host engine's living entity as models draw it: the stacks it wears and which side leads.
package app.audio.resample;

import ai.patrol.ItemStack;
import app.curve20.World;
import app.curve3.ActionResult;
import app.curve6.AbstractAgent;
import app.geom.Region;
import app.search2.EntityType;

public class Output extends AbstractAgent {

    private Region region;

    public Output() {
    }

    public Output(EntityType<?> type, World world) {
        super(type, world);
    }

    /** The stack in the slot. */
    public ItemStack getComponent(ActionResult slot) {
        return getStack(slot);
    }

    /** The side that leads: the main arm. */
    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }
}
