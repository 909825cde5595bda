// Stand-in for the host engine's leaves block: a block seen through its gaps, beside which a fluid's side is drawn with the overlay sprite.
package app.curve16;

import app.geom.TextStyle;
import app.search.Block;

public class ChaseTargetGoal extends Block {

    public ChaseTargetGoal(TextStyle settings) {
        super(settings);
    }
}
