// Stand-in for the host engine's advancement criteria triggers.
package app.path;

public final class Renderer {
}
