// Stand-in for the host engine's command source: who runs a command and where.
package app.curve19;

import app.audio.resample2.MovementInput;
import app.curve18.Vec3;

public class CommandSource {

    private final String name;

    private final Vec3 position;

    private final MovementInput rotation;

    public CommandSource(String name, Vec3 position) {
        this(name, position, new MovementInput(0.0F, 0.0F));
    }

    /** A source at the position, turned by the rotation (pitch as x, yaw as y). */
    public CommandSource(String name, Vec3 position, MovementInput rotation) {
        this.name = name;
        this.position = position;
        this.rotation = rotation;
    }

    public String getName() {
        return name;
    }

    /** Where the command runs from. */
    public Vec3 getPosition() {
        return position;
    }

    public MovementInput getRotation() {
        return rotation;
    }
}
