// Stand-in for the host engine's living entity as models draw it: the stacks it wears and which side leads.
package app.audio.resample;

import java.util.Random;

import ai.patrol.ItemStack;
import app.curve.DrawContext;
import app.curve18.CurveSampler;
import app.curve20.Context;
import app.curve20.World;
import app.curve3.ActionResult;
import app.curve6.AbstractAgent;
import app.geom.CurveFlattener;
import app.geom.Region;
import app.math.InterpolationSearch;
import app.path.MenuAction;
import app.pathing.PackedVec3i;
import app.render.Entity;
import app.search2.EntityType;
import app5.Mob;
import app6.RenderContext;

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

    private boolean blocked;
    private boolean persistent;
    private DrawContext defaultState;
    private DrawContext hurtState;
    private DrawContext fallbackState;
    private DrawContext idleState;
    private ItemStack mode = ItemStack.EMPTY;
    private EntityType<?> convertedTo;

    /** Whether a monster may spawn at the position: where a mob may, and only where it is too dark to be safe. */
    public static boolean canPlace(EntityType<?> type, RenderContext context, MenuAction action,
            PackedVec3i pos, Random random) {
        return !context.isSafeAt(pos) && Mob.canMoveInto(type, context, action, pos, random);
    }

    /** Whether the mob is kept from acting, as set. */
    public boolean isBlocked() {
        return blocked;
    }

    /** The sound the mob makes on its own. */
    public DrawContext getDefaultState() {
        return defaultState;
    }

    /** The sound the mob makes when the source hurts it: the hurt sound, or its own sound without one. */
    public DrawContext getStateFor(Context context) {
        return hurtState != null ? hurtState : getDefaultState();
    }

    /** The sound the mob makes when it dies. */
    public DrawContext getFallbackState() {
        return fallbackState;
    }

    /** The sound of the mob's steps. */
    public DrawContext getIdleState() {
        return idleState;
    }

    /** The host's idle, hurt and death sounds, under the names Mob calls: on to the monster's own members above. */
    @Override
    public DrawContext getMoveMode() {
        return getDefaultState();
    }

    @Override
    public DrawContext getNeighbor(Context source) {
        return getStateFor(source);
    }

    @Override
    public DrawContext getDirection() {
        return getFallbackState();
    }

    /**
     * The mob strikes the entity: it remembers it as the one it last touched, and the strike lands
     * on any other living entity.
     */
    public boolean onInteract(Entity entity) {
        if (entity == null || entity == this || !entity.isAlive()) {
            return false;
        }
        setLastContacted(entity);
        return true;
    }

    /** Whether the mob stays when no player is near. */
    public boolean isPersistent() {
        return persistent;
    }

    /** Called each server tick before the goals run; the plain monster has nothing of its own to do. */
    public void reset() {
    }

    /** The stack that picking the mob gives. */
    public ItemStack getMode() {
        return mode;
    }

    /**
     * Turns the mob into one of the given type, which is kept: a new mob of the type takes its place
     * in its world and this one is removed.
     */
    public void convertTo(EntityType<?> type) {
        this.convertedTo = type;
        Entity made = (Entity) type.create(level);
        if (made != null) {
            made.setPosition(getX(), getY(), getZ());
            level.addFreshEntity(made);
            discard();
        }
    }

    /** The type the mob turned into, or null while it has not. */
    public EntityType<?> getConvertedTo() {
        return convertedTo;
    }

    /** Without a walk of its own the whole sample table is handed over at once. */
    public void fillSegment(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
