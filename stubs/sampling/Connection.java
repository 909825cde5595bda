// Stand-in for the host engine's network connection that messages are sent on: it keeps the messages sent
// on it, in order.
package sampling;

import java.util.ArrayList;
import java.util.List;

public class Connection {

    private final List<Session8> sent = new ArrayList<>();

    public void send(Session8 message) {
        sent.add(message);
    }

    public List<Session8> getSent() {
        return sent;
    }
}
