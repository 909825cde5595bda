// Stand-in for the host engine's item, as the type that a stack's item is known by (aac/spectrum/Base is one).
package app10.world.spectrum;

public interface Cursor5 {
}
