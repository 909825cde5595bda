// Stand-in for the host engine's winged mob that the winged biped model draws: a creature that attacks with the hand it favours.
package app.curve5;

import app.audio.resample.Creature;
import app.curve20.World;
import app.search2.EntityType;

public class Entity4 extends Creature {

    public Entity4(EntityType<?> type, World world) {
        super(type, world);
    }
}
