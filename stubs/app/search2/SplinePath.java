// Stand-in for the host engine's matrix stack of the renderer: a stack of transforms that rendering pushes, pops and multiplies.
package app.search2;

public class SplinePath {

}
