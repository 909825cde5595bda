// Stand-in for the host engine's command source: who runs a command and where.
package app.curve19;

import app.audio.resample2.MovementInput;
import app.curve18.Vec3;
import app.curve20.World;

public class CommandSource {

    private final String name;

    private final Vec3 position;

    private final MovementInput rotation;

    /** The world the command runs in, where its selectors look for entities. */
    private World world;

    public CommandSource(String name, Vec3 position) {
        this(name, position, new MovementInput(0.0F, 0.0F));
    }

    /** A source at the position, turned by the rotation (pitch as x, yaw as y). */
    public CommandSource(String name, Vec3 position, MovementInput rotation) {
        this.name = name;
        this.position = position;
        this.rotation = rotation;
    }

    public CommandSource(String name, Vec3 position, World world) {
        this(name, position);
        this.world = world;
    }

    public World getWorld() {
        return world;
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
