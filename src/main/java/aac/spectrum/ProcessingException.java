package aac.spectrum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A failure while a stream topology processes a session item. Each step that the failure passes
 * through on its way out may add itself as context; the first one set as origin is kept.
 */
public class ProcessingException extends Exception {

    private Class<?> origin;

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

    /** Records the step the failure came from, unless one is already recorded. */
    public void setOrigin(Class<?> step) {
        if (origin == null) origin = step;
        addContext(step);
    }

    public Class<?> getOrigin() {
        return origin;
    }

    /** Adds a step that the failure passed through. */
    public void addContext(Class<?> step) {
        context.add(step);
    }

    public List<Class<?>> getContext() {
        return Collections.unmodifiableList(context);
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        return context.isEmpty() ? message : message + " (in " + context + ")";
    }
}
