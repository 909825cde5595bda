package shapecoords;

/**
 * Where {@link app.curve4.Log} writes its messages: errors and warnings, with or without the
 * throwable that caused them, information and debug output.
 */
public interface Logger {

    void error(String message, Throwable e);

    void error(Throwable e);

    void error(String message);

    void warn(String message);

    void warn(String message, Throwable e);

    void info(String message);

    void debug(String message);
}
