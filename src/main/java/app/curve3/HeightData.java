package app.curve3;

/**
 * A triangulation of points in the plane: a number of triangles, each of three vertices given as
 * (x, y).
 */
public interface HeightData {

    /** Moves every vertex by the offset. */
    void setOffset(float ox, float oy);

    /** The number of triangles. */
    int getSize();

    /** Vertex index (0 to 2) of the triangle, as {x, y}. */
    float[] getVertex(int segment, int index);

    /** Works the triangles out again from what they are made of. */
    void update();

    /** Whether the triangles can be read. */
    boolean isReady();
}
