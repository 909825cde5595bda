// Stand-in for the host engine's flower block: a plant block that names the effect a stew made with it gives (its level) and for how many ticks (its delay).
package app;

import app.geom.TextStyle;
import app.search.Block;

public class CuboidBlock extends Block {

    private final int level;

    private final int delay;

    public CuboidBlock(int level, int delay, TextStyle settings) {
        super(settings);
        this.level = level;
        this.delay = delay;
    }

    public int getLevel() {
        return level;
    }

    public int getDelay() {
        return delay;
    }
}
