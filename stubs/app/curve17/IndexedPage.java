// Stand-in for the host engine's block item: an item that places its block.
package app.curve17;

import aac.spectrum.BlockState;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.search.Block;
import app3.Actor;
import app.curve11.InteractionResult;
import app.audio.resample.FitContext;
import app.curve18.Vec3;
import app.pathing.PackedVec3i;
import app2.Direction;

public class IndexedPage extends app.curve13.BlockItem {

    public IndexedPage(Block block, Object properties) {
        super(block, properties);
    }

    public Block getBlock() {
        return block;
    }

    public Block getPlacedBlock() {
        return block;
    }

    /** The state placed for the actor: the block's state for the placement. */
    public BlockState findNode(Actor actor) {
        return block.getPlacementState(actor);
    }

    /**
     * Places the block for the context: where the block at the context's position gives way and
     * the placed state is accepted, the state goes there, the block is told who placed it with
     * which stack (where it still stands there), and the stack gives one up.
     */
    public InteractionResult getRenderer(Actor context) {
        BlockState here = context.getBlock();
        BlockState state = here.getBlock().canBeReplacedBy(here, context) ? findNode(context) : null;
        if (state == null || !accepts(context, state)) {
            return InteractionResult.FAIL;
        }
        context.getLevel().setBlockState(context.position, state, 11);
        BlockState placed = context.getLevel().getBlockState(context.position);
        if (placed.getBlock() == block) {
            block.onPlace(context.getLevel(), context.position, placed, context.getFiller(), context.getHolder());
        }
        if (context.getHolder() != null) {
            context.getHolder().shrink(1);
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Used on a block, as the host calls it: placed into the block used on where that gives way to the
     * placement there, else against the face used on, as {@link #getRenderer} places it; the actor's flag
     * says which.
     */
    @Override
    public InteractionResult findPath(FitContext context) {
        PackedVec3i pos = context.getBlockPos();
        Direction face = context.direction();
        Vec3 hit = new Vec3(pos.getX() + 0.5 + 0.5 * face.getStepX(), pos.getY() + 0.5 + 0.5 * face.getStepY(),
            pos.getZ() + 0.5 + 0.5 * face.getStepZ());
        Actor actor = new Actor(context.getLevel(), context.getPlayer(), context.getHand(), context.getItem(),
            new PageLayout(hit, face, pos, false));
        PackedVec3i beyond = actor.position;
        actor.position = pos;
        BlockState clicked = context.getLevel().getBlockState(pos);
        actor.onGround = clicked.getBlock().canBeReplacedBy(clicked, actor);
        actor.position = actor.onGround ? pos : beyond;
        return getRenderer(actor);
    }

    /** Whether the state may be placed: it can stand at the actor's position. */
    public boolean accepts(Actor actor, BlockState state) {
        return state != null && state.canSurvive(actor.getLevel(), actor.position);
    }

    public void layoutSegments(CurveSampler sampler, CurveFlattener flattener) {
        followPath(sampler, flattener);
    }

    public void sampleCurve(CurveSampler sampler, CurveFlattener flattener) {
        followPath(sampler, flattener);
    }

    public void fillCurve(CurveSampler sampler, CurveFlattener flattener) {
        followPath(sampler, flattener);
    }
}
