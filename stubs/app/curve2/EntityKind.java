// Stand-in for the host engine's enchantment categories as the code that names them EntityKind sees them: the kinds of item an enchantment may go on.
package app.curve2;

public enum EntityKind {
    /** Armour worn on the feet. */
    ARMOR_FEET,
    /** Weapons. */
    WEAPON
}
