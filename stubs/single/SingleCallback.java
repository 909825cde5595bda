// Stand-in for the host engine's double-block result of a block on its own: its one block entity.
package single;

import app.audio.resample2.RenderCallback;
import app.geometry.RenderTypes;

public class SingleCallback<S> implements RenderCallback<S> {

    private final S single;

    public SingleCallback(S single) {
        this.single = single;
    }

    @Override
    public <T> T function(RenderTypes<S, T> combiner) {
        return combiner.identity(single);
    }
}
