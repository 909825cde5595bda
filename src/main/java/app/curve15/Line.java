package app.curve15;

import app.audio.resample.Creature;
import app.curve20.World;
import app.search2.EntityType;

/**
 * The small creature that a thrown {@link app.curve14.SmokeEntity} may leave where it lands. It
 * keeps the length it is given.
 */
public class Line extends Creature {

    private int length;

    public Line(EntityType<Line> type, World world) {
        super(type, world);
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}
