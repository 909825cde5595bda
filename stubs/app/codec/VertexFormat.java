// Stand-in for the host engine's vertex format: the layout of one vertex in a buffer, that its elements are read from.
package app.codec;

public class VertexFormat {
}
