package app.curve4;

import java.util.ArrayList;
import java.util.List;

import app.curve.fit.Anchor2;
import app.curve11.RoomGenerator;
import app.pathing.FeatureDescriptor;
import app3.Callback;
import app4.Behaviors;

/**
 * The first room of a generated layout. It keeps what the rooms added after it share: the room
 * types still to pick from on the main and on the second door, the type picked last (so that it
 * is not picked twice in a row) and every room placed from it.
 */
public abstract class Region extends RoomGenerator {

    /** The room type picked last; a type that does not allow overlap is not picked twice in a row. */
    public FeatureDescriptor lastCandidate;

    /** The room types to pick from on the main door. */
    public final List<FeatureDescriptor> candidatesMain = new ArrayList<>();

    /** The room types to pick from on the second door. */
    public final List<FeatureDescriptor> candidatesAlt = new ArrayList<>();

    /** Every room placed from this one, in the order it was placed. */
    public final List<Anchor2> placed = new ArrayList<>();

    public Region(Behaviors settings, int index) {
        super(settings, index);
    }

    public Region(Behaviors settings, Callback callback) {
        super(settings, callback);
    }
}
