// Stand-in for the host engine's tag: one value in a tree of tags (a number, a string, a list or a
// compound).
package app.curve6;

public interface Element {
}
