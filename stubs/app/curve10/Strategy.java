// Stand-in for the host engine's two-feature configuration: the configured feature placed on one side of a coin flip, and the one placed on the other.
package app.curve10;

import app.render.ChildChoice;
import app4.ConfigHolder;

public class Strategy implements ConfigHolder {

    public final ChildChoice<?, ?> first;

    public final ChildChoice<?, ?> second;

    public Strategy(ChildChoice<?, ?> first, ChildChoice<?, ?> second) {
        this.first = first;
        this.second = second;
    }
}
