package app.codec;

import ai.patrol.ItemStack;
import app.curve20.World;
import app.render.Entity;
import app.render2.AbstractCurveFiller;

/**
 * The hook a fishing rod casts: it starts where its owner stands, with the rod's luck and lure,
 * and is its owner's hook until it is reeled in.
 */
public class FishHook extends Entity {

    private final AbstractCurveFiller owner;
    private final int luck;
    private final int lure;

    public FishHook(AbstractCurveFiller owner, World world, int luck, int lure) {
        super(null, world);
        this.owner = owner;
        this.luck = luck;
        this.lure = lure;
        setPosition(owner.getX(), owner.getY(), owner.getZ());
        owner.fishHook = this;
    }

    public AbstractCurveFiller getOwner() {
        return owner;
    }

    public int getLuck() {
        return luck;
    }

    public int getLure() {
        return lure;
    }

    /** Reels the hook in: it leaves the world and its owner; returns the damage this does the rod. */
    public int use(ItemStack rod) {
        discard();
        if (owner.fishHook == this) {
            owner.fishHook = null;
        }
        return 1;
    }
}
