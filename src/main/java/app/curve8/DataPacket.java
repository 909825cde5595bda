package app.curve8;

import java.util.Collections;

import app.curve3.BlockEntityBase;
import block.BlockEntityType;

/**
 * The block entity of the dimension portal block ({@code aac.spectrum.ParticleBlockEntity}): it
 * marks where the portal stands and holds nothing of its own.
 */
public class DataPacket extends BlockEntityBase {

    public static final BlockEntityType<DataPacket> TYPE =
        new BlockEntityType<>(DataPacket::new, Collections.emptySet());

    public DataPacket() {
        super(TYPE);
    }
}
