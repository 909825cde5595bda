package pathing;

import java.util.Date;

import app4.Logger2;

/**
 * The log that {@link app.curve4.Log} starts with: each message on its own line of standard
 * output, stamped with the time and its level; a throwable's stack trace follows its message.
 */
public class DefaultLogger implements Logger2 {

    @Override
    public void error(String message, Throwable e) {
        error(message);
        e.printStackTrace(System.out);
    }

    @Override
    public void error(Throwable e) {
        System.out.println(new Date() + " ERROR:" + e.getMessage());
        e.printStackTrace(System.out);
    }

    @Override
    public void error(String message) {
        System.out.println(new Date() + " ERROR:" + message);
    }

    @Override
    public void warn(String message) {
        System.out.println(new Date() + " WARN:" + message);
    }

    @Override
    public void warn(String message, Throwable e) {
        warn(message);
        e.printStackTrace(System.out);
    }

    @Override
    public void info(String message) {
        System.out.println(new Date() + " INFO:" + message);
    }

    @Override
    public void debug(String message) {
        System.out.println(new Date() + " DEBUG:" + message);
    }
}
