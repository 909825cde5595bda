package geom.curve;

import app8.Result;

/** A found position: its column and line. */
public class Point implements Result {

    private final int x;

    private final int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
