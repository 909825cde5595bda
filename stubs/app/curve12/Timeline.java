// Stand-in for the host engine's mob that plays a charge until it ends it, as the drop hook of app.curve12.SegmentView meets it among killers.
package app.curve12;

import app.curve11.AbstractMobEntity;
import app.curve20.World;
import app.search2.EntityType;

public class Timeline extends AbstractMobEntity {

    private boolean playing;

    public Timeline(EntityType<? extends Timeline> type, World world) {
        super(type, world);
    }

    /** Starts the charge. */
    public void play() {
        playing = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Ends the charge. */
    public void finish() {
        playing = false;
    }
}
