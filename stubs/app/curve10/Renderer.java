// Stand-in for the host engine's debug renderer: draws one kind of debug overlay.
package app.curve10;

public interface Renderer {
}
