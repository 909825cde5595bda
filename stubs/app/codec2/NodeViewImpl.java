// Stand-in for the host engine's arrow entity.
package app.codec2;

public class NodeViewImpl {
}
