// Stand-in for the host engine's generation stage, under the name some biomes import: the step of world generation a feature is added to.
package geometry;

public enum Overlay {
    /** The step that places the features on the surface. */
    LAYER
}
