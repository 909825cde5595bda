// Stand-in for the host engine's block settings: material, strength, sound and light of a block.
package app.geom;

public class TextStyle {
}
