// Stand-in for the host engine's arm pose of a raider: how its model holds its arms.
package app.sampling;

public enum Pose {
    CROSSED,
    ATTACKING,
    SPELLCASTING,
    BOW_AND_ARROW,
    CROSSBOW_HOLD,
    CROSSBOW_CHARGE,
    CELEBRATING
}
