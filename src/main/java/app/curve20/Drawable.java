/*
 * Declares a block-writing surface whose default methods all funnel into two abstract calls,
 * drawWithFlags and applyWithFlags, each supplying a fixed flag value of 512.
 */
package app.curve20;

import app.pathing.PackedVec3i;

import app.render.Entity;

import aac.spectrum.BlockState;

public interface Drawable {
    boolean drawWithFlags(PackedVec3i pos, BlockState state, int x, int flags);

    default boolean draw(PackedVec3i pos, BlockState state, int x) {
        // The flag expression evaluates to 512: 0x6185 ^ 0x6385 leaves only bit 9, 0x0200.
        return this.drawWithFlags(pos, state, x, 24965 ^ 25477);
    }

    /** Sets the block state with the given flags, as {@link #draw} does with its own. */
    default boolean setBlock(PackedVec3i pos, BlockState state, int flags) {
        // The caller's flags are passed in the x slot, while the flags slot gets 512.
        return this.drawWithFlags(pos, state, flags, 512);
    }

    boolean setPowered(PackedVec3i location, boolean powered);

    default boolean apply(PackedVec3i location, boolean powered) {
        // A null source is passed on, so this form ends in applyWithFlags with flags 512.
        return this.apply(location, powered, (Entity) null);
    }

    default boolean apply(PackedVec3i location, boolean powered, Entity source) {
        // 8712 & 4692 keeps only their shared bit 9, giving 512, the same value draw uses.
        return this.applyWithFlags(location, powered, source, 8712 & 4692);
    }

    boolean applyWithFlags(PackedVec3i location, boolean powered, Entity source, int flags);

    default boolean canInteract(Entity user) {
        // Evaluates to 0 != 0, so by default no entity may interact.
        return (8211 & ~8211) != 0;
    }
}
