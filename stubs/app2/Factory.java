// Stand-in for the host engine's object type: the named kind that a block entity, sound or goal belongs to,
// known by identity.
package app2;

import app.curve.BisectionSearch;
import app.search2.TickingSound;
import spline.Car;

public final class Factory<T> {

    /** The kind of the bisection search. */
    public static final Factory<BisectionSearch> DEFAULT = new Factory<>("bisection_search");

    /** The kind of the ticking sound. */
    public static final Factory<TickingSound> TICKING_SOUND = new Factory<>("ticking_sound");

    /** The kind of the car. */
    public static final Factory<Car> INSTANCE = new Factory<>("car");

    /** The states that a mover's controller goes through. */
    public enum State {
        SEARCHING, APPROACHING, STOPPED
    }

    public static final State SEARCHING = State.SEARCHING;

    public static final State APPROACHING = State.APPROACHING;

    public static final State STOPPED = State.STOPPED;

    private final String name;

    public Factory(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
