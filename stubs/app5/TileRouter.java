// Stand-in for the host engine's structure piece.
package app5;

public class TileRouter {
}
