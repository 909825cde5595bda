// Stand-in for the host engine's team reference.
package app.sampling;

public class BlockRef {
}
