// Stand-in for the host engine's fluid mode of a ray trace: which fluids the ray stops at.
package app.render3;

public enum CameraConfig {
    NONE, DEFAULT, DEFAULT_FLAGS, ANY
}
