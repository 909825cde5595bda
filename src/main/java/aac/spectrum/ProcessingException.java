package aac.spectrum;

import java.util.ArrayList;
import java.util.List;

/**
 * A failure while a stream topology processes a session item. Each step that the failure passes
 * through on its way out may add itself as context.
 */
public class ProcessingException extends Exception {

    private final List<Class<?>> context = new ArrayList<>();

    public ProcessingException(String message) {
        super(message);
    }

    public ProcessingException(String message, Throwable cause) {
        super(message, cause);
    }

    public ProcessingException(Throwable cause) {
        super(cause);
    }

    /** Records the step the failure came from as context. */
    public void setOrigin(Class<?> step) {
        addContext(step);
    }

    /** Adds a step that the failure passed through. */
    public void addContext(Class<?> step) {
        context.add(step);
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        return context.isEmpty() ? message : message + " (in " + context + ")";
    }
}
