// Stand-in for the host engine's pathfinding mob, as the moving mobs that extend it (app.curve.fit.MovingEntity and its animals) name it and its members.
package path;

import app.curve11.InteractionResult;
import app.curve18.CurveSampler;
import app.curve20.Entity7;
import app.curve20.World;
import app.curve3.ActionResult;
import app.curve3.Candidate2;
import app.geom.CurveFlattener;
import app.path.MenuAction;
import app.render2.AbstractCurveFiller;
import app.search2.EntityType;
import app6.RenderContext;

public class PathfinderEntity extends app.path.World {

    public PathfinderEntity(EntityType<?> type, World world) {
        super(type, world);
    }

    /** Whether a mob of this kind may spawn where it stands, for the reason: it needs a block under it. */
    public boolean canStep(RenderContext world, MenuAction reason) {
        return canMoveInto(getType(), world, reason, getBlockPos(), getRandom());
    }

    /** Whether the mob may go away at the given distance from the nearest player. */
    public boolean canDespawn(double distance) {
        return canDespawnAt(distance);
    }

    /** The mob's own step of its living each tick, the name pathfinding mobs override it under: the mob's living step. */
    public void aiStep() {
        super.update();
    }

    /** The host's tick goes on through update to aiStep, the name the living step is overridden under too. */
    @Override
    public void update() {
        aiStep();
    }

    /** The mob's own upkeep on the server each tick; a plain mob has none. */
    public void maybeResetLove() {
    }

    /** Whether the mob can act now: while it lives. */
    public boolean canUseItem() {
        return isAlive();
    }

    public boolean isBaby() {
        return isChild();
    }

    public void setBaby(boolean baby) {
        setChild(baby);
    }

    /** Called when the mob turns young or grown; a mob whose size does not change has nothing to redo. */
    public void onAgeLockChanged() {
    }

    /** Whether the host's hurt is on its way through the mob's own form, and the source it came with. */
    private boolean hurtThroughOwnForm;
    private app.curve20.Context hurtSource;

    /** The host's hurt goes on to the mob's own form (isVisibleTo, which a breeding animal overrides), whose hurt takes the damage once. */
    @Override
    public boolean hurt(app.curve20.Context source, float amount) {
        if (hurtThroughOwnForm) {
            return super.hurt(hurtSource, amount);
        }
        hurtThroughOwnForm = true;
        hurtSource = source;
        try {
            return isVisibleTo(source == null || source instanceof Entity7 ? (Entity7) source
                : new Entity7(source.toString(), source.getTarget(), source.getEntity()), amount);
        } finally {
            hurtThroughOwnForm = false;
        }
    }

    /** Takes the damage from the source: the mob is hurt by the amount. */
    public boolean isVisibleTo(Entity7 source, float amount) {
        return hurt(source, amount);
    }

    /** Whether damage from the source passes the mob by. */
    public boolean isValidTarget(Entity7 source) {
        return isIgnored(source);
    }

    /** Whether the player's attacks pass the mob by. */
    public boolean isInvulnerableTo(AbstractCurveFiller source) {
        return isInvulnerable();
    }

    public boolean isImmortal() {
        return isInvulnerable();
    }

    /** The experience the mob gives the player: its base experience. */
    public int getBreedingAge(AbstractCurveFiller player) {
        return baseExperience;
    }

    /** A player uses the hand on the mob: a mob with no use of its own lets it pass. */
    public InteractionResult interactWith(AbstractCurveFiller player, Candidate2 hand) {
        return InteractionResult.PASS;
    }

    /** The host's use of a hand on the mob is the mob's own use with that hand (CANDIDATE is the off hand). */
    @Override
    public InteractionResult mobInteract(AbstractCurveFiller player, ActionResult hand) {
        return interactWith(player, hand == ActionResult.CANDIDATE ? Candidate2.OFF_HAND : Candidate2.MAIN_HAND);
    }

    /** Handles an event the world broadcast for the mob; a plain mob has none to handle. */
    public void handleStatusEvent(byte id) {
    }

    /** Called with the damage source the mob ends by; a plain mob has nothing more to do. */
    public void tickAi(app.curve20.Context source) {
    }

    /** Where owner names are looked up: the world the mob is in. */
    public World getOwnerKey() {
        return level;
    }

    /** Without a walk of its own a mob hands the whole sample table over at once. */
    public void travel(CurveSampler sampler, CurveFlattener flattener) {
        followPath(sampler, flattener);
    }
}
