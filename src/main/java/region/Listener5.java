package region;

/**
 * The type of the unused last argument that some constructors take to tell them apart from a
 * private one of the same shape; callers pass null.
 */
public final class Listener5 {

    private Listener5() {
    }
}
