// Stand-in for the host engine's player model parts: the parts of a player's skin that its owner may hide.
package app.codec2;

public enum ModelPartSet {
    CAPE
}
