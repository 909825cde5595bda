package transform;

import app.geometry.ArrayUtil;

/**
 * How a blocked transform pass lays out its samples: each block holds slotCount slots, a block
 * starts every inputBlockStride samples and a slot every inputSlotStride samples within it, a slot
 * holds slotLength samples, and the transformer is what each slot goes through.
 */
public final class BlockPlan {

    private final long inputBlockStride;
    private final long slotCount;
    private final long inputSlotStride;
    private final long slotLength;
    private final ArrayUtil.Transform transformer;

    public BlockPlan(long inputBlockStride, long slotCount, long inputSlotStride, long slotLength,
        ArrayUtil.Transform transformer) {
        this.inputBlockStride = inputBlockStride;
        this.slotCount = slotCount;
        this.inputSlotStride = inputSlotStride;
        this.slotLength = slotLength;
        this.transformer = transformer;
    }

    public static long inputBlockStride(BlockPlan plan) {
        return plan.inputBlockStride;
    }

    public static long slotCount(BlockPlan plan) {
        return plan.slotCount;
    }

    public static long inputSlotStride(BlockPlan plan) {
        return plan.inputSlotStride;
    }

    public static long slotLength(BlockPlan plan) {
        return plan.slotLength;
    }

    public static ArrayUtil.Transform transformer(BlockPlan plan) {
        return plan.transformer;
    }
}
