// Stand-in for the host engine's goal flags: what a goal takes control of.
package app3;

public enum GoalFlag {
    ATTACK,
    DEFAULT,
    FIRST,
    JUMP,
    LOOK,
    MOVE,
    PRIMARY,
    SECOND,
    SECONDARY,
    SHOOT,
    TARGET,
    TRACK;
}
