package app.curve15;

import app.curve17.ComponentFont;
import app.pathing.Container;
import app.render2.AbstractCurveFiller;

/**
 * A block entity that opens a menu for a player, so that a block can hand it out as the menu's
 * provider.
 */
public interface Token {

    /** The menu of the id for the player, with the player's inventory; null when the player may not open it. */
    Container createContainer(int id, ComponentFont inventory, AbstractCurveFiller player);
}
