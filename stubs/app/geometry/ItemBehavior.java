// Stand-in for the host engine's block entity provider: marks a block that has a block entity.
package app.geometry;

public interface ItemBehavior {
}
