// Stand-in for the host engine's container slot: one slot of a container at a place on the screen.
package app.curve3;

public class SegmentIndex {

}
