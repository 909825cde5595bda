package app6.animal;

/**
 * The face a block is attached to. The default state hangs on a wall.
 */
public enum Kind {
    FLOOR,
    WALL,
    CEILING;

    public static final Kind DEFAULT = WALL;
}
