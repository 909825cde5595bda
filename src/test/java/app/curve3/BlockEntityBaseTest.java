package app.curve3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Set;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve20.Registration;
import app.curve8.DataPacket;
import app.pathing.PackedVec3i;
import app3.Callback;
import block.BlockEntityType;

class BlockEntityBaseTest {

    @Test
    void savesItsIdAndPositionAndLoadsBackFromTheId() {
        // the portal's block entity, of the type the start registers
        Registration.registerAll();
        DataPacket entity = new DataPacket();
        entity.setPosition(new PackedVec3i(1, 2, 3));
        Callback tag = entity.save(new Callback());
        assertEquals(new ResourceLocation("data_packet").toString(), tag.getString("id"));
        assertEquals(1, tag.getInt("x"));
        assertEquals(2, tag.getInt("y"));
        assertEquals(3, tag.getInt("z"));

        BlockEntityBase loaded = BlockEntityBase.loadStatic(null, tag);
        assertInstanceOf(DataPacket.class, loaded);
        assertEquals(new PackedVec3i(1, 2, 3), loaded.getBlockPos());
    }

    @Test
    void anUnknownIdLoadsNothingAndAnUnregisteredTypeCannotBeSaved() {
        Callback tag = new Callback();
        tag.putString("id", "no_such_block_entity");
        assertNull(BlockEntityBase.loadStatic(null, tag));

        BlockEntityBase unregistered = new BlockEntityBase(new BlockEntityType<>(DataPacket::new, Set.of())) {
        };
        assertThrows(RuntimeException.class, () -> unregistered.save(new Callback()));
    }
}
