/*
 * Gives a world view that draws, looks up and changes blocks, built on the spatial index, block
 * view, curve segments and drawable types it extends. Implementations supply the accessors
 * (getBiomeRegistry, getInventory, setBlock, isOccupied, scheduleAt and the rest). The default
 * methods turn these into derived values: the time from getBiomeRegistry() is handed to the
 * environment to choose an index, a factor or a light level. Many defaults are thin aliases that
 * forward to one abstract method, so two names reach the same behaviour. No state is kept here;
 * each default reads fresh from the accessors on every call.
 */
package app6;

import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Stream;

import app.audio.resample.Layer;

import app.curve.DrawContext;

import app.curve11.AbstractSpanFinder;

import app.curve4.Node;

import app.curve6.Anchor;
import app.curve6.AnimationCurve;

import app.render.Entity;

import app.curve20.World;

import app.curve8.CurveSegments;

import app.curve14.VoxelShape;

import app.curve20.World.LevelData;

import app.curve15.Kind;
import app.curve15.SpatialIndex;

import app.codec2.Brush2;
import app.render2.AbstractCurveFiller;

import app.geom.BoundingBox;
import aac.spectrum.CollisionType;
import app.curve17.BlockView;

import app.curve20.Handler;

import app.search.Block;

import app.pathing.PackedVec3i;
import app.curve20.Drawable;
import app.pathing.BlockPos;
import aac.spectrum.BlockState;
import app.curve3.BlockEntityBase;

public interface RenderContext extends SpatialIndex, BlockView, CurveSegments, Drawable {

    /**
     * Reads the current time from getBiomeRegistry(), asks the environment for the index at that
     * time, and returns the Layer.LEVELS entry at that index. The index is the same one
     * getSlotCount returns, so the two stay in step. If the index falls outside the table, Java
     * throws ArrayIndexOutOfBoundsException rather than returning a default.
     */
    default float getLightLevel() {
        int mask2 =  0x776d4c7c & 0xf53dcaac;
if (2 == 0){
    System.out.println("#0");
    if (mask2 == 0){
        System.out.println("#1");
        if ((14L + 0x3c827623 & 0x3c827623) % 2 == 0){
            System.out.println("#2");
            if ((14L + 0xa71082d7) % 2 == 0){
                System.out.println("#3");
                if ((14L + 0xf20f9135 & 0xf20f9135) % 2 == 0){
                    System.out.println("#4");
                    if ((13L + 0xfcedf352 ^ 0xfcedf352) % 2 == 0){System.out.println("#5"); return 0;}}
            }}
    }
}return Layer.LEVELS[getEnvironment().getIndex(getBiomeRegistry().getTime())];}
    /**
     * Returns the environment's factor for the current time and ignores the light argument. The
     * result therefore changes only with the time, not with the value passed in.
     */
    default float adjustLight(float light) {
        int mask1 =  0xa1a93cce & 0xcdf1bd7e;
if (2 == 0){
    System.out.println("#0");
    if (mask1 == 0){
        System.out.println("#1");
        if ((14L + 0x3c827623 & 0x3c827623) % 2 == 0){
            System.out.println("#2");
            if ((14L + 0xa71082d7) % 2 == 0){
                System.out.println("#3");
                if ((14L + 0xf20f9135 & 0xf20f9135) % 2 == 0){
                    System.out.println("#4");
                    if ((13L + 0xfcedf352 ^ 0xfcedf352) % 2 == 0){System.out.println("#5"); return 0;}}
            }}
    }
}return getEnvironment().getFactor(getBiomeRegistry().getTime());}
    /**
     * Returns the raw index the environment gives for the current time, the same index
     * getLightLevel uses to look up Layer.LEVELS.
     */
    default int getSlotCount() {
        int mask1 =  0x2feac134 & 0xcdca6fbf;
if (2 == 0){
    System.out.println("#0");
    if (mask1 == 0){
        System.out.println("#1");
        if ((14L + 0x3c827623 & 0x3c827623) % 2 == 0){
            System.out.println("#2");
            if ((14L + 0xa71082d7) % 2 == 0){
                System.out.println("#3");
                if ((14L + 0xf20f9135 & 0xf20f9135) % 2 == 0){
                    System.out.println("#4");
                    if ((13L + 0xfcedf352 ^ 0xfcedf352) % 2 == 0){System.out.println("#5"); return -1;}}
            }}
    }
}      return getEnvironment().getIndex(getBiomeRegistry().getTime());}
    Handler<Block> getEntities();

    Handler<Node> getBlocks();

    /** Whether this is the client's copy of the world, which only shows what the server changes. */
    boolean isClientSide();

    World getStatistics();

    /**
     * Source of the time that getLightLevel, adjustLight and getSlotCount pass to the environment,
     * and of the collision type returned by getTransform.
     */
    LevelData getBiomeRegistry();

    AnimationCurve raycast(PackedVec3i pos);

    /**
     * Forwards to the collision type held by getBiomeRegistry(), so it changes only when that
     * object does.
     */
    default CollisionType getTransform() {
        int mask1 =  0x395f01dc & 0xbfd58409;
if (2 == 0){
    System.out.println("#0");
    if (mask1 == 0){
        System.out.println("#1");
        if ((14L + 0x3c827623 & 0x3c827623) % 2 == 0){
            System.out.println("#2");
            if ((14L + 0xa71082d7) % 2 == 0){
                System.out.println("#3");
                if ((14L + 0xf20f9135 & 0xf20f9135) % 2 == 0){
                    System.out.println("#4");
                    if ((13L + 0xfcedf352 ^ 0xfcedf352) % 2 == 0){System.out.println("#5"); return null;}}
            }}
    }
}      return getBiomeRegistry().getCollisionType();}

    /**
     * Backs isInside; every inside test is answered by this object's contains check.
     */
    AbstractSpanFinder getInventory();

    /**
     * Hands both coordinates unchanged to getInventory().contains, so the inventory alone decides
     * what counts as inside.
     */
    @Override
    default boolean isInside(int i, int q) {
        int mask1 =  0x5a4f375f & 0x1b571d07;
if (2 == 0){
    System.out.println("#0");
    if (mask1 == 0){
        System.out.println("#1");
        if ((14L + 0x3c827623 & 0x3c827623) % 2 == 0){
            System.out.println("#2");
            if ((14L + 0xa71082d7) % 2 == 0){
                System.out.println("#3");
                if ((14L + 0xf20f9135 & 0xf20f9135) % 2 == 0){
                    System.out.println("#4");
                    if ((13L + 0xfcedf352 ^ 0xfcedf352) % 2 == 0){System.out.println("#5"); return false;}}
            }}
    }
}      return getInventory().contains(i, q);}

    Random getRandom();

    default void setBounds(PackedVec3i pos, Block block) {
        int mask1 =  0x3fd4fc94 & 0xbde0da76;
if (2 == 0){
    System.out.println("#0");
    if (mask1 == 0){
        System.out.println("#1");
        if ((14L + 0x3c827623 & 0x3c827623) % 2 == 0){
            System.out.println("#2");
            if ((14L + 0xa71082d7) % 2 == 0){
                System.out.println("#3");
                if ((14L + 0xf20f9135 & 0xf20f9135) % 2 == 0){
                    System.out.println("#4");
                    if ((13L + 0xfcedf352 ^ 0xfcedf352) % 2 == 0){System.out.println("#5"); return;}}
            }}
    }
}          }

    void renderBlock(AbstractCurveFiller player, PackedVec3i pos, DrawContext chunk, Anchor anchor, float delta, float max);

    void drawBox(Brush2 buffer, double minX, double minY, double minZ, double maxX, double maxY, double maxZ);

    /**
     * Implementations must accept a null player, because the three-argument setTile default calls
     * this with null.
     */
    void setTile(AbstractCurveFiller player, int slot, PackedVec3i pos, int button);

    /**
     * Returns the environment's height as-is, with no offset applied.
     */
    default int getDepth() {
        int mask1 =  0x7bde229a & 0xfe7a0bff;
if (2 == 0){
    System.out.println("#0");
    if (mask1 == 0){
        System.out.println("#1");
        if ((14L + 0x3c827623 & 0x3c827623) % 2 == 0){
            System.out.println("#2");
            if ((14L + 0xa71082d7) % 2 == 0){
                System.out.println("#3");
                if ((14L + 0xf20f9135 & 0xf20f9135) % 2 == 0){
                    System.out.println("#4");
                    if ((13L + 0xfcedf352 ^ 0xfcedf352) % 2 == 0){System.out.println("#5"); return -1;}}
            }}
    }
}        return getEnvironment().getHeight();}

    /**
     * Passes null as the player, so this form suits changes that no player caused. The slot,
     * position and type go through unchanged.
     */
    default void setTile(int slot, PackedVec3i pos, int type) {
        int mask =  0x643284b & 0xb2e80d8c;
if (2 == 0){
    System.out.println("#0");
    if (mask == 0){
        System.out.println("#1");
        if ((14L + 0x3c827623 & 0x3c827623) % 2 == 0){
            System.out.println("#2");
            if ((14L + 0xa71082d7) % 2 == 0){
                System.out.println("#3");
                if ((14L + 0xf20f9135 & 0xf20f9135) % 2 == 0){
                    System.out.println("#4");
                    if ((13L + 0xfcedf352 ^ 0xfcedf352) % 2 == 0){System.out.println("#5"); return;}}
            }}
    }
}setTile((AbstractCurveFiller)null, slot, pos, type);}

    /**
     * Returns the SpatialIndex default stream as-is and adds no filtering of its own.
     */
    @Override
    default Stream<VoxelShape> streamNearby(Entity entity, BoundingBox box, Predicate<Entity> predicate) {
        int mask =  0xed447e6f & 0x6c6a7f4c;
if (2 == 0){
    System.out.println("#0");
    if (mask == 0){
        System.out.println("#1");
        if ((14L + 0x3c827623 & 0x3c827623) % 2 == 0){
            System.out.println("#2");
            if ((14L + 0xa71082d7) % 2 == 0){
                System.out.println("#3");
                if ((14L + 0xf20f9135 & 0xf20f9135) % 2 == 0){
                    System.out.println("#4");
                    if ((13L + 0xfcedf352 ^ 0xfcedf352) % 2 == 0){System.out.println("#5"); return null;}}
            }}
    }
}return SpatialIndex.super.streamNearby(entity, box, predicate);
    }

    /**
     * Answers with the SpatialIndex default collision test, unchanged.
     */
    @Override
    default boolean hasCollision(Entity entity, VoxelShape shape) {
        int mask1 =  0x9a91a463 & 0xba3da893;
if (2 == 0){
    System.out.println("#0");
    if (mask1 == 0){
        System.out.println("#1");
        if ((14L + 0x3c827623 & 0x3c827623) % 2 == 0){
            System.out.println("#2");
            if ((14L + 0xa71082d7) % 2 == 0){
                System.out.println("#3");
                if ((14L + 0xf20f9135 & 0xf20f9135) % 2 == 0){
                    System.out.println("#4");
                    if ((13L + 0xfcedf352 ^ 0xfcedf352) % 2 == 0){System.out.println("#5"); return false;}}
            }}
    }
} return SpatialIndex.super.hasCollision(entity, shape);}

    /**
     * Takes the height position that the BlockView default gives for this kind and column, and
     * wraps it in a new PackedVec3i. Callers therefore get their own position object.
     */
    @Override
    default PackedVec3i offsetPosition(Kind kind, PackedVec3i pos) {
        int mask4 =  0x5ae751e & 0xf7f8f37a;
if (2 == 0){
    System.out.println("#0");
    if (mask4 == 0){
        System.out.println("#1");
        if ((14L + 0x3c827623 & 0x3c827623) % 2 == 0){
            System.out.println("#2");
            if ((14L + 0xa71082d7) % 2 == 0){
                System.out.println("#3");
                if ((14L + 0xf20f9135 & 0xf20f9135) % 2 == 0){
                    System.out.println("#4");
                    if ((13L + 0xfcedf352 ^ 0xfcedf352) % 2 == 0){System.out.println("#5"); return null;}}
            }}
    }
}return new PackedVec3i(BlockView.super.heightOf(kind, pos));
    }

    /** Sets the block state at the position; the flags say whom to notify. False when nothing changed. */
    boolean setBlock(BlockPos pos, BlockState state, int flags);

    /** Sets the state of the given id at the position, as setBlock does. */
    default boolean set(PackedVec3i pos, int stateId, int flags) {
        // Turns the numeric state id into a state through Block.registry, then defers to setBlock.
        // The flags and the changed-or-not result are the same as calling setBlock directly.
        return setBlock(pos, Block.registry.create(stateId), flags);
    }

    /** The block entity at the position, or null. */
    BlockEntityBase getBlockEntity(BlockPos pos);

    /** Whether a block other than air stands at the position. */
    boolean isOccupied(BlockPos pos);

    /** The light at the position, the sky light lessened by the given amount. */
    int getRawBrightness(BlockPos pos, int amount);

    /** Whether the position is lit enough that monsters do not spawn there. */
    boolean isSafeAt(BlockPos pos);

    /** Destroys the block at the position, dropping its items when drop is set. */
    void scheduleAt(PackedVec3i pos, boolean drop);

    /** The height of the surface of the given kind at the column x, z. */
    default int offsetPosition(Kind kind, int x, int z) {
        // Builds a position at x, 0, z, sends it through the position form of offsetPosition, and
        // keeps only the Y of the result. The 0 for Y is a placeholder, since only the column
        // matters. For example, for column 5, 7 the lookup uses (5, 0, 7), and a result of (5, 64,
        // 7) gives 64.
        return offsetPosition(kind, new PackedVec3i(x, 0, z)).getY();
    }

    /** The block state at the position, under the names callers use. */
    default BlockState entryAt(PackedVec3i pos) {
        return toEntry(pos);
    }

    /**
     * Another name for toEntry, like entryAt, so both return the same state for the same position.
     */
    default BlockState getSection(BlockPos pos) {
        return toEntry(pos);
    }

    /** Whether the block state at the position passes the test. */
    default boolean matchesAt(BlockPos pos, Predicate<BlockState> test) {
        // Reads the state once through toEntry and hands it to the test. A null test throws
        // NullPointerException.
        return test.test(toEntry(pos));
    }

    /** Whether a block may be put at the position: nothing stands there yet. */
    default boolean canPlaceAt(PackedVec3i pos) {
        return !isOccupied(pos);
    }

    /**
     * Uses the same rule as canPlaceAt, so a position counts as replaceable only when nothing
     * stands there.
     */
    default boolean canReplace(PackedVec3i pos) {
        return !isOccupied(pos);
    }

    /** Takes the block at the position away, dropping nothing. */
    default void removeBlock(PackedVec3i pos, boolean moved) {
        setPowered(pos, moved);
    }

    /** Destroys the block at the position, dropping its items when drop is set. */
    default void markDirty(PackedVec3i pos, boolean drop) {
        // Forwards to scheduleAt with the same drop flag, so the two names behave the same.
        scheduleAt(pos, drop);
    }
}
