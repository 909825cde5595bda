/*
 * Receives each Packet through a single callback, usable as a lambda.
 */
package app.curve20;

import app.geometry2.packet.Packet;

public interface Listener {
    void onEvent(Packet packet);
}
