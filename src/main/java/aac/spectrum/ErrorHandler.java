package aac.spectrum;

/**
 * Takes the errors that a job reports to it and counts them.
 */
public class ErrorHandler {

    private int reports;

    /** Tells the handler that its job failed. */
    public static void report(ErrorHandler handler) {
        handler.reports++;
    }

    /** How many errors were reported to the handler. */
    public int getReports() {
        return reports;
    }
}
