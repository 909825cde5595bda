// Stand-in for the host engine's mob: an entity with movement input, navigation and a random source.
package app.curve9;

public class Canvas {
}
