// Stand-in for the host engine's packet direction: which side of the network connection takes a packet.
package app.math;

public enum Key {
    TO_SERVER,
    TO_CLIENT
}
