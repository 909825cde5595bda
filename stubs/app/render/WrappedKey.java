// Stand-in for the host engine's network packet that answers a request with a key; its listener (app.math.EventListener) handles it.
package app.render;

public class WrappedKey {
}
