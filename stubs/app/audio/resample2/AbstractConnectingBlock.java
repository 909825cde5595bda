// Stand-in for the host engine's rail block: a block that connects to rails beside it.
package app.audio.resample2;

public abstract class AbstractConnectingBlock {
}
