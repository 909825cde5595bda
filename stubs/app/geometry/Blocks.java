// Stand-in for the host engine's block list: the blocks that the code names.
package app.geometry;

public class Blocks {
}
