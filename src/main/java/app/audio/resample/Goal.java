package app.audio.resample;

import app.curve2.AbstractContainer;
import app.curve7.Level5;
import app.search2.EntityType;

/**
 * The other mount kind that the pack animal (PathNavigation) mates with; their young are of the
 * breeding kind.
 */
public abstract class Goal extends AbstractContainer {

    protected Goal(EntityType<? extends Goal> type, Level5 level) {
        super(type, level);
    }
}
