package app.curve2;

import app.curve17.RouteModel;

/**
 * Told of each change a {@link RouteModel} makes to its settings, with the new values.
 */
public interface Observer {

    /** The centre moved to (start, end). */
    void onRangeChanged(RouteModel model, double start, double end);

    /** The size was set to hold still at the given value. */
    void onFlat(RouteModel model, double speed);

    /** The size starts to move from start to end over the duration, in milliseconds. */
    void onRamp(RouteModel model, double start, double end, long duration);

    void onLengthChanged(RouteModel model, double length);

    void onStartChanged(RouteModel model, double start);

    void onLanesChanged(RouteModel model, int lanes);

    void onPriorityChanged(RouteModel model, int priority);
}
