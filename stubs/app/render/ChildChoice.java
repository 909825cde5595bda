// Stand-in for the host engine's configured feature: a feature with its configuration.
package app.render;

public class ChildChoice<C, F> {
}
