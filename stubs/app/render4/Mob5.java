// Stand-in for the host engine's thrown projectile: an entity that a creature throws, or that is placed at a point, tied to the entity that threw it, and that acts on what it hits.
package app.render4;

import aac.spectrum.Base;
import ai.patrol.ItemStack;
import app.audio.resample.Creature;
import app.curve10.BaseLayout;
import app.curve12.Player3;
import app.curve18.CurveSampler;
import app.curve20.World;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.render.Entity;
import app.search2.Context2;
import app.search2.EntityType;

public abstract class Mob5 extends Entity {

    /** The entity that threw it, or null. */
    private Entity owner;

    /** Whether the projectile has stopped acting. */
    public boolean disabled;

    public Mob5(EntityType<?> type, World world) {
        super(type, world);
    }

    /** Thrown by the creature: it starts just below the creature's eyes. */
    public Mob5(EntityType<?> type, Creature thrower, World world) {
        this(type, thrower.getX(), thrower.getY() + thrower.getEyeHeight() - 0.1D, thrower.getZ(), world);
        this.owner = thrower;
    }

    public Mob5(EntityType<?> type, double x, double y, double z, World world) {
        this(type, world);
        setPosition(x, y, z);
    }

    /** The entity the projectile is tied to: the one that threw it, or null. */
    public Entity getEntity() {
        return owner;
    }

    public void setTarget(Entity owner) {
        this.owner = owner;
    }

    /** The item the projectile is shown as. */
    public abstract Base getPickupItem();

    /** One of the item the projectile is shown as. */
    public ItemStack getSource() {
        return new ItemStack(getPickupItem(), 1);
    }

    /** A status byte the server sent for the projectile; the plain projectile shows nothing for it. */
    public void handleStatusUpdate(byte status) {
    }

    /** Ends the projectile where it hit: it leaves the world. */
    public void playEffects() {
        discard();
    }

    /** The projectile hit something: an entity hit goes on to {@link #onInteract}. */
    public void tickMovement(BaseLayout hit) {
        if (hit instanceof Player3) {
            onInteract((Player3) hit);
        }
    }

    /** The projectile hit an entity; the plain projectile does nothing more to it. */
    public void onInteract(Player3 hit) {
    }

    /** Goes away when it should despawn. */
    public void checkDespawn() {
        if (shouldDespawn()) {
            remove();
        }
    }

    /** The entity it is tied to when that one is in the level, else null. */
    public Entity findTarget(Context2 level) {
        return owner != null && owner.world == level ? owner : null;
    }

    /** Stops the projectile where it is. */
    public void resetPath() {
        clearPath();
    }

    /** Hands the whole sample table to the search: the projectile has no walk of its own. */
    public void navigateTo(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void moveEntity(CurveSampler sampler, CurveFlattener flattener) {
        navigateTo(sampler, flattener);
    }
}
