// Stand-in for the host engine's structure settings of a chunk generator: whether it places structures.
package options;

public class ResampleOptions {

    public ResampleOptions(boolean structures) {
    }
}
