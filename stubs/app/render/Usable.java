// Stand-in for the host engine's mark of items that wear away with use.
package app.render;

public interface Usable {
}
