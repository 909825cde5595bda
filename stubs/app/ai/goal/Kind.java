// Stand-in for the host engine's block rotation: none, a quarter turn clockwise, a half turn, or a quarter turn back.
package app.ai.goal;

import java.util.Random;

import app2.Direction;

public enum Kind {
    NONE,
    PRIMARY,
    SECONDARY,
    TERTIARY;

    /** ScatterFeature's names for the quarter and the half turn. */
    public static final Kind FULL = PRIMARY;

    public static final Kind EDGE = SECONDARY;

    /** BlockNetherPortal reads this game rule through Kind; it is the game rule key of that name. */
    public static final app.curve15.Mode DO_MOB_SPAWNING = app.curve15.Mode.DO_MOB_SPAWNING;

    /** Number of quarter turns clockwise. */
    private int quarterTurns() {
        return ordinal();
    }

    public Direction apply(Direction direction) {
        return mapDirection(direction);
    }

    /** Turns a horizontal direction by this rotation; up and down stay as they are. */
    public Direction mapDirection(Direction direction) {
        if (!direction.isHorizontal()) {
            return direction;
        }
        switch (this) {
            case PRIMARY:
                return direction.getClockWise();
            case SECONDARY:
                return direction.getOpposite();
            case TERTIARY:
                return direction.getCounterClockWise();
            default:
                return direction;
        }
    }

    /** Turns a value on a dial of count steps (16 for a standing sign's rotation) by this rotation. */
    public int format(int value, int count) {
        return Math.floorMod(value + count * quarterTurns() / 4, count);
    }

    public static Kind pick(Random random) {
        Kind[] all = values();
        return all[random.nextInt(all.length)];
    }

    public static Kind fromRandom(Random random) {
        return pick(random);
    }
}
