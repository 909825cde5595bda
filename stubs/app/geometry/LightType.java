// Stand-in for the host engine's kinds of light work that a chunk ticket is held for (BLOCK: block light).
package app.geometry;

public enum LightType {
    BLOCK
}
