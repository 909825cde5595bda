// Stand-in for the host engine's screen: a title, a size, its buttons and children.
package app.render;

public abstract class BaseLayout {
}
