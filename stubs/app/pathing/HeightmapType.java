// Stand-in for the host engine's heightmap type.
package app.pathing;

public enum HeightmapType {
    ;
}
