// Stand-in for the host engine's minecart with a command block: a minecart that runs a command and
// keeps how many times the command last succeeded.
package app7;

import app.curve20.World;
import app.geom.Entity2;
import app.search2.EntityType;

public class Branch2 extends Entity2 {

    /** The command the minecart runs, with its success count. */
    public static class Source {

        private int strength;

        public int getStrength() {
            return strength;
        }

        public void setStrength(int strength) {
            this.strength = strength;
        }
    }

    private final Source source = new Source();

    public Branch2(EntityType<?> type, World world) {
        super(type, world);
    }

    public Source getSource() {
        return source;
    }
}
