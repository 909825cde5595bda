// Stand-in for the host engine's surface builder settings, under the name some biomes import: the two surface settings a biome names.
package shapes.board;

public enum PropertyKey {
    KEY_A,
    KEY_B,
    FROM,
    TO
}
