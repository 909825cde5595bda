// Stand-in for the host engine's command source: who runs a command and where.
package app.curve19;

import app.curve18.Vec3;

public class CommandSource {

    private final String name;

    private final Vec3 position;

    public CommandSource(String name, Vec3 position) {
        this.name = name;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    /** Where the command runs from. */
    public Vec3 getPosition() {
        return position;
    }
}
