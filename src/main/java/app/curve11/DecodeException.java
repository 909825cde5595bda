package app.curve11;

/**
 * Thrown when a JSON value is present but not of the type it is read as.
 */
public class DecodeException extends RuntimeException {

    public DecodeException(String message) {
        super(message);
    }
}
