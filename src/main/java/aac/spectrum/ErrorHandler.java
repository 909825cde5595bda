package aac.spectrum;

/**
 * Takes the errors that a job reports to it and counts them.
 */
public class ErrorHandler {

    private int reports;

    private final java.util.Map<String, ErrorHandler> named = new java.util.HashMap<>();

    /** The handler that takes the errors of the job of that name under the handler, made on first use. */
    public static ErrorHandler resolve(ErrorHandler handler, String name) {
        return handler.named.computeIfAbsent(name, key -> new ErrorHandler());
    }

    /** Tells the handler that its job failed. */
    public static void report(ErrorHandler handler) {
        handler.reports++;
    }

    /** How many errors were reported to the handler. */
    public int getReports() {
        return reports;
    }
}
