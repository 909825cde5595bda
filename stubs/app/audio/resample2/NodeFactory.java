// Stand-in for the host engine's node factory.
package app.audio.resample2;

public class NodeFactory {
}
