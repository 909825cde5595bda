// Stand-in for the host engine's baked quad: one face of a baked model as it is drawn.
package app.codec2;

public class SearchCursor {
}
