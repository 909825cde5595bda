package render4;

/**
 * The surface a page is drawn on, as a page listener is handed it. Nothing in the tree draws on it
 * or shows more of it.
 */
public interface RenderSurface {
}
