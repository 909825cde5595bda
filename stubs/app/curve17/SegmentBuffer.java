// Stand-in for the host engine's simple container: a fixed number of item slots.
package app.curve17;

public class SegmentBuffer {

}
