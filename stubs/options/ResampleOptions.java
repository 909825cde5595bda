// Stand-in for the host engine's structure settings of a chunk generator: whether it places structures.
package options;

public class ResampleOptions {

    private final boolean structures;

    public ResampleOptions(boolean structures) {
        this.structures = structures;
    }

    public boolean hasStructures() {
        return structures;
    }
}
