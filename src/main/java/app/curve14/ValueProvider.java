/*
 * Declares a single no-argument method that supplies a Payload when called.
 */
package app.curve14;

import app7.Payload;

public interface ValueProvider {

    Payload provide();
}
