// Stand-in for the host engine's damage source: the named cause of a hurt, and the entities that dealt it.
package app.curve20;

import app.render.Entity;

/**
 * A damage source: a named cause, the entity that struck (a projectile, or the attacker itself) and the
 * entity behind it (who shot or threw it). The named causes carry no entity.
 */
public class Context {

    public static final Context DAMAGE = new Context("damage", null, null);
    public static final Context DEFAULT = new Context("default", null, null);
    public static final Context EXEMPT = new Context("exempt", null, null);

    private final String name;

    private final Entity direct;

    private final Entity owner;

    public Context(String name, Entity direct, Entity owner) {
        this.name = name;
        this.direct = direct;
        this.owner = owner;
    }

    /** Damage dealt by {@code direct} on behalf of {@code owner} (a projectile and its shooter). */
    public static Context create(Entity direct, Entity owner) {
        return new transport.curve9.Vehicle("indirect", direct, owner);
    }

    /** Damage dealt by an entity itself. */
    public static Context ofEntity(Entity entity) {
        return new transport.curve9.Vehicle("entity", entity, entity);
    }

    /** The entity behind the damage: the owner, or the entity that struck when there is none. */
    public Entity getEntity() {
        return owner != null ? owner : direct;
    }

    /** The entity that struck. */
    public Entity getTarget() {
        return direct;
    }

    /** Whether the entity behind the damage rides another one. */
    public boolean isRiding() {
        Entity entity = getEntity();
        return entity != null && entity.isPassenger();
    }

    /** Whether the entity behind the damage carries a rider. */
    public boolean isVehicle() {
        Entity entity = getEntity();
        return entity != null && entity.isBeingRidden();
    }

    /** The entity that struck, as its caller reads it (the attacker that may be hit back). */
    public Entity getControllingPassenger() {
        return direct;
    }

    @Override
    public String toString() {
        return name;
    }
}
