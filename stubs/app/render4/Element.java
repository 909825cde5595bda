// Stand-in for an element that comparators sort.
package app.render4;

public class Element {
}
