package app.curve15;

/**
 * Marks a block entity that opens a menu for a player, so that a block can hand it out as the
 * menu's provider.
 */
public interface Token {
}
