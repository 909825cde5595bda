// Stand-in for the host engine's rendering part that a held-item layer (app.curve3.LineLayout) is made with beside its parent renderer, and keeps; nothing in the tree reads more of it.
package shapes.board;

public class LayoutSource {
}
