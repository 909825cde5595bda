// Stand-in for the host engine's shot of a mob's ranged weapon: the weapon in the hand sounds its shot at the mob.
package app.curve17;

import ai.patrol.ItemStack;
import app.audio.resample.Creature;
import app.curve20.World;
import app.curve3.ActionResult;
import app.pathing.SoundEvent;

public final class Sounds {

    private Sounds() {
    }

    /** The shot of the stack held in the hand, at the given speed and spread: plays its sound where the mob stands. */
    public static void playUseSound(World level, Creature creature, ActionResult hand, ItemStack stack, float speed,
        float inaccuracy) {
        level.playSound(null, creature.getX(), creature.getY(), creature.getZ(), SoundEvent.SHOOT, null, 1.0F, 1.0F);
    }
}
