// Stand-in for the host engine's chunk load failure: why a chunk could not be had.
package app.curve.fit;

public class Failure {

    private final String message;

    private final Throwable cause;

    public Failure(String message) {
        this(message, null);
    }

    public Failure(String message, Throwable cause) {
        this.message = message;
        this.cause = cause;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getCause() {
        return cause;
    }

    @Override
    public String toString() {
        return "Failure[" + message + "]";
    }
}
