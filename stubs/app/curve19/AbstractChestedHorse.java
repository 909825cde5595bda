// Stand-in for the host engine's mount that may carry a chest: a mount with a flag for the chest on its back.
package app.curve19;

import app.curve2.AbstractContainer;
import app.curve7.Level5;
import app.search2.EntityType;

public abstract class AbstractChestedHorse extends AbstractContainer {

    private boolean chest;

    public AbstractChestedHorse(EntityType<? extends AbstractChestedHorse> type, Level5 level) {
        super(type, level);
    }

    /** Whether the mount carries a chest. */
    public boolean isSaddled2() {
        return chest;
    }

    public void setChest(boolean chest) {
        this.chest = chest;
    }
}
