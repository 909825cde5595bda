package context;

/**
 * A shared default state: an object that stands for "no state of its own", handed out by classes
 * that keep one default instance (see {@code app.curve20.CurveFitter2.defaultState}).
 */
public class StateHolder {
}
