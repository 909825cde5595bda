// Stand-in for the host engine's plant block.
package app.codec2;

public class PlantBlock {
}
