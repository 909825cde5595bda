// Stand-in for the host engine's chunk: the 16 by 16 column of a world at chunk coordinates x and z.
package app.geometry2;

public class ChunkFragment {

    public final int x;
    public final int z;

    public ChunkFragment(int x, int z) {
        this.x = x;
        this.z = z;
    }
}
