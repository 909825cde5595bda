package app.curve.fit;

import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Random;
import java.util.Set;

import app.audio.resample.Cell;

import app.pathing.PackedVec3i;

import app.curve.Holder;

import app.search.Block;
import app.search.BlockSetter;

import app.geometry.Blocks;

import app2.WorldGenLevel;
import app2.Direction;

import app3.BufferSegment;

import app.ai.goal.Kind;
import ai.patrol.ChunkGenerator;
import app4.Behaviors;
import app7.Bounds2;
import aac.spectrum.BlockState;

public abstract class Anchor2 {
    public static final BlockState icon;

    static {
        icon = Blocks.ICON_SOURCE.defaultState();
    }


    private final Behaviors settings;
    private Kind anchor;
    public int index;

    private Direction lastSpawn;

    private Cell cell;

    public Anchor2(Behaviors settings, int index) {
        this.settings = settings;
        this.index = index;
    }

    public Anchor2(Behaviors settings, BufferSegment tag) {
        this(settings, tag.getInt("GD"));
        if (tag.contains("BB")) {
            this.bounds = new BlockSetter(tag.getCompound("BB"));
        }

        var last = tag.getInt("O");
        // An index of -1 is read back as no direction. This mirrors the -1 that save writes when
        // lastSpawn is null.
        setMode(last != -1 ? Direction.byId(last) : null);
    }

    public final BufferSegment save() {
        var compound = new BufferSegment();
        compound.putString("id", Holder.CODEC.encodeStart(getSettings()).toString());
        compound.put("BB", this.bounds.toTag());

        var direction = getLastSpawn();
        int orientationIndex;
        if (direction != null) {
            orientationIndex = direction.getIndex();
        } else {
            orientationIndex = -1;
        }
        compound.putInt("O", orientationIndex);
        compound.putInt("GD", this.index);

        // Subclass data goes into the same compound after the base keys, so a subclass reusing
        // "id", "BB", "O" or "GD" would overwrite them.
        write(compound);
        return compound;
    }

    public abstract void write(BufferSegment tag);

    /**
     * By default a piece does nothing on tick.
     */
    public void tick(Anchor2 parent, List<Anchor2> references, Random random) {}

    public abstract boolean tryMove(WorldGenLevel world, app.curve7.ChunkGenerator generator, ChunkGenerator settings, Random random, BlockSetter bounds, Bounds2 pieces, PackedVec3i chunkBounds);

    public BlockSetter bounds;

    public BlockSetter getBounds() {
        return this.bounds;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Chunk coordinates shift by 4 to give block coordinates, and the box is widened by range on
     * every side. For example, chunkX 2 with range 8 gives minX 32 and tests x from 24 to 55.
     */
    public boolean isWithinRange(Bounds2 pieces, int range) {
        var minX = pieces.chunkX << 4;
        var minZ = pieces.chunkZ << 4;
        return this.bounds.intersects(minX - range, minZ - range, minX + 15 + range, minZ + 15 + range);
    }

    /**
     * Returns the first match in list order, skipping pieces without bounds, or null when none
     * intersect.
     */
    public static Anchor2 findOverlapping(List<Anchor2> pieces, BlockSetter box) {
        for (var piece : pieces) {
            if (piece.getBounds() != null && piece.getBounds().intersects(box)) {
                return piece;
            }
        }

        return null;
    }

    private static final Set<Block> skippedTypes;
    static {
        skippedTypes = ImmutableSet.<Block>builder()
                .add(Blocks.SKIPPED_BLOCK_1)
                .add(Blocks.SKIPPED_BLOCK_2)
                .add(Blocks.SKIPPED_BLOCK_3)
                .add(Blocks.SKIPPED_BLOCK_4)
                .add(Blocks.SKIPPED_BLOCK_5)
                .add(Blocks.SKIPPED_BLOCK_6)
                .add(Blocks.SKIPPED_BLOCK_7)
                .add(Blocks.SKIPPED_BLOCK_8)
                .add(Blocks.SKIPPED_BLOCK_9)
                .add(Blocks.SKIPPED_BLOCK_10)
                .add(Blocks.SKIPPED_BLOCK_11)
                .build();
    }

}
