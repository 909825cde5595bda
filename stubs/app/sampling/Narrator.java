// Stand-in for the host engine's screen narrator: it speaks text aloud; here what it is asked to say is kept, in order.
package app.sampling;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Narrator {

    public static final Narrator instance = new Narrator();

    private final List<String> said = new ArrayList<>();

    public void say(String text) {
        said.add(text);
    }

    /** What the narrator was asked to say, in order. */
    public List<String> getSaid() {
        return Collections.unmodifiableList(said);
    }
}
