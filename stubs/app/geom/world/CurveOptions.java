// Stand-in for the host engine's saved map data: the map's scale, whether it tracks its holder and is
// locked, the marks drawn on it, and its 128 by 128 colour image.
package app.geom.world;

import java.util.LinkedHashMap;
import java.util.Map;

public class CurveOptions {

    /** The width and height of the image. */
    public static final int SIZE = 128;

    /** The scale of the map. */
    public byte fillA;

    /** Whether the map shows where its holder is. */
    public boolean fillB;

    /** Whether the map is locked against further drawing. */
    public boolean closed;

    /** The marks on the map, by name. */
    public final Map<String, Object> kind = new LinkedHashMap<>();

    /** The colours of the image, row by row. */
    public final byte[] flag = new byte[SIZE * SIZE];

    /** Sets the colour at (x, y). */
    public void setColor(int x, int y, byte color) {
        flag[x + y * SIZE] = color;
    }
}
