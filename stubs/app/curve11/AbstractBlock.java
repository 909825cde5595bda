// Stand-in for the host engine's abstract block: a block with shapes and state behaviour.
package app.curve11;

public abstract class AbstractBlock {
}
