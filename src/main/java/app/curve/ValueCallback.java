/*
 * Single-method callback, so a lambda can receive each FlatItem value.
 */
package app.curve;

import app.curve16.FlatItem;

@FunctionalInterface
public interface ValueCallback {
    public void onValue(FlatItem value);
}
