// Stand-in for the host engine's vertex format: the elements of a vertex, in order.
package app.codec;

import java.util.List;

import com.google.common.collect.ImmutableList;

import app.render4.Segment;

public class VertexFormat {

    private final ImmutableList<Segment> elements;

    public VertexFormat(ImmutableList<Segment> elements) {
        this.elements = elements;
    }

    public List<Segment> getElements() {
        return elements;
    }
}
