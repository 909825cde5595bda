// Stand-in for the host engine's structure piece.
package app10;

public class MazeBase {
}
