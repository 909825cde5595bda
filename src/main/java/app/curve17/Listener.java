/*
 * Callback contract: implementers receive a Container2 and an int whenever notified.
 */
package app.curve17;

import app.sampling.Container2;

public interface Listener {
    void onEvent(Container2 cont, int adat);
}
