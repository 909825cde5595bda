// Stand-in for the host engine's double-block result of a pair: the two block entities, the leading one first.
package combined;

import app.audio.resample2.RenderCallback;
import app.geometry.RenderTypes;

public class CombinedCallback<S> implements RenderCallback<S> {

    private final S first;

    private final S second;

    public CombinedCallback(S first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public <T> T function(RenderTypes<S, T> combiner) {
        return combiner.combine(first, second);
    }
}
