// Stand-in for the host engine's structure bounding box: an axis-aligned box of block positions.
package app.search;

public class BlockSetter {
}
