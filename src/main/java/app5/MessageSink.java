/*
 * Joins Receiver and Handler with one callback for text messages.
 */
package app5;

import app9.Receiver;

import curves.Handler;

public interface MessageSink extends Receiver, Handler {

    void onMessage(String message);
}
