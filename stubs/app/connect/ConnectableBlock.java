// Stand-in for the host engine's marker interface of blocks that can hold a liquid in their own space.
package app.connect;

public interface ConnectableBlock {
}
