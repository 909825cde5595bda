package app.curve11;

import app3.Callback;
import app4.Behaviors;

/**
 * Base of the room pieces that a room generator lays out one after the other (tile rooms, mazes,
 * the level start). All the logic of picking and adding the next rooms is in {@link Operator};
 * this class only gives those pieces the name they extend.
 */
public abstract class RoomGenerator extends Operator {

    public RoomGenerator(Behaviors settings, int index) {
        super(settings, index);
    }

    public RoomGenerator(Behaviors settings, Callback callback) {
        super(settings, callback);
    }
}
