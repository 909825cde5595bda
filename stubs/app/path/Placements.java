// Stand-in for the host engine's random-choice feature configuration: the configured features one of which is placed.
package app.path;

import java.util.List;

import app.render.ChildChoice;
import app4.ConfigHolder;

public class Placements implements ConfigHolder {

    public final List<ChildChoice<?, ?>> entries;

    public Placements(List<ChildChoice<?, ?>> entries) {
        this.entries = entries;
    }
}
