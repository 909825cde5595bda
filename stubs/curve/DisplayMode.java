// Stand-in for the host engine's item display transforms: how an item is drawn (FIXED: as in a frame, flat and still).
package curve;

public enum DisplayMode {
    FIXED
}
