// Stand-in for the host engine's configuration of a blob feature: what it may replace, the state it places and its size.
package app.curve11;

import aac.spectrum.BlockState;

public class BlobConfig implements app4.ConfigHolder {

    public final Object target;

    public final BlockState state;

    public final int size;

    public BlobConfig(Object target, BlockState state, int size) {
        this.target = target;
        this.state = state;
        this.size = size;
    }
}
