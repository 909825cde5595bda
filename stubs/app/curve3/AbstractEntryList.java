// Stand-in for the host engine's list of entries, as a line splitter gives back the lines of a text.
package app.curve3;

public abstract class AbstractEntryList {
}
