package app.codec;

/**
 * Something that carries a flag, which can be read and set. The flag goes under two pairs of
 * names; each pair is by default the other, so an implementation overrides one of the pairs.
 */
public interface Curve2 {

    /** Sets the flag; returns the flag as it is now. */
    default boolean setFlag(boolean flag) {
        return setEnabled(flag);
    }

    default boolean getFlag() {
        return isEnabled();
    }

    default boolean setEnabled(boolean flag) {
        return setFlag(flag);
    }

    default boolean isEnabled() {
        return getFlag();
    }
}
