// Stand-in for the host engine's mount that may carry a chest: a mount with a flag for the chest on its back.
package app.curve19;

import ai.patrol.ItemStack;
import app.curve.DrawContext;
import app.curve11.InteractionResult;
import app.curve2.AbstractContainer;
import app.curve20.Context;
import app.curve20.World;
import app.curve3.Candidate2;
import app.curve7.Level5;
import app.render2.AbstractCurveFiller;
import app.search2.EntityType;

public abstract class AbstractChestedHorse extends AbstractContainer {

    private boolean chest;

    public AbstractChestedHorse(EntityType<? extends AbstractChestedHorse> type, Level5 level) {
        super(type, level);
    }

    /** A mount made by its type in a world, which is the level entities live in. */
    public AbstractChestedHorse(EntityType<? extends AbstractChestedHorse> type, World world) {
        this(type, (Level5) world);
    }

    /** Whether the mount carries a chest. */
    public boolean isSaddled2() {
        return chest;
    }

    public void setChest(boolean chest) {
        this.chest = chest;
    }

    /**
     * A player uses the hand on the mount: crouching at a tame grown one opens its saddle inventory
     * (accept); its food feeds it (resolve); an empty hand gets on a grown one that carries no rider,
     * which then is ridden (travel); any other use is the animal's.
     */
    @Override
    public InteractionResult interactWith(AbstractCurveFiller player, Candidate2 hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (player.isSneaking() && isSaddled() && !isBaby()) {
            accept(player);
            return InteractionResult.SUCCESS;
        }
        if (isFood(stack)) {
            return resolve(player, stack);
        }
        if (stack.isEmpty() && !isBaby() && !isBeingRidden()) {
            player.startRiding(this);
            return InteractionResult.SUCCESS;
        }
        return super.interactWith(player, hand);
    }

    // The mount's sounds under the names its kinds override: the base's hook of each role runs the
    // kind's, and the kind's reaches the base's.

    @Override
    public DrawContext onIdle() {
        return stepSuccess();
    }

    public DrawContext stepSuccess() {
        return super.onIdle();
    }

    @Override
    public DrawContext resetFlags() {
        return stepFailure();
    }

    public DrawContext stepFailure() {
        return super.resetFlags();
    }

    @Override
    public DrawContext getDrawContext() {
        return stepBlocked();
    }

    public DrawContext stepBlocked() {
        return super.getDrawContext();
    }

    @Override
    public DrawContext findDrawContext() {
        return findNode();
    }

    public DrawContext findNode() {
        return super.findDrawContext();
    }

    @Override
    public DrawContext onEntityUpdate(Context source) {
        return createPath(source);
    }

    public DrawContext createPath(Context source) {
        return super.onEntityUpdate(source);
    }
}
