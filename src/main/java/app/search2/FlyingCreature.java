package app.search2;

import app.curve20.World;
import app.math.ParticleSpawner;
import app5.Mob;

/**
 * A flying creature that attacks from range (app.math.ParticleSpawner is its attack goal): while a
 * burst of shots is on it is emitting, which its goal switches on and off.
 */
public class FlyingCreature extends Mob {

	private boolean emitting;

	public FlyingCreature(EntityType<?> type, World world) {
		super(type, world);
	}

	/** Whether a burst of shots is on. */
	public boolean isEmitting() {
		return emitting;
	}

	/** Its goal: the ranged attack, with melee close by. */
	@Override
	public void registerGoals() {
		goalSelector.addGoal(1, new ParticleSpawner(this));
	}

	/** Switches the creature's burst on or off; its attack goal calls this. */
	public static void setEmitting(FlyingCreature creature, boolean emitting) {
		creature.emitting = emitting;
	}
}
