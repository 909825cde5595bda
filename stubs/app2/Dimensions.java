// Stand-in for the host engine's entity pose: the posture an entity takes.
package app2;

public enum Dimensions {
    STANDING,
    FALL_FLYING,
    SLEEPING,
    SWIMMING,
    SPIN_ATTACK,
    CROUCHING,
    DYING
}
