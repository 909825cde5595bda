// Stand-in for the host engine's matrix stack of the renderer, under the name some callers give it: the matrix stack app.search2.SplinePath.
package app.search2;

public class MatrixStack2 extends SplinePath {
}
