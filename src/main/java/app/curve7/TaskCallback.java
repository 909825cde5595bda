/*
 * Declares a visitable object that accepts a handshake packet as its callback.
 */
package app.curve7;

import app4.HandshakePacket;

import app6.Visitable;

public interface TaskCallback extends Visitable {
	void setCallback(HandshakePacket callback);
}
