// Stand-in for the host engine's matrix stack of the renderer, under the name the debug drawing hub and the HUD elements take it by: the stack of app.search2.SplinePath.
package app.search2;

public class MatrixStack2 extends SplinePath {
}
