package paint.support;

import java.security.PrivilegedAction;

import app.curve4.Log;

/**
 * Reads the system property that forces {@link Log}'s verbose output; set to its value, it turns
 * verbose output on for good.
 */
public class ReadPropertyAction implements PrivilegedAction<Object> {

    @Override
    public Object run() {
        if (Log.VERBOSE_VALUE.equals(System.getProperty(Log.VERBOSE_PROPERTY))) {
            Log.setVerbose();
        }
        return null;
    }
}
