package app.sampling;

/**
 * Posted on the client's event bus once every tick.
 */
public class TickEvent {

}
