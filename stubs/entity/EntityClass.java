// Stand-in for the host engine's spells of a spellcasting mob.
package entity;

public enum EntityClass {
    /** The strikes from the ground that app.math.CurveRenderer casts. */
    BOUNDS,
    /** The debuff on the target that app.geometry.StateMachine casts. */
    STANDARD
}
