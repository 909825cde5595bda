package app.curve3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Set;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.pathing.PackedVec3i;
import app3.Callback;
import block.BlockEntityType;

class BlockEntityBaseTest {

    /** A block entity with nothing of its own, of the type registered below. */
    private static final class Plain extends BlockEntityBase {
        Plain() {
            super(TYPE);
        }
    }

    private static final BlockEntityType<Plain> TYPE =
        Holder.REGISTRY.register("plain_block_entity_test", new BlockEntityType<>(Plain::new, Set.of()));

    @Test
    void savesItsIdAndPositionAndLoadsBackFromTheId() {
        Plain entity = new Plain();
        entity.setPosition(new PackedVec3i(1, 2, 3));
        Callback tag = entity.save(new Callback());
        assertEquals(new ResourceLocation("plain_block_entity_test").toString(), tag.getString("id"));
        assertEquals(1, tag.getInt("x"));
        assertEquals(2, tag.getInt("y"));
        assertEquals(3, tag.getInt("z"));

        BlockEntityBase loaded = BlockEntityBase.loadStatic(null, tag);
        assertInstanceOf(Plain.class, loaded);
        assertEquals(new PackedVec3i(1, 2, 3), loaded.getBlockPos());
    }

    @Test
    void anUnknownIdLoadsNothingAndAnUnregisteredTypeCannotBeSaved() {
        Callback tag = new Callback();
        tag.putString("id", "no_such_block_entity");
        assertNull(BlockEntityBase.loadStatic(null, tag));

        BlockEntityBase unregistered = new BlockEntityBase(new BlockEntityType<>(Plain::new, Set.of())) {
        };
        assertThrows(RuntimeException.class, () -> unregistered.save(new Callback()));
    }
}
