package values;

/**
 * Wraps plain numbers as the values that packet fields hold.
 */
public final class Values {

    private Values() {
    }

    /** The field value that holds the number. */
    public static Integer of(int value) {
        return value;
    }
}
