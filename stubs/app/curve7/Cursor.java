// Stand-in for the host engine's item entity: an item stack lying in the world.
package app.curve7;

public class Cursor {
}
