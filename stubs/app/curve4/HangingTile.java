// Stand-in for the host engine's hanging entity: an entity fixed to the block it hangs on, such as a leash knot.
package app.curve4;

import app.curve.DrawContext;
import app.curve11.InteractionResult;
import app.curve18.CurveSampler;
import app.curve20.World;
import app.curve3.ActionResult;
import app.geom.BoundingBox;
import app.geom.CurveFlattener;
import app.geometry2.Handler;
import app.math.InterpolationSearch;
import app.pathing.PackedVec3i;
import app.render.Entity;
import app.render2.AbstractCurveFiller;
import app.search2.EntityType;
import app.spectrum.DamageSource2;
import app2.Dimensions;
import app2.Direction;
import app3.Callback;

public class HangingTile extends Entity {

    /** The block it hangs on. */
    protected PackedVec3i tilePos;

    /** Whether it passes through blocks. */
    public boolean noClip;

    private BoundingBox box;

    private DrawContext lastSound;

    public HangingTile(EntityType<? extends HangingTile> type, World world) {
        super(type, world);
    }

    public HangingTile(EntityType<? extends HangingTile> type, World world, PackedVec3i pos) {
        this(type, world);
        this.tilePos = pos;
    }

    public PackedVec3i getTilePos() {
        return tilePos;
    }

    public EntityType<?> getTypeId() {
        return getType();
    }

    public void setFacing(Direction facing) {
        updateBoundingBox();
    }

    /** Puts it back at the centre of the block it hangs on. */
    public void updateBoundingBox() {
        setBoundsAt(tilePos.getX() + 0.5, tilePos.getY() + 0.5, tilePos.getZ() + 0.5);
    }

    /** Puts it at the point as it is given. */
    public void setBoundsAt(double x, double y, double z) {
        super.setPosition(x, y, z);
    }

    public void setBoundingBox(BoundingBox box) {
        this.box = box;
    }

    @Override
    public BoundingBox getBoundingBox() {
        return box != null ? box : super.getBoundingBox();
    }

    /** Its size in pixels across and down: a block's 16. */
    public int getWidthPixels() {
        return 16;
    }

    public int getHeightPixels() {
        return 16;
    }

    @Override
    public float getEyeHeight() {
        return getDamageOffset(Dimensions.STANDING, new DamageSource2(width, getHeight()));
    }

    /** Where its eyes sit for the pose and size: as a plain entity's. */
    public float getDamageOffset(Dimensions pose, DamageSource2 size) {
        return super.getEyeHeight();
    }

    /** Whether it is drawn at that squared distance: within 64 blocks. */
    public boolean isWithinRenderDistance(double distanceSq) {
        return distanceSq < 64.0 * 64.0;
    }

    /** Whether it can hang where it is: the block it hangs on is solid. */
    public boolean canPlaceHere() {
        return GameClock.getBlockState(tilePos).isSolid();
    }

    public void onPlaced() {
    }

    /** A tick: where it may no longer hang, it breaks off and leaves the world, as when it is hurt. */
    @Override
    public void tick() {
        super.tick();
        if (!isRemoved() && !canPlaceHere()) {
            remove();
            onBreak(null);
        }
    }

    /** Hurt, as the host hurts it: it breaks off and leaves the world, and onBreak gets the entity that broke it. */
    @Override
    public boolean hurt(app.curve20.Context source, float amount) {
        if (!super.hurt(source, amount)) {
            return false;
        }
        remove();
        onBreak(source.getEntity());
        return true;
    }

    public void onBreak(Entity breaker) {
    }

    public InteractionResult processInteraction(AbstractCurveFiller player, ActionResult hand) {
        return InteractionResult.PASS;
    }

    /** Writes the block it hangs on. */
    public void writeEntityToNBT(Callback tag) {
        tag.putInt("TileX", tilePos.getX());
        tag.putInt("TileY", tilePos.getY());
        tag.putInt("TileZ", tilePos.getZ());
    }

    public void readEntityFromNBT(Callback tag) {
        tilePos = new PackedVec3i(tag.getInt("TileX"), tag.getInt("TileY"), tag.getInt("TileZ"));
    }

    /** The host's packet that adds it on a client, made by createEntityTracker. */
    @Override
    public Handler<?> getAddEntityPacket() {
        return createEntityTracker();
    }

    /** The packet that spawns it on a client. */
    public Handler<?> createEntityTracker() {
        return new app.EntitySpawnPacket(this);
    }

    public void playSound(DrawContext sound, float volume, float pitch) {
        this.lastSound = sound;
    }

    public DrawContext getLastSound() {
        return lastSound;
    }

    /** Without a walk of its own it hands the whole sample table over at once. */
    public void moveWithCollision(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
