// Stand-in for the host engine's horizontally facing block: a block with a facing property.
package app8;

public abstract class SegmentLayout extends app.search.Block {
}
