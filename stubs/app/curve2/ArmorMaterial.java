// Stand-in for the host engine's enchantment categories: the kinds of item an enchantment may go on.
package app.curve2;

public enum ArmorMaterial {
    /** Items that wear out with use. */
    BREAKABLE,
    /** Tridents. */
    TRIDENT
}
