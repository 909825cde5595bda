// Stand-in for the host engine's slot collection.
package app.render;

public class CellCollection {
}
