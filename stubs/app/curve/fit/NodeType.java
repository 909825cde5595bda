// Stand-in for the host engine's registered type of a node.
package app.curve.fit;

public class NodeType<T> {
}
