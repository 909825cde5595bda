// Stand-in for the host engine's stair block: a block whose shape follows its neighbours.
package app.search2;

public class ConnectingShapeBlock {
}
