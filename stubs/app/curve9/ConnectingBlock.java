// Stand-in for the host engine's connecting block: a block that joins its neighbours.
package app.curve9;

public class ConnectingBlock {
}
