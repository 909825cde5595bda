// Stand-in for the host engine's base of hostile mobs: a mob with sounds of its own, the sound of its steps among them.
package app.curve11;

import aac.spectrum.BlockState;
import app.curve.DrawContext;
import app.curve20.Context;
import app.curve20.World;
import app.pathing.PackedVec3i;
import app.search2.EntityType;
import app5.Mob;

public abstract class AbstractMobEntity extends Mob {

    public AbstractMobEntity(EntityType<? extends AbstractMobEntity> type, World world) {
        super(type, world);
    }

    /** The sound of the mob's steps: none, unless the mob gives one. */
    public DrawContext getStepSound() {
        return null;
    }

    /** A step plays the mob's own step sound, softly. */
    @Override
    public void playStepSound(PackedVec3i pos, BlockState state) {
        renderPart(getStepSound(), 0.15F, 1.0F);
    }

    /** What the mob does when updated with the source, a number and a flag: nothing, unless the mob says. */
    public void updateEntity(Context source, int coordinate, boolean clear) {
    }
}
