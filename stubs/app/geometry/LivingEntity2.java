// Stand-in for the host engine's animal: a mob that is young or grown, and eligible to breed or not.
package app.geometry;

import app.curve20.World;
import app.search2.EntityType;
import app5.Mob;

public class LivingEntity2 extends Mob implements app6.Animal {

    private boolean eligible;

    public LivingEntity2() {
    }

    public LivingEntity2(EntityType<?> type, World world) {
        super(type, world);
    }

    @Override
    public boolean isBaby() {
        return isChild();
    }

    /** Whether the animal is ready to breed. */
    public boolean isEligible() {
        return eligible;
    }

    public void setEligible(boolean eligible) {
        this.eligible = eligible;
    }
}
