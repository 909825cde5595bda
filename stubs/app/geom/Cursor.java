// Stand-in for the host engine's synced entity data key of one value type.
package app.geom;

public class Cursor<T> {
}
