package stamps;

import app4.BlockMaterial;

/**
 * A time stamp of one kind, as segments are made with it.
 */
public class TimeStamp {

    private final BlockMaterial kind;

    public TimeStamp(BlockMaterial kind) {
        this.kind = kind;
    }

    public BlockMaterial getKind() {
        return kind;
    }
}
