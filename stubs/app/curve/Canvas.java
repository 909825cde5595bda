// Stand-in for the host engine's block entity render dispatcher: what block entity renderers are made with.
package app.curve;

public class Canvas {
}
