// Stand-in for the host engine's node factory.
package app.curve7;

public class NodeFactory {
}
