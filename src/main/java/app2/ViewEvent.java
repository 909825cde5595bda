package app2;

/**
 * An event for the views on the client's event bus.
 */
public class ViewEvent {

}
