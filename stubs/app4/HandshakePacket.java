// Stand-in for the host engine's handshake packet: the first packet a connection sends, which its
// listener (app.curve7.TaskCallback) is handed.
package app4;

public class HandshakePacket {
}
