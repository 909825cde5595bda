// Stand-in for the host engine's tile.
package app.codec;

public class Tile {
}
