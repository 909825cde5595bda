// Stand-in for the host engine's block state properties of a furnace: whether it is lit.
package common.codec;

import app.curve7.BooleanProperty;

public final class Key {

    public static final BooleanProperty FLAG = app.codec2.PlantBlock.FACING;

    private Key() {
    }
}
