// Stand-in for the host engine's player inventory, under the name the furnace-like menus take it by (app.curve17.ComponentFont is one).
package app.render;

public interface UnitComponent {
}
