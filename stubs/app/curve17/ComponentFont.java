// Stand-in for the host engine's player inventory: the player's slots.
package app.curve17;

public class ComponentFont {
}
