package app.curve12;

/**
 * Posted on the client's event bus to carry another object, such as a received packet, to the
 * subscribers.
 */
public class BusEvent {

    private final Object payload;

    public BusEvent(Object payload) {
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }
}
