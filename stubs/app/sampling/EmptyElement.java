// Stand-in for the host engine's list tag: an ordered list of tags of one type.
package app.sampling;

public class EmptyElement {
}
