// Stand-in for the host engine's camera: where the view stands and which way it looks.
package app.curve8;

import app.curve18.DrawCall;
import app.curve18.Vec3;

public class Camera {

    private Vec3 position = Vec3.ZERO;

    private float yaw;

    private float pitch;

    private boolean initialized;

    /** Places the camera; a camera is set up once it has been placed. */
    public void update(Vec3 position, float yaw, float pitch) {
        this.position = position;
        this.yaw = yaw;
        this.pitch = pitch;
        this.initialized = true;
    }

    public Vec3 getPosition() {
        return position;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** The view matrix: turned by pitch and yaw, then moved by minus the position. */
    public DrawCall getViewMatrix() {
        DrawCall view = DrawCall.rotationX(pitch);
        view.append(DrawCall.rotationY(yaw + 180.0F));
        view.append(DrawCall.translation((float) -position.x, (float) -position.y, (float) -position.z));
        return view;
    }
}
