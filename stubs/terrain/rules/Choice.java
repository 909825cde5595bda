// Stand-in for the host engine's random selector configuration: features each with a chance, and the one placed when none is chosen.
package terrain.rules;

import java.util.List;

import app.render.ChildChoice;
import app4.ConfigHolder;

@SuppressWarnings("rawtypes")
public class Choice implements ConfigHolder {

    private final List<? extends ChildChoice> features;

    private final ChildChoice fallback;

    public Choice(List<? extends ChildChoice> features, ChildChoice fallback) {
        this.features = features;
        this.fallback = fallback;
    }

    public List<? extends ChildChoice> getFeatures() {
        return features;
    }

    public ChildChoice getFallback() {
        return fallback;
    }
}
