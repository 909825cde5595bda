// Stand-in for the host engine's client-side command source: what the commands received from the server are built over.
package data;

public interface CommandOrigin {
}
