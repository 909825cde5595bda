package app.geometry;

import app.curve.fit.MovingEntity;
import app.curve20.World;
import app.pathing.SoundEvent;
import app.search2.EntityType;

/**
 * A canine mob that a player may tame. Before it attacks it takes a warning stance: it rears up
 * (sitting set) and gives a warning, at most once in {@link #WARNING_INTERVAL} ticks.
 */
public class TamableCanine extends MovingEntity {

    /** The ticks that pass between two warnings at least. */
    public static final int WARNING_INTERVAL = 40;

    /** Ticks left until the mob may give its next warning. */
    private int warningCountdown;

    public TamableCanine(EntityType<? extends TamableCanine> type, World world) {
        super(type, world);
    }

    /** Its attack goal, with the warning stance before the strike. */
    @Override
    public void registerGoals() {
        goalSelector.addGoal(1, new app.ArcLengthSampler(this));
    }

    /**
     * One tick of the warning stance: when the countdown has run out, the mob gives its warning
     * sound and the countdown starts again; otherwise nothing happens.
     */
    public void tickCountdown() {
        if (warningCountdown <= 0) {
            renderPart(SoundEvent.WARNING, 1.0F, 1.0F);
            warningCountdown = WARNING_INTERVAL;
        }
    }

    /**
     * How far the mob has reared up at the given part of a tick, 0 to 1: all the way while it
     * rears (sitting), not at all otherwise.
     */
    public float getTailAngle(float partialTicks) {
        return isSitting() ? 1.0F : 0.0F;
    }

    @Override
    public void tick() {
        super.tick();
        if (warningCountdown > 0) {
            warningCountdown--;
        }
    }
}
