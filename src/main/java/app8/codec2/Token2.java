package app8.codec2;

/**
 * A kind of token, compared by identity. The kinds that code matches against are the constants.
 */
public final class Token2 {

    /** The token of a type. */
    public static final Token2 TYPE = new Token2("type");

    /** The token of a value. */
    public static final Token2 VALUE = new Token2("value");

    /** The token of a carry. */
    public static final Token2 CARRY = new Token2("carry");

    private final String name;

    public Token2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
