// Stand-in for the host engine's potion kind: a named mix of effects that a stack may carry.
package model;

public final class SegmentData {

    /** The kind a stack that names none carries. */
    public static final SegmentData EMPTY = new SegmentData("empty");

    private final String name;

    public SegmentData(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
